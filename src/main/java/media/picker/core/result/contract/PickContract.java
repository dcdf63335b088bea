package media.picker.core.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.picker.model.PickerConfig;
import app.picker.ui.PickerActivity;
import media.picker.core.result.PickResult;

/**
 * Starts the picker screen with the config and turns its answer into a PickResult; a cancelled
 * pick comes back with code 1 and no path.
 */
public class PickContract extends ActivityResultContract<PickerConfig, PickResult> {
    /**
     * Both keys are read back by PickerActivity; changing one here must be matched there.
     */
    public static final String EXTRA_CONFIG = "picker_config";
    public static final String EXTRA_PATH = "picker_path";

    @Override
    public Intent createIntent(Context context, PickerConfig config) {
        // The config is read back with getParcelableExtra, so it travels as a Parcelable extra.
        return new Intent(context, PickerActivity.class).putExtra(EXTRA_CONFIG, config);
    }

    @Override
    public PickResult parseResult(int resultCode, Intent intent) {
        // A cancelled or dismissed screen can return no Intent, so a null intent is treated as no
        // path.
        String path = intent == null ? null : intent.getStringExtra(EXTRA_PATH);
        if (resultCode != Activity.RESULT_OK || path == null) {
            // The path is an empty string rather than null on failure.
            return new PickResult(false, 1, "");
        }
        return new PickResult(true, 0, path);
    }
}
