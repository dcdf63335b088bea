/*
 * Lists the device's images in a grid, newest first, and returns one picked path. onCreate reads
 * the PickerConfig that PickContract put in the intent, applies its theme and column count, and
 * hands it to MediaGridAdapter with this activity as the PickerCallback. Confirm checks the
 * selection and finishes with RESULT_OK and EXTRA_PATH; the back button finishes without setting a
 * result, which PickContract turns into a cancelled PickResult.
 */
package app.picker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import app.picker.model.MediaItem;
import app.picker.model.PickerConfig;
import image.picker.adapter.MediaGridAdapter;
import image.picker.adapter.PickerCallback;
import media.picker.core.result.contract.PickContract;

/**
 * 图片选择页：按时间从新到旧列出设备上的图片，“确定”返回选中图片的路径，返回即取消。
 */
public class PickerActivity extends AppCompatActivity implements PickerCallback {

    /**
     * The column order fixes the cursor indices 0 to 5 read in loadImages, so reorder both
     * together.
     */
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE};

    private PickerConfig config;
    private MediaGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = getIntent().getParcelableExtra(PickContract.EXTRA_CONFIG);
        // Set before super.onCreate and setContentView so the theme applies to every inflated
        // view.
        setTheme(config.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        QMUITopBarLayout topBar = findViewById(R.id.picker_top_bar);
        topBar.setTitle("选择图片");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.picker_confirm).setOnClickListener(v -> confirm());

        RecyclerView rvMedia = findViewById(R.id.picker_grid);
        rvMedia.setLayoutManager(new GridLayoutManager(this, config.getColumnCount()));
        adapter = new MediaGridAdapter(config, this);
        rvMedia.setAdapter(adapter);
        adapter.setList(loadImages());
    }

    /**
     * MediaStore images, newest first; DATE_ADDED is in seconds.
     */
    private List<MediaItem> loadImages() {
        List<MediaItem> items = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // query may return null; then the loop is skipped and an empty list is returned.
            while (c != null && c.moveToNext()) {
                // DATE_ADDED is in seconds, so multiplying by 1000 gives MediaItem's milliseconds;
                // each row is type 0, an image, with an empty duration.
                items.add(new MediaItem(c.getString(0), c.getString(1), 0, c.getInt(2), c.getInt(3), "",
                        c.getLong(4) * 1000, c.getLong(5)));
            }
        }
        return items;
    }

    private void confirm() {
        List<MediaItem> selected = adapter.getSelectedItems();
        // isEmpty blocks confirming nothing even when minCount is 0, and Math.max makes that
        // message say 1; with minCount 3 and two picked it says 3. Only the first selected item's
        // path is returned.
        if (selected.isEmpty() || selected.size() < config.getMinCount()) {
            showToast("请至少选择 " + Math.max(1, config.getMinCount()) + " 张图片");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PickContract.EXTRA_PATH, selected.get(0).getPath()));
        finish();
    }

    @Override
    public void onImageClicked(ImageView imageView, MediaItem item) {
        showToast(item.getName());
    }

    @Override
    public void onSelectionLimitReached() {
        showToast("最多只能选择 " + config.getMaxCount() + " 张图片");
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
