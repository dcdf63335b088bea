/*
 * Checks that PickerConfig's Parcelable round trip keeps its instance fields. The test sets
 * several fields, writes them to a Parcel, rewinds it, reads it back through CREATOR, and then
 * compares each non-static declared field by reflection, skipping fields of type ArrayList.
 */
package app.picker.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerConfigTest {

    @Test
    public void everyFieldSurvivesAParcel() throws Exception {
        PickerConfig config = new PickerConfig().setMaxCount(5).setMinCount(2).setRequestCode(7).setMediaType(2);
        config.setColumnCount(4);
        config.setSubtitle("相册");
        Parcel p = Parcel.obtain();
        config.writeToParcel(p, 0);
        // Reading has to start from the beginning; without rewinding, the read position would sit
        // after the written data.
        p.setDataPosition(0);
        PickerConfig back = PickerConfig.CREATOR.createFromParcel(p);
        // Zero bytes left shows that the reader used exactly what the writer wrote.
        assertEquals(0, p.dataAvail());
        for (Field f : PickerConfig.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType() == ArrayList.class) continue;
            f.setAccessible(true);
            assertEquals(f.getName(), f.get(config), f.get(back));
        }
    }
}
