/*
 * Tests the knowledge article list and its detail page against the articles that
 * ArcheryContent.loadKnowledge returns, which are held in all as the expected data. Filtering is
 * checked by recounting that list with the rule the page should apply and comparing with the
 * adapter's item count after the looper idles. The rule is a keyword in the title, description or
 * content, or a category chip. Tapping a row must start the detail page with that article, and the
 * detail page finishes when started without one.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tai.mengzhu.circle.entity.KnowledgeModel;
import tai.mengzhu.circle.util.ArcheryContent;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

    /**
     * Loaded for each test instance. Every expected count below is computed from this list, so the
     * tests follow whatever articles it holds.
     */
    private final List<KnowledgeModel> all = ArcheryContent.loadKnowledge();

    /**
     * Idles first, so any filtering posted by a text change or a chip click has run before the
     * count is read.
     */
    private static int shown(KnowledgeActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.rv_articles)).getAdapter().getItemCount();
    }

    /**
     * Setting the text fires the field's watchers. The list is only read back by shown().
     */
    private static void search(KnowledgeActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
    }

    @Test
    public void listOpensTheTappedArticle() {
        KnowledgeActivity a = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        assertEquals(all.size(), shown(a));
        LinearLayout chips = a.findViewById(R.id.ll_cats);
        // Chip 0 is the all-categories chip, so chip i+1 stands for ArcheryContent.categories[i].
        assertTrue("全部 is selected at start", chips.getChildAt(0).isSelected());

        // Lays out the list so that row 1 has a holder to click. Row 1 must open all.get(1), so
        // the unfiltered adapter keeps the loaded order.
        RecyclerView rv = a.findViewById(R.id.rv_articles);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), started.getComponent().getClassName());

        KnowledgeDetailActivity d = Robolectric.buildActivity(KnowledgeDetailActivity.class, started).setup().get();
        KnowledgeModel article = all.get(1);
        assertEquals(article.title, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(article.category, ((TextView) d.findViewById(R.id.tv_category)).getText().toString());
        // The read time appears inside a fixed sentence, so the detail page formats the number
        // instead of showing it bare.
        assertEquals("阅读约 " + article.readTime + " 分钟", ((TextView) d.findViewById(R.id.tv_read_time)).getText().toString());
        assertEquals(article.content, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void keywordAndCategoryNarrowTheList() {
        KnowledgeActivity a = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        KnowledgeModel first = all.get(0);
        // A full title, and then a full description, each match exactly one article.
        search(a, first.title);
        assertEquals(1, shown(a));
        search(a, first.des);
        assertEquals(1, shown(a));
        search(a, "撒放");  // only in bodies and titles of the technique articles
        // Counts the articles whose title, description or content contains the keyword, the same
        // three fields the search must cover.
        int bodyMatches = 0;
        for (KnowledgeModel k : all) {
            if (k.title.contains("撒放") || k.des.contains("撒放") || k.content.contains("撒放")) bodyMatches++;
        }
        assertEquals(bodyMatches, shown(a));
        // Clearing the search restores the full list before the category is tried, so the two
        // filters are not combined in that step.
        search(a, "");

        LinearLayout chips = a.findViewById(R.id.ll_cats);
        chips.getChildAt(3).performClick();  // ArcheryContent.categories[2]
        // The expected count is the number of articles in categories[2]. Selecting that chip must
        // also deselect the all-categories chip.
        int inCategory = 0;
        for (KnowledgeModel k : all) {
            if (k.category.equals(ArcheryContent.categories[2])) inCategory++;
        }
        assertEquals(inCategory, shown(a));
        assertTrue(chips.getChildAt(3).isSelected());
        assertTrue(!chips.getChildAt(0).isSelected());

        // A keyword that no article contains hides the list and shows the empty hint, while the
        // category filter is still active.
        search(a, "没有这样的词");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_articles).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_articles).getVisibility());
    }

    @Test
    public void detailClosesWithoutAnArticle() {
        // Built with no intent extras, the detail page has no article to show and finishes during
        // setup.
        KnowledgeDetailActivity d = Robolectric.buildActivity(KnowledgeDetailActivity.class).setup().get();
        assertTrue(d.isFinishing());
    }
}
