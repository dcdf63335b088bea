/*
 * Exercises the picker grid through a real PickerActivity, started with a PickContract intent over
 * images from FakeMediaStore. The helpers tap a cell's select view and read its check box and
 * number badge. Before each lookup they measure and lay out the RecyclerView again, so view
 * holders exist for the positions asked for. The tests cover a single pick replacing the previous
 * one, the limit toast, renumbering after a removal, and whether both adapters hide the type icon
 * when one holder is rebound from a type-3 item to a type-0 item.
 */
package image.picker.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.picker.model.MediaItem;
import app.picker.model.PickerConfig;
import app.picker.ui.FakeMediaStore;
import app.picker.ui.PickerActivity;
import media.picker.core.result.contract.PickContract;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaGridAdapterTest {

    private RecyclerView rv;

    private void open(int maxCount, int images) throws Exception {
        FakeMediaStore.install(images);
        PickerConfig config = new PickerConfig().setMaxCount(maxCount);
        rv = Robolectric.buildActivity(PickerActivity.class,
                new PickContract().createIntent(RuntimeEnvironment.getApplication(), config))
                .setup().get().findViewById(R.id.picker_grid);
    }

    private View cell(int pos, int id) {
        // Zero measure specs are unspecified; laying out a fixed 1080×1920 frame binds holders for
        // the visible positions, and findViewHolderForAdapterPosition returns null for a position
        // that was not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private void tap(int pos) {
        cell(pos, R.id.picker_select).performClick();
    }

    private boolean checked(int pos) {
        return ((CheckBox) cell(pos, R.id.picker_check)).isChecked();
    }

    private String number(int pos) {
        return ((TextView) cell(pos, R.id.picker_number_oval)).getText().toString();
    }

    @Test
    public void singlePickReplacesThePreviousOne() throws Exception {
        // With a max of 1 and two images, the second tap has to move the selection without
        // reaching the limit, so no toast appears.
        open(1, 2);
        tap(0);
        tap(1);
        assertFalse(checked(0));
        assertTrue(checked(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitIsReportedAndARemovalRenumbers() throws Exception {
        open(3, 4);
        // The fourth tap goes past the max of 3, so it shows the toast and item 3 stays unchecked.
        for (int i = 0; i < 4; i++) tap(i);
        assertEquals("最多只能选择 3 张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(3));

        // Unchecking item 0 moves the other picks down to numbers 1 and 2, and the freed place
        // lets item 3 be picked.
        tap(0);
        assertFalse(checked(0));
        assertEquals("1", number(1));
        assertEquals("2", number(2));
        tap(3);
        assertTrue(checked(3));
    }

    @Test
    public void aReusedRowHidesTheTypeIconOfAnEarlierTypeThreeItem() {
        PickerCallback callback = new PickerCallback() {
            @Override
            public void onImageClicked(ImageView imageView, MediaItem item) {
            }

            @Override
            public void onSelectionLimitReached() {
            }
        };
        // The same check runs on both adapters through their shared base type.
        for (BasePickerAdapter adapter : new BasePickerAdapter[]{
                new MediaGridAdapter(new PickerConfig(), callback),
                new SelectableImageAdapter(new PickerConfig(), callback)}) {
            RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
            list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
            list.setAdapter(adapter);
            // The first item has type 3 and a duration text, and the second has type 0.
            adapter.setList(Arrays.asList(new MediaItem("a.mp3", "a", 3, 0, 0, "0:30", 0L, 1L),
                    new MediaItem("b.png", "b", 0, 10, 10, "", 0L, 1L)));
            // One holder is bound to position 0 and then to position 1, as happens when a row is
            // reused, so state left from the type-3 item would show up.
            BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            assertEquals(View.VISIBLE, holder.getView(R.id.picker_type).getVisibility());
            adapter.bindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.getView(R.id.picker_type).getVisibility());
        }
    }
}
