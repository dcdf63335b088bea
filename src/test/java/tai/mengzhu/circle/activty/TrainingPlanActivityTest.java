/*
 * Exercises the training plan screen with Robolectric through its menus and dialogs. Plans are
 * added from a template or a custom editor, edited by a long click, advanced, finished, reopened,
 * given a reminder and deleted. After each step the tests read the current plan card, the two
 * lists and the stored PlanModel rows. In these tests status 0 marks an open plan and 1 a finished
 * one. menu() and the borrowed byText and action find menu rows and dialog buttons by their
 * visible text.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.activty.SptTimerActivityTest.action;
import static tai.mengzhu.circle.activty.SptTimerActivityTest.byText;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import tai.mengzhu.circle.entity.PlanModel;
import tai.mengzhu.circle.util.ArcheryContent;

@RunWith(RobolectricTestRunner.class)
public class TrainingPlanActivityTest {

    private TrainingPlanActivity a;

    private TrainingPlanActivity open() {
        // Each call builds a new activity and keeps it in a, so calling it again shows what the
        // previous activity stored.
        return a = Robolectric.buildActivity(TrainingPlanActivity.class).setup().get();
    }

    static Dialog menu(View opener, String item) {
        // The opener must show a dialog, and the clicked row is the parent of the item's TextView.
        // The dialog returned is the latest one afterwards: the dialog the item opened, or the
        // same menu if it opened none.
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((View) byText(d.getWindow().getDecorView(), item).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static List<PlanModel> plans(int status) {
        return LitePal.where("status = ?", String.valueOf(status)).find(PlanModel.class);
    }

    private int rows(int rv) {
        return ((RecyclerView) a.findViewById(rv)).getAdapter().getItemCount();
    }

    @Test
    public void templateAndCustomPlansAreAdded() {
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_current_empty).getVisibility());
        // Uses the template at index 2. Its name, kind, target and unit must appear on the card
        // once it is chosen.
        PlanModel tpl = ArcheryContent.loadPlans().get(2);
        View add = a.findViewById(R.id.topbar_right_add);
        // The inner call opens the template list. Clicking that dialog's decor view opens nothing
        // new, so the outer call picks the template's row from the same list.
        menu(menu(add, "选择模板").getWindow().getDecorView(), tpl.getName());
        assertEquals(tpl.getName(), text(R.id.tv_c_name));
        assertEquals(tpl.getKind(), text(R.id.tv_c_kind));
        assertEquals("当前 0 / 目标 " + tpl.getTargetValue() + " " + tpl.getUnit(), text(R.id.tv_c_progress));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog editor = menu(add, "自定义目标");
        action(editor, "保存");
        assertEquals("请填写目标名称", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_plan_name, "每周拉力带");
        // Empty, zero and negative targets are each refused and the editor stays open. The table
        // still holds only the template plan.
        for (String target : new String[]{"", "0", "-3"}) {
            type(editor, R.id.et_plan_target, target);
            action(editor, "保存");
            assertEquals("请填写正确的目标值", ShadowToast.getTextOfLatestToast());
            assertTrue(editor.isShowing());
        }
        assertEquals(1, LitePal.where("id > ?", "0").find(PlanModel.class).size());
        type(editor, R.id.et_plan_target, "30");
        editor.findViewById(R.id.chip_plan_long).performClick();
        action(editor, "保存");
        assertFalse(editor.isShowing());
        assertEquals("每周拉力带", text(R.id.tv_c_name));
        // The long-term chip sets the kind. The unit 次 appears although none was typed.
        assertEquals("长期目标", text(R.id.tv_c_kind));
        assertEquals("当前 0 / 目标 30 次", text(R.id.tv_c_progress));
        // With two open plans, one is on the card and the list shows one row.
        assertEquals(1, rows(R.id.rv_plans));

        // a long click on the current plan edits it, its own kind alone selected
        a.findViewById(R.id.cv_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor = ShadowDialog.getLatestDialog();
        assertTrue(editor.isShowing());
        assertEquals("每周拉力带", ((EditText) editor.findViewById(R.id.et_plan_name)).getText().toString());
        assertTrue(editor.findViewById(R.id.chip_plan_long).isSelected());
        assertFalse(editor.findViewById(R.id.chip_plan_week).isSelected());
        type(editor, R.id.et_plan_target, "40");
        action(editor, "保存");
        assertEquals("当前 0 / 目标 40 次", text(R.id.tv_c_progress));
        // Saving from the long-click editor changes the plan in place, so there are still two open
        // plans.
        assertEquals(2, plans(0).size());
    }

    @Test
    public void progressFinishesReopensRemindsAndDeletes() {
        // A plan saved straight to the table, with no progress, is the current plan when the
        // screen opens.
        PlanModel seeded = new PlanModel();
        seeded.setName("撒放练习");
        seeded.setKind("周计划");
        seeded.setTargetValue(2);
        seeded.setUnit("组");
        seeded.save();
        open();
        View card = a.findViewById(R.id.cv_content);

        menu(card, "进度+1");
        assertEquals("当前 1 / 目标 2 组", text(R.id.tv_c_progress));
        menu(card, "进度+1");
        // The second step reaches the target of 2. The plan moves to history with status 1 and
        // current value 2, and the card shows its empty text.
        assertEquals("恭喜！目标已达成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_current_empty).getVisibility());
        assertEquals(1, rows(R.id.rv_history));
        assertEquals(2, plans(1).get(0).getCurrentValue());

        RecyclerView history = a.findViewById(R.id.rv_history);
        // Measuring and laying out the list makes it create its rows, so
        // findViewHolderForAdapterPosition returns a holder.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);
        menu(history.findViewHolderForAdapterPosition(0).itemView, "重新开启");
        assertEquals("撒放练习", text(R.id.tv_c_name));
        assertEquals(0, rows(R.id.rv_history));
        // Reopening puts the plan back on the card and clears its finish time to 0.
        assertEquals(0L, plans(0).get(0).getFinishTime());

        a.findViewById(R.id.sw_remind).performClick();
        assertTrue(plans(0).get(0).isRemind());
        // A new activity reads the stored reminder flag, so the switch comes back checked.
        open();
        assertTrue(((Switch) a.findViewById(R.id.sw_remind)).isChecked());

        menu(a.findViewById(R.id.cv_content), "标记完成");
        assertEquals(1, plans(1).size());
        history = a.findViewById(R.id.rv_history);
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);
        Dialog confirm = menu(history.findViewHolderForAdapterPosition(0).itemView, "删除记录");
        // Deletion asks for confirmation. Cancelling keeps the record, while 删除 removes it and
        // leaves the table empty.
        action(confirm, "取消");
        assertEquals(1, plans(1).size());
        confirm = menu(history.findViewHolderForAdapterPosition(0).itemView, "删除记录");
        action(confirm, "删除");
        assertEquals(0, LitePal.where("id > ?", "0").find(PlanModel.class).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_history).getVisibility());
    }
}
