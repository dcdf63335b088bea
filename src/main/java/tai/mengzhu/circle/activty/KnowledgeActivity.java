/*
 * Shows a list of archery articles loaded once from ArcheryContent, narrowed by a row of category
 * chips and a search box. Picking a chip or editing the search text updates selectedCategory or
 * keyword and re-runs filterArticles. filterArticles rebuilds the adapter list from allArticles
 * and toggles the empty hint. Chips are created in code with "全部" first, so chip i+1 matches
 * category i, and updateChipStates relies on that order. Tapping an article opens
 * KnowledgeDetailActivity with it.
 */
package tai.mengzhu.circle.activty;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.KnowledgeAdapter;
import tai.mengzhu.circle.entity.KnowledgeModel;
import tai.mengzhu.circle.util.ArcheryContent;

/**
 * 射箭知识页：分类 chip + 关键词搜索 + 文章列表，点击进入详情
 */
public class KnowledgeActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_cats)
    LinearLayout llCats;
    @BindView(R.id.rv_articles)
    RecyclerView rvArticles;
    @BindView(R.id.tv_empty_articles)
    TextView tvEmptyArticles;

    private KnowledgeAdapter adapter;
    /**
     * The full article list stays in memory; each filter pass starts from it, not from the
     * adapter's current rows.
     */
    private List<KnowledgeModel> allArticles;
    // -1 = 全部；0–N 对应 ArcheryContent.categories 下标
    private int selectedCategory = -1;
    /**
     * Trimmed search text; an empty value means no keyword filter.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void init() {
        topBar.setTitle("射箭知识");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));

        allArticles = ArcheryContent.loadKnowledge();

        buildCategoryChips();
        // Runs after the chips exist because it marks selection by child index; with the initial
        // -1, child 0 ("全部") is selected.
        updateChipStates();
        rvArticles.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KnowledgeAdapter();
        rvArticles.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, p) -> onArticleClick(a, v, p));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a box holding only spaces behaves as
                // if it had no keyword.
                keyword = s.toString().trim();
                filterArticles();
            }
        });

        // The first fill, with no category and no keyword, shows every article.
        filterArticles();
    }

    private void buildCategoryChips() {
        // Clearing first keeps the chip order aligned with the category indexes if this runs
        // again.
        llCats.removeAllViews();
        addCategoryChip("全部", -1);
        for (int i = 0; i < ArcheryContent.categories.length; i++) {
            addCategoryChip(ArcheryContent.categories[i], i);
        }
    }

    private void addCategoryChip(String label, int categoryIndex) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setBackgroundResource(R.drawable.bg_chip);
        tv.setTextColor(ContextCompat.getColorStateList(this, R.color.color_chip));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp_60));
        // Each chip's lambda captures its own category index; "全部" passes -1.
        tv.setOnClickListener(v -> onCategorySelected(categoryIndex, v));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dp_28));
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        tv.setLayoutParams(params);
        llCats.addView(tv);
    }

    private void onCategorySelected(int cat, View v) {
        // Tapping the chip that is already selected does nothing, so a category cannot be turned
        // off by tapping it again.
        if (selectedCategory == cat) return;
        selectedCategory = cat;
        updateChipStates();
        filterArticles();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onArticleClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is the typed KnowledgeAdapter field, which the adapter parameter shadows;
        // getItemOrNull returns null for positions outside the filtered list.
        KnowledgeModel article = this.adapter.getItemOrNull(position);
        if (article != null) KnowledgeDetailActivity.start(context, article);
    }

    /**
     * chip 在 llCats 索引中，"全部" 占 0，索引下标 i+1 为第 i 个分类
     */
    private void updateChipStates() {
        for (int i = 0; i < llCats.getChildCount(); i++) {
            // For example, selectedCategory 2 selects child 3, the third category chip, and -1
            // selects child 0.
            llCats.getChildAt(i).setSelected(i == selectedCategory + 1);
        }
    }

    private void filterArticles() {
        List<KnowledgeModel> filtered = new ArrayList<>();
        for (KnowledgeModel article : allArticles) {
            // The category test is an exact string comparison between the selected name in
            // ArcheryContent.categories and the article's category.
            if (selectedCategory >= 0 && !ArcheryContent.categories[selectedCategory].equals(article.category)) {
                continue;
            }
            if (!TextUtils.isEmpty(keyword)) {
                // The keyword test is a case-sensitive substring check on title, des or content,
                // and any one match keeps the article; for example, the keyword "弓" keeps an
                // article whose content alone contains it.
                if (!article.title.contains(keyword) && !article.des.contains(keyword)
                        && !article.content.contains(keyword)) {
                    continue;
                }
            }
            filtered.add(article);
        }
        adapter.setList(filtered);
        // After each pass, the list and the empty hint have opposite visibility.
        rvArticles.setVisibility(filtered.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyArticles.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
