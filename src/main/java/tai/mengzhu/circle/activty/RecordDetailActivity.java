/*
 * Loads one saved training record by the id in its start intent and renders it: header facts,
 * note, optional photo, arrow marks on the target, a per-arrow list, a ring histogram and spread
 * figures. The record is read once in init and kept in a field, and every action works on that
 * in-memory copy. Arrow points are parsed again from the stored JSON on each refresh and each text
 * export, so the screen, shared text and exported file all draw from the same data. Editing the
 * note writes the row back and rebuilds all views. Deleting removes the row and closes the screen.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.ArrowPointAdapter;
import tai.mengzhu.circle.entity.ArrowPoint;
import tai.mengzhu.circle.entity.TrainRecordModel;
import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.TargetView;

/**
 * Shows a saved training record with its statistics, and lets the user edit the note,
 * share, export or delete it.
 */
public class RecordDetailActivity extends BaseActivity {

    /**
     * Intent key for the row id. start() writes it and init() reads it, so both must use this
     * constant.
     */
    public static final String EXTRA_RECORD_ID = "extra_record_id";

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_bow)
    TextView tvBow;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_arrows)
    TextView tvArrows;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.card_photo)
    LinearLayout cardPhoto;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.target)
    TargetView target;
    @BindView(R.id.rv_scores)
    RecyclerView rvScores;
    @BindView(R.id.bar_chart)
    BarChartView barChart;
    @BindView(R.id.tv_spread)
    TextView tvSpread;
    @BindView(R.id.tv_offset)
    TextView tvOffset;
    @BindView(R.id.tv_bias)
    TextView tvBias;

    /**
     * Id taken from the intent, or -1 when the extra is absent. Delete uses this value, not the
     * loaded model's id.
     */
    private long recordId;
    /**
     * Set in init and non-null from then on, because a missing row finishes the activity before
     * refreshViews runs.
     */
    private TrainRecordModel record;

    /**
     * Callers such as ScoreActivity pass the id of a row they have just saved.
     */
    public static void start(Context context, long recordId) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void init() {
        topBar.setTitle("训练记录");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClicked);

        // A -1 default matches no saved row, so a missing extra ends up in the null branch below.
        recordId = getIntent().getLongExtra(EXTRA_RECORD_ID, -1L);
        record = LitePal.find(TrainRecordModel.class, recordId);
        // Nothing is drawn for an unknown id. Returning early keeps refreshViews from touching a
        // null record.
        if (record == null) {
            finish();
            return;
        }
        refreshViews();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @OnClick({R.id.btn_edit, R.id.btn_export, R.id.btn_share, R.id.btn_delete})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_delete) {
            showDeleteDialog();
        } else if (id == R.id.btn_edit) {
            showNoteDialog();
        } else if (id == R.id.btn_share) {
            shareRecord();
        } else if (id == R.id.btn_export) {
            exportRecord();
        }
    }

    /**
     * Always returns a new, mutable list. It is empty when the JSON is empty, when parsing yields
     * null, or when parsing throws, so callers never deal with null or exceptions.
     */
    private List<ArrowPoint> getArrowPoints() {
        List<ArrowPoint> result = new ArrayList<>();
        if (!TextUtils.isEmpty(record.getArrowsJson())) {
            try {
                List<ArrowPoint> parsed = ArrowStats.parseArrowPoints(record.getArrowsJson());
                if (parsed != null) {
                    result.addAll(parsed);
                }
            } catch (Exception ignored) {
                // malformed JSON: show no arrows
            }
        }
        return result;
    }

    /**
     * Can be called repeatedly. After a note edit it rebuilds every view from the current record,
     * including a fresh layout manager and adapter.
     */
    private void refreshViews() {
        List<ArrowPoint> points = getArrowPoints();
        int size = record.getTargetSize();

        tvDate.setText(DateUtils.formatDate(record.getDate(), "yyyy-MM-dd HH:mm"));
        // Source 1 gets the photo label. Every other value, including the 0 saved by
        // ScoreActivity, gets the manual-scoring label.
        tvSource.setText(record.getSource() == 1 ? "靶纸拍照" : "手动记分");
        tvBow.setText(record.getBowType());
        tvSize.setText(record.getTargetSize() + "cm");
        tvArrows.setText(record.getArrowCount() + "支");
        // The average uses floating-point division: for example, 85 points over 9 arrows gives
        // 9.44…, which is passed to roundToOneDecimal. Zero arrows shows "0" instead of dividing.
        tvAvg.setText(record.getArrowCount() > 0
                ? "" + ArrowStats.roundToOneDecimal(record.getTotalScore() * 1.0 / record.getArrowCount()) : "0");
        tvTotal.setText(record.getTotalScore() + "环");

        // An empty note hides the line entirely, which is also what a note cleared in the edit
        // dialog produces.
        if (TextUtils.isEmpty(record.getNote())) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText("备注：" + record.getNote());
        }

        // The photo card appears only when a path is stored and the file still exists on disk.
        // Otherwise the whole card is hidden.
        if (!TextUtils.isEmpty(record.getPhotoPath()) && new File(record.getPhotoPath()).exists()) {
            cardPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(record.getPhotoPath())).centerCrop().into(ivPhoto);
        } else {
            cardPhoto.setVisibility(View.GONE);
        }

        target.setShowCross(true);
        target.setPoints(points);

        rvScores.setLayoutManager(new LinearLayoutManager(this));
        rvScores.setAdapter(new ArrowPointAdapter(points));

        // The histogram is indexed by score, so it must cover indices 0 to 10. Bars run from 10
        // down to 1, and index 0 comes last as the grey miss bar.
        int[] hist = ArrowStats.scoreHistogram(points);
        List<BarChartView.Bar> bars = new ArrayList<>();
        for (int score = 10; score >= 1; score--) {
            bars.add(new BarChartView.Bar(score + "环", hist[score], ArrowStats.colorForScore(score)));
        }
        bars.add(new BarChartView.Bar("脱靶", hist[0], 0xFFBDBDBD));
        barChart.setData(bars);

        // Spread and offset take the target size in centimetres. The same three values appear in
        // buildRecordText.
        tvSpread.setText(ArrowStats.maxSpread(points, size) + "cm");
        tvOffset.setText(ArrowStats.averageGroupRadius(points, size) + "cm");
        tvBias.setText(ArrowStats.describeOffset(points));
    }

    private void showNoteDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setTitle("编辑备注");
        builder.setLayout(R.layout.dialog_note_edit);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", this::onNoteConfirmed);
        QMUIDialog dialog = builder.create();
        dialog.show();
        // The input comes from the custom dialog_note_edit layout, so it is looked up on the
        // dialog after show(). If it is not found, the field is simply not prefilled.
        TextView input = dialog.findViewById(R.id.et_note);
        if (input != null) {
            input.setText(record.getNote());
        }
    }

    private void onNoteConfirmed(QMUIDialog dialog, int index) {
        TextView input = dialog.findViewById(R.id.et_note);
        // A missing input or null text saves an empty note. Otherwise leading and trailing spaces
        // are trimmed.
        String note = input != null && input.getText() != null ? input.getText().toString().trim() : "";
        record.setNote(note);
        // Writes the changed model back to the row with the same id, then refreshes so the note
        // line reflects it at once.
        record.update(record.getId());
        refreshViews();
        showToast("备注已更新");
        dialog.dismiss();
    }

    private void shareRecord() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, buildRecordText());
        try {
            // If no activity can take the chooser, the exception is caught and a toast is shown
            // instead of crashing.
            startActivity(Intent.createChooser(intent, "分享训练记录"));
        } catch (Exception e) {
            showToast("未找到可用的分享应用");
        }
    }

    /**
     * Exports the current record as a plain-text summary into the app's Download folder.
     */
    private void exportRecord() {
        try {
            // External app storage can be unavailable and return null. In that case the internal
            // files directory is used, under the same Download name.
            File dir = getExternalFilesDir("Download");
            if (dir == null) {
                dir = new File(getFilesDir(), "Download");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the record's own timestamp to the second, so exporting the same record
            // again overwrites the earlier file instead of adding a new one.
            String fileName = "archery_" + DateUtils.formatDate(record.getDate(), "yyyyMMdd_HHmmss") + ".txt";
            File file = new File(dir, fileName);
            // A directory that could not be created shows up here as an IOException, which the
            // outer catch turns into the failure toast.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(buildRecordText().getBytes(StandardCharsets.UTF_8));
            }
            showToast("已导出到 Download/" + fileName);
        } catch (IOException e) {
            showToast("导出失败，请重试");
        }
    }

    /**
     * Builds the shared and exported text from the same stored fields and parsed points the screen
     * uses, one labelled line each.
     */
    private String buildRecordText() {
        List<ArrowPoint> points = getArrowPoints();
        int size = record.getTargetSize();
        StringBuilder sb = new StringBuilder();
        sb.append("【箭头出逃】训练记录\n");
        sb.append("日期：").append(DateUtils.formatDate(record.getDate(), "yyyy-MM-dd HH:mm:ss")).append("\n");
        sb.append("弓种：").append(record.getBowType()).append("\n");
        sb.append("靶面：").append(record.getTargetSize()).append("cm\n");
        sb.append("箭数：").append(record.getArrowCount()).append("支\n");
        sb.append("总环数：").append(record.getTotalScore()).append("环\n");
        // The average line is left out for zero arrows rather than dividing by zero. The screen
        // shows 0 in that case.
        if (record.getArrowCount() > 0) {
            sb.append("平均环数：").append(
                    ArrowStats.roundToOneDecimal(record.getTotalScore() * 1.0 / record.getArrowCount()))
                    .append("\n");
        }
        sb.append("散布直径：").append(ArrowStats.maxSpread(points, size)).append("cm\n");
        sb.append("平均偏离：").append(ArrowStats.averageGroupRadius(points, size)).append("cm\n");
        sb.append("方向偏好：").append(ArrowStats.describeOffset(points)).append("\n");
        // The note line appears only when a note exists, matching the hidden note view on screen.
        if (!TextUtils.isEmpty(record.getNote())) {
            sb.append("备注：").append(record.getNote()).append("\n");
        }
        return sb.toString();
    }

    private void showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("删除记录");
        builder.setMessage("删除后不可恢复，确定删除这条训练记录吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("删除", this::onDeleteConfirmed);
        builder.show();
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Deletes by the intent id, then finishes, because the loaded model no longer has a row
        // behind it.
        LitePal.delete(TrainRecordModel.class, recordId);
        showToast("记录已删除");
        finish();
    }
}
