/*
 * Robolectric tests for the equipment detail page, which is opened through an intent carrying the
 * is-bow flag and a record id. Local helpers save a BowModel or a MaintainLogModel through LitePal
 * and count stored logs by their type text. The view helpers (click, dialog, type, press, row,
 * count, text) come from BowManagerActivityTest. Each test drives the page through its dialogs and
 * then checks both the views and the database. A dialog must be fetched with dialog() right after
 * the click that opens it and before typing into it.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.click;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.count;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.dialog;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.press;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.row;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.text;
import static tai.mengzhu.circle.activty.BowManagerActivityTest.type;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.entity.ArrowModel;
import tai.mengzhu.circle.entity.BowModel;
import tai.mengzhu.circle.entity.MaintainLogModel;

@RunWith(RobolectricTestRunner.class)
public class BowDetailActivityTest {

    /**
     * Saves a bow with only a name and a pound value, so LitePal assigns the id that open() later
     * uses to load it.
     */
    private static BowModel bow(String name, String pound) {
        BowModel bow = new BowModel();
        bow.setName(name);
        bow.setPound(pound);
        bow.save();
        return bow;
    }

    /**
     * setup() runs the activity through create, start and resume, so the page has read both extras
     * and loaded its data when this returns. A false flag opens the arrow form of the same page.
     */
    private static BowDetailActivity open(boolean isBow, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BowDetailActivity.class)
                .putExtra(BowDetailActivity.EXTRA_IS_BOW, isBow)
                .putExtra(BowDetailActivity.EXTRA_ID, id);
        return Robolectric.buildActivity(BowDetailActivity.class, intent).setup().get();
    }

    /**
     * Inserts a log row directly, without the page's dialog. The type text is what separates bow
     * logs from arrow logs that share a relateId.
     */
    private static void log(String type, long relateId) {
        MaintainLogModel log = new MaintainLogModel();
        log.setType(type);
        log.setRelateId(relateId);
        log.setContent("上蜡");
        log.save();
    }

    /**
     * Counts by type alone, across every relateId, so it sees the logs of every item of that kind.
     */
    private static int logs(String type) {
        return LitePal.where("type = ?", type).find(MaintainLogModel.class).size();
    }

    @Test
    public void maintenanceLogIsAddedAndDeleted() {
        BowDetailActivity a = open(true, bow("训练弓", "28").getId());
        // A fresh bow has no logs, so the empty hint is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_logs).getVisibility());

        click(a.findViewById(R.id.btn_add_log));
        Dialog d = dialog();
        // Content that is only spaces counts as blank, so the page must trim it before checking.
        // The dialog stays open and a toast asks for content.
        type(d, R.id.et_log_content, "   ");
        press(d, "保存");
        assertTrue("blank content keeps the dialog open", d.isShowing());
        assertEquals("请填写维护内容", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_log_content, "更换弓弦");
        type(d, R.id.et_log_note, "16股");
        press(d, "保存");
        // After a valid save the list holds exactly one log and the empty hint is hidden. The note
        // is shown after its 备注： prefix.
        assertEquals(1, count(a, R.id.rv_logs));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty_logs).getVisibility());
        View item = row(a, R.id.rv_logs, 0);
        assertEquals("更换弓弦", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("备注：16股", ((TextView) item.findViewById(R.id.tv_note)).getText().toString());

        // Deleting goes through a confirmation dialog, and the row must leave both the adapter and
        // the database.
        click(item.findViewById(R.id.iv_delete));
        press(dialog(), "删除");
        assertEquals(0, count(a, R.id.rv_logs));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_logs).getVisibility());
        assertEquals(0, logs("弓"));
    }

    @Test
    public void editingChangesTheDetail() {
        BowDetailActivity a = open(true, bow("旧弓", "28").getId());
        // The edit dialog is prefilled from the stored bow, so the old values are checked before
        // they are overwritten.
        click(a.findViewById(R.id.topbar_right_edit));
        Dialog d = dialog();
        assertEquals("旧弓", ((EditText) d.findViewById(R.id.et_bow_name)).getText().toString());
        assertEquals("28", ((EditText) d.findViewById(R.id.et_bow_pound)).getText().toString());
        type(d, R.id.et_bow_name, "新弓");
        type(d, R.id.et_bow_pound, "32");
        press(d, "保存");
        assertEquals("新弓", text(a, R.id.tv_b_name));
        assertEquals("32", text(a, R.id.tv_b_pound));
        // Saving must update the existing row in place. A second BowModel here would mean the edit
        // inserted a copy.
        assertEquals("the row is updated, not added", 1, LitePal.order("id").find(BowModel.class).size());
    }

    @Test
    public void deletingEquipmentRemovesItAndItsLogsAndClosesThePage() {
        BowModel bow = bow("旧弓", "28");
        ArrowModel arrow = new ArrowModel();
        arrow.setName("铝箭");
        arrow.save();
        // a bow and an arrow may share an id; logs are told apart by their type
        assertEquals(bow.getId(), arrow.getId());
        // One log of each kind is stored under the same relateId, so only the type tells them
        // apart.
        log("弓", bow.getId());
        log("箭", arrow.getId());
        // The arrow page opened with the shared id must list only the arrow log, not the bow's.
        assertEquals("each page lists only its own log", 1, count(open(false, arrow.getId()), R.id.rv_logs));

        BowDetailActivity a = open(true, bow.getId());
        click(a.findViewById(R.id.btn_delete));
        press(dialog(), "删除");
        // A confirmed delete finishes the page and removes the bow and its 弓 logs, while the arrow
        // and its 箭 log stay.
        assertTrue(a.isFinishing());
        assertNull(LitePal.find(BowModel.class, bow.getId()));
        assertEquals(0, logs("弓"));
        assertNotNull(LitePal.find(ArrowModel.class, arrow.getId()));
        assertEquals(1, logs("箭"));
        // Reopening with the removed id finds no bow, and the page finishes during setup.
        assertTrue("a removed bow's page closes at once", open(true, bow.getId()).isFinishing());
    }
}
