package app.picker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.picker.model.PickerConfig;
import media.picker.core.result.contract.PickContract;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

    @Test
    public void listsNewestFirstAndReturnsNothingUnconfirmed() throws Exception {
        List<File> files = FakeMediaStore.install(3);
        PickContract contract = new PickContract();
        PickerActivity a = Robolectric.buildActivity(PickerActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), new PickerConfig())).setup().get();
        RecyclerView rv = a.findViewById(R.id.picker_grid);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView firstName = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picker_name);
        assertEquals(files.get(2).getName(), firstName.getText().toString());

        a.findViewById(R.id.picker_confirm).performClick();
        assertEquals("请至少选择 1 张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        assertFalse(contract.parseResult(shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()).isSuccess());
    }
}
