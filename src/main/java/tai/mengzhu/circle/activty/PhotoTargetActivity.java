/*
 * Builds one training record from taps on a drawn target. The user picks a face size and bow type,
 * may attach a photo from the camera or a picker, and taps TargetView to place arrows. Each tap is
 * scored by ArrowStats or by a ring chosen from a dialog, then appended to arrowPoints, the list
 * every other step works on. Undo and clear shrink that list, refreshStats redraws it and recounts
 * the totals, and saveRecord copies it into a TrainRecordModel. The photo only sets photoPath,
 * which is stored with the record and plays no part in scoring.
 */
package tai.mengzhu.circle.activty;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.picker.model.PickerConfig;
import media.picker.core.result.PickResult;
import media.picker.core.result.contract.PickContract;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.view.TargetView;

public class PhotoTargetActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.btn_size_122)
    TextView btnSize122;
    @BindView(R.id.btn_size_80)
    TextView btnSize80;
    @BindView(R.id.btn_size_40)
    TextView btnSize40;
    @BindView(R.id.btn_bow_recurve)
    TextView btnBowRecurve;
    @BindView(R.id.btn_bow_compound)
    TextView btnBowCompound;
    @BindView(R.id.btn_bow_barebow)
    TextView btnBowBarebow;
    @BindView(R.id.btn_bow_traditional)
    TextView btnBowTraditional;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_photo_empty)
    TextView tvPhotoEmpty;
    @BindView(R.id.btn_camera)
    TextView btnCamera;
    @BindView(R.id.btn_album)
    TextView btnAlbum;
    @BindView(R.id.btn_mode_manual)
    TextView btnModeManual;
    @BindView(R.id.target)
    TargetView target;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.btn_save)
    TextView btnSave;

    /**
     * Only 122, 80 or 40 are ever assigned; the default matches btnSize122 being selected in init.
     */
    private int targetSize = 122;
    /**
     * Holds the label text itself, which goes straight into the saved record; the default matches
     * the recurve button selected in init.
     */
    private String bowType = "反曲弓";
    /**
     * While false, taps are scored by ArrowStats; toggling only changes how later taps are scored,
     * never arrows already placed.
     */
    private boolean manualMode = false;
    /**
     * Stays empty until a photo loads, so a record saved without a photo gets an empty path.
     */
    private String photoPath = "";
    /**
     * Created by openCamera for the camera app to write into, and kept so onCameraResult can check
     * that the file was actually filled.
     */
    private File photoFile;
    private final List<ArrowPoint> arrowPoints = new ArrayList<>();

    /**
     * Both launchers are registered as fields, during construction, because the Activity Result
     * API rejects registration once the activity is started.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    private final ActivityResultLauncher<PickerConfig> albumLauncher = registerForActivityResult(
            new PickContract(), this::onAlbumResult);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_target;
    }

    @Override
    protected void init() {
        topBar.setTitle("靶纸拍照");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        btnSize122.setSelected(true);
        btnBowRecurve.setSelected(true);
        btnModeManual.setSelected(false);
        target.setOnTargetClickListener(this::onTargetTap);
        // Run once so the counters show zero arrows and a zero total before any tap.
        refreshStats();
    }

    @OnClick({R.id.btn_size_122, R.id.btn_size_80, R.id.btn_size_40,
            R.id.btn_bow_recurve, R.id.btn_bow_compound, R.id.btn_bow_barebow, R.id.btn_bow_traditional,
            R.id.btn_camera, R.id.btn_album, R.id.btn_mode_manual,
            R.id.btn_undo, R.id.btn_clear, R.id.btn_save})
    public void onClick(View v) {
        // Size and bow cases set the field and move the selected state in one step, so the
        // highlighted button always agrees with the value saveRecord stores.
        switch (v.getId()) {
            case R.id.btn_size_122:
                targetSize = 122;
                updateSelection(btnSize122, btnSize80, btnSize40);
                break;
            case R.id.btn_size_80:
                targetSize = 80;
                updateSelection(btnSize80, btnSize122, btnSize40);
                break;
            case R.id.btn_size_40:
                targetSize = 40;
                updateSelection(btnSize40, btnSize122, btnSize80);
                break;
            case R.id.btn_bow_recurve:
                bowType = "反曲弓";
                updateSelection(btnBowRecurve, btnBowCompound, btnBowBarebow, btnBowTraditional);
                break;
            case R.id.btn_bow_compound:
                bowType = "复合弓";
                updateSelection(btnBowCompound, btnBowRecurve, btnBowBarebow, btnBowTraditional);
                break;
            case R.id.btn_bow_barebow:
                bowType = "光弓";
                updateSelection(btnBowBarebow, btnBowRecurve, btnBowCompound, btnBowTraditional);
                break;
            case R.id.btn_bow_traditional:
                bowType = "传统弓";
                updateSelection(btnBowTraditional, btnBowRecurve, btnBowCompound, btnBowBarebow);
                break;
            case R.id.btn_camera:
                openCamera();
                break;
            case R.id.btn_album: {
                PickerConfig config = new PickerConfig();
                // The picker is set to return exactly one item, since min and max count are both
                // 1.
                config.resetSelectionMode();
                config.setMaxCount(1);
                config.setMinCount(1);
                config.setMediaType(0);
                albumLauncher.launch(config);
                break;
            }
            case R.id.btn_mode_manual:
                manualMode = !manualMode;
                btnModeManual.setSelected(manualMode);
                showToast(manualMode ? "已开启手动判环，点击靶面自选环数" : "已切换为自动判环");
                break;
            case R.id.btn_undo:
                // Undo on an empty list only warns; clear below returns silently because there is
                // nothing to redraw.
                if (arrowPoints.isEmpty()) {
                    showToast("没有可撤销的箭");
                    return;
                }
                arrowPoints.remove(arrowPoints.size() - 1);
                refreshStats();
                break;
            case R.id.btn_clear:
                if (arrowPoints.isEmpty()) return;
                arrowPoints.clear();
                refreshStats();
                break;
            case R.id.btn_save:
                saveRecord();
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTargetTap(double fx, double fy) {
        if (manualMode) {
            showManualRingDialog(fx, fy);
        } else {
            int ring = ArrowStats.ringScore(fx, fy);
            boolean isX = ArrowStats.isBullseye(fx, fy);
            addArrow(fx, fy, ring, isX);
        }
    }

    private void showManualRingDialog(double fx, double fy) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle("手动判定环数");
        String[] items = {"脱靶(0环)", "1环", "2环", "3环", "4环", "5环", "6环", "7环", "8环", "9环", "10环", "X环(内10环)"};
        // the last item (index 11) is the X ring, scored as 10
        builder.addItems(items, (di, which) -> {
            di.dismiss();
            // Item indexes 0 to 10 equal their ring, so picking "7环" at index 7 adds ring 7 with
            // no X flag.
            if (which <= 10) {
                addArrow(fx, fy, which, false);
            } else {
                addArrow(fx, fy, 10, true);
            }
        });
        builder.show();
    }

    /**
     * Every added arrow vibrates; only ring 10 also shows a toast, with a different message for an
     * X, e.g. a manual X pick arrives as ring 10 with isX true.
     */
    private void addArrow(double fx, double fy, int ring, boolean isX) {
        arrowPoints.add(new ArrowPoint(1, fx, fy, ring, isX));
        vibrate();
        if (ring == 10) {
            showToast(isX ? "X环！" : "10环！");
        }
        refreshStats();
    }

    /**
     * Recomputes from the whole list each time instead of keeping a running total, so add, undo
     * and clear all stay consistent; points with getS 10, 9 and 8 show 3 arrows and a total of 27.
     */
    private void refreshStats() {
        target.setPoints(arrowPoints);
        int total = 0;
        for (ArrowPoint p : arrowPoints) total += p.getS();
        tvCount.setText("已标记 " + arrowPoints.size() + " 支");
        tvTotal.setText("总环数 " + total + "环");
    }

    /**
     * Needs at least one arrow. The total and X count are summed again from arrowPoints, the arrow
     * list is serialized through ArrowStats.toJson, and the group size is fixed at 6 whatever the
     * arrow count.
     */
    private void saveRecord() {
        if (arrowPoints.isEmpty()) {
            showToast("请先在靶面上标记箭着点");
            return;
        }
        TrainRecordModel record = new TrainRecordModel();
        record.setDate(System.currentTimeMillis());
        record.setBowType(bowType);
        record.setTargetSize(targetSize);
        record.setArrowsPerGroup(6);
        int total = 0;
        int xCount = 0;
        for (ArrowPoint p : arrowPoints) {
            total += p.getS();
            if (p.isXr()) xCount++;
        }
        record.setTotalScore(total);
        record.setArrowCount(arrowPoints.size());
        record.setXCount(xCount);
        record.setArrowsJson(ArrowStats.toJson(arrowPoints));
        record.setPhotoPath(photoPath);
        record.setNote(etNote.getText() == null ? "" : etNote.getText().toString().trim());
        record.setSource(1);
        record.save();
        showToast("已保存为训练记录");
        // The id passed on is read after save, and finish follows so going back skips this screen.
        RecordDetailActivity.start(activity, record.getId());
        finish();
    }

    /**
     * The picture goes to a timestamped file in the app's external Downloads directory, or to a
     * Downloads folder in internal storage when that directory is unavailable. The URI authority
     * is the package name plus ".fileprovider", which must match a declared FileProvider or
     * getUriForFile throws.
     */
    private void openCamera() {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists()) dir.mkdirs();
            photoFile = new File(dir, "target_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The ClipData and grant flags pass read and write access on that URI to whichever
            // camera app handles the intent.
            intent.setClipData(ClipData.newRawUri("photo", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraLauncher.launch(intent);
        } catch (Exception e) {
            showToast("未找到可用的相机应用");
        }
    }

    private void onCameraResult(ActivityResult result) {
        // A cancelled or failed capture can leave the file missing or empty, so the photo is
        // loaded only when the result is OK and the file has bytes.
        if (photoFile != null && result.getResultCode() == Activity.RESULT_OK
                && photoFile.exists() && photoFile.length() > 0) {
            loadPhoto(photoFile.getAbsolutePath());
        }
    }

    private void onAlbumResult(PickResult result) {
        // Loads only when the picker reports success with code 0; any other result leaves the
        // current photo in place.
        if (result != null && result.isSuccess() && result.getCode() == 0) {
            loadPhoto(result.getPath());
        }
    }

    private void loadPhoto(String path) {
        photoPath = path;
        tvPhotoEmpty.setVisibility(View.GONE);
        Glide.with(this).load(new File(path)).centerCrop().into(ivPhoto);
    }

    /**
     * Marks one view selected and clears the rest; callers must list every other button of the
     * group, or two could stay highlighted.
     */
    private void updateSelection(View selected, View... others) {
        selected.setSelected(true);
        for (View v : others) v.setSelected(false);
    }

    /**
     * Gives a 50 ms pulse, through VibrationEffect on API 26 and later and the older call below
     * that. Any exception, such as a SecurityException without vibrate permission, is swallowed so
     * placing an arrow never fails on it.
     */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        } catch (Exception ignored) {
        }
    }
}
