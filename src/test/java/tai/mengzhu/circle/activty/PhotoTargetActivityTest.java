/*
 * Drives the photo target page through its views. Taps on the TargetView mark arrows, and in
 * manual mode a tap opens a dialog of rings to pick from. The camera and album buttons attach a
 * photo through activity results. The field a holds a fresh activity for each test, and all
 * helpers act on it. Saving turns the marked arrows, target size, bow type, photo path and trimmed
 * note into one TrainRecordModel and opens its detail page, while an empty target refuses to save.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.picker.ui.FakeMediaStore;
import app.picker.ui.PickerActivity;
import media.picker.core.result.contract.PickContract;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.view.TargetView;

@RunWith(RobolectricTestRunner.class)
public class PhotoTargetActivityTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts on an unmarked
     * target with no photo.
     */
    private PhotoTargetActivity a = Robolectric.buildActivity(PhotoTargetActivity.class).setup().get();

    /**
     * Idles after the click so posted work, including the re-arming of debounced listeners, runs
     * before the next step.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Maps a position in [0,1] of the target face to pixels. The face radius is half the smaller
     * side less 12dp, and 0.5 is the centre. On a 400px square at density 1, r = 188, so y = 0.62
     * lands 0.24·188 ≈ 45px below the centre.
     */
    private void tap(double x, double y) {
        TargetView t = a.findViewById(R.id.target);
        float r = Math.min(t.getWidth(), t.getHeight()) / 2f - 12 * t.getResources().getDisplayMetrics().density;
        float px = (float) (t.getWidth() / 2f + (x - 0.5) * 2 * r), py = (float) (t.getHeight() / 2f + (y - 0.5) * 2 * r);
        long now = SystemClock.uptimeMillis();
        // Sends a down and then an up at the same spot and time, then idles so the new mark and
        // totals are shown.
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the manual ring menu item with this label. */
    private static void pick(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            while (!v.isClickable()) v = (View) v.getParent();
            v.performClick();
            return;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            pick(((ViewGroup) v).getChildAt(i), label);
        }
    }

    /**
     * In manual mode a tap near the corner (0.9, 0.9) brings up the ring dialog. The label is then
     * chosen, and the dialog must close after the choice.
     */
    private void manualTap(String label) {
        tap(0.9, 0.9);
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ringsAddUpAndUndoClearAndEmptySaveHold() {
        // With nothing marked, saving only shows a toast and writes no record.
        click(R.id.btn_save);
        assertEquals("请先在靶面上标记箭着点", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.order("id").find(TrainRecordModel.class).isEmpty());

        tap(0.5, 0.5);    // X: 10
        tap(0.5, 0.62);   // 8
        click(R.id.btn_mode_manual);
        manualTap("X环(内10环)");
        manualTap("3环");
        // Four arrows: 10 + 8 + X (counted as 10) + 3 = 31. Undo drops the 3, leaving 28. Clear
        // removes everything, and undo on an empty target only shows a toast.
        assertEquals("已标记 4 支", text(R.id.tv_count));
        assertEquals("总环数 31环", text(R.id.tv_total));
        click(R.id.btn_undo);
        assertEquals("总环数 28环", text(R.id.tv_total));
        click(R.id.btn_clear);
        assertEquals("已标记 0 支", text(R.id.tv_count));
        click(R.id.btn_undo);
        assertEquals("没有可撤销的箭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraShotAndArrowsSaveAsARecordAndOpenIt() throws Exception {
        // The target size and bow type are chosen before any arrow is marked.
        click(R.id.btn_size_80);
        click(R.id.btn_bow_barebow);
        click(R.id.btn_camera);
        // The camera intent carries an output Uri. The test writes three bytes to the file in the
        // app's external Downloads directory named by the Uri's last segment, so the file exists
        // when RESULT_OK arrives.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), out.getLastPathSegment());
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.GONE, a.findViewById(R.id.tv_photo_empty).getVisibility());

        // The centre tap (10) plus a manual X and a 9 give 29 over three arrows, two of them X.
        tap(0.5, 0.5);
        click(R.id.btn_mode_manual);
        manualTap("X环(内10环)");
        manualTap("9环");
        ((TextView) a.findViewById(R.id.et_note)).setText(" 靶纸 ");
        // The note is saved trimmed, and the saved record has source 1.
        click(R.id.btn_save);

        List<TrainRecordModel> saved = LitePal.order("id").find(TrainRecordModel.class);
        assertEquals(1, saved.size());
        TrainRecordModel r = saved.get(0);
        assertEquals(29, r.getTotalScore());
        assertEquals(2, r.getXCount());
        assertEquals(3, r.getArrowCount());
        assertEquals(80, r.getTargetSize());
        assertEquals("光弓", r.getBowType());
        assertEquals(shot.getAbsolutePath(), r.getPhotoPath());
        assertEquals("靶纸", r.getNote());
        assertEquals(1, r.getSource());
        // After saving, the page starts the detail page with the new record's id and finishes.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(r.getId(), started.getLongExtra(RecordDetailActivity.EXTRA_RECORD_ID, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void albumPickShowsThePhotoAndACancelDoesNot() throws Exception {
        // Provides two files for the picker. The later one in the returned list is expected first
        // in the grid.
        List<File> files = FakeMediaStore.install(2);
        click(R.id.btn_album);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        PickerActivity p = Robolectric.buildActivity(PickerActivity.class, request).setup().get();
        // Backing out of the picker delivers its result code and intent to the page, which keeps
        // the empty photo hint visible.
        p.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(a).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_photo_empty).getVisibility());

        p = Robolectric.buildActivity(PickerActivity.class, request).setup().get();
        // Confirming with nothing selected only shows a toast. The grid is then laid out so that
        // row 0's select control can be clicked.
        p.findViewById(R.id.picker_confirm).performClick();
        assertEquals("请至少选择 1 张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = p.findViewById(R.id.picker_grid);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picker_select).performClick();
        p.findViewById(R.id.picker_confirm).performClick();
        assertTrue(p.isFinishing());
        Intent data = shadowOf(p).getResultIntent();
        assertEquals("newest first", files.get(1).getAbsolutePath(), data.getStringExtra(PickContract.EXTRA_PATH));
        // Delivering the picked path to the page hides the empty photo hint.
        shadowOf(a).receiveResult(request, shadowOf(p).getResultCode(), data);
        assertEquals(View.GONE, a.findViewById(R.id.tv_photo_empty).getVisibility());
    }
}
