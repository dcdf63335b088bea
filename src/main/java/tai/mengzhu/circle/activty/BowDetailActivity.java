/*
 * Shows one bow or arrow set, read from LitePal by the kind flag and id in the launching Intent,
 * and lets the user edit it, delete it, or add and remove its maintenance logs. init reads the
 * extras and sets up the top bar and log list, while onResume calls refresh, which reloads the
 * record on every resume and finishes the activity if it is gone. Logs are linked to equipment
 * only by a kind string ("弓" or "箭") plus the equipment id, so the log query, insert and cascade
 * delete all use that same pair. Each change made from this page ends in refresh or finish rather
 * than editing views in place.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.MaintainLogAdapter;
import tai.mengzhu.circle.entity.ArrowModel;
import tai.mengzhu.circle.entity.BowModel;
import tai.mengzhu.circle.entity.MaintainLogModel;
import tai.mengzhu.circle.util.BowDialogs;
import tai.mengzhu.circle.util.DateUtils;

/**
 * 弓具或箭支详情页。
 * <p>
 * 统一展示装备基础参数、使用数据以及所有维护时间线，并提供编辑、删除和新增维护日志入口。
 */
public class BowDetailActivity extends BaseActivity {

    /**
     * Intent keys read in init; start writes both, so any other launcher must use these same keys.
     */
    public static final String EXTRA_IS_BOW = "extra_is_bow";
    public static final String EXTRA_ID = "extra_id";

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.label_b_type)
    TextView labelBType;
    @BindView(R.id.tv_b_name)
    TextView tvBName;
    @BindView(R.id.tv_b_type)
    TextView tvBType;
    @BindView(R.id.tv_b_brand)
    TextView tvBBrand;
    @BindView(R.id.tv_b_purchase)
    TextView tvBPurchase;
    @BindView(R.id.tv_use_count)
    TextView tvUseCount;
    @BindView(R.id.tv_last_used)
    TextView tvLastUsed;
    /**
     * 弓参数卡，仅弓具模式显示。
     */
    @BindView(R.id.card_bow_params)
    LinearLayout cardBowParams;
    @BindView(R.id.tv_b_pound)
    TextView tvBPound;
    @BindView(R.id.tv_b_brace)
    TextView tvBBrace;
    @BindView(R.id.tv_b_draw)
    TextView tvBDraw;
    @BindView(R.id.tv_b_rest)
    TextView tvBRest;
    @BindView(R.id.tv_b_stabilizer)
    TextView tvBStabilizer;
    /**
     * 箭参数卡，仅箭支模式显示。
     */
    @BindView(R.id.card_arrow_params)
    LinearLayout cardArrowParams;
    @BindView(R.id.tv_a_quantity)
    TextView tvAQuantity;
    @BindView(R.id.tv_a_length)
    TextView tvALength;
    @BindView(R.id.tv_a_spine)
    TextView tvASpine;
    @BindView(R.id.tv_a_straight)
    TextView tvAStraight;
    @BindView(R.id.tv_a_point)
    TextView tvAPoint;
    @BindView(R.id.tv_a_feather)
    TextView tvAFeather;
    @BindView(R.id.rv_logs)
    RecyclerView rvLogs;
    @BindView(R.id.tv_empty_logs)
    TextView tvEmptyLogs;

    private MaintainLogAdapter logAdapter;
    /**
     * Page mode: true fills the bow card and loads "弓" logs, false the arrow card and "箭" logs;
     * set from the Intent in init and not changed afterwards.
     */
    private boolean isBow = true;
    /**
     * Primary key of the shown record in the table chosen by isBow; -1 when the extra is missing.
     */
    private long equipmentId;

    /**
     * Launches the page for one record; isBow decides whether id is looked up among bows or
     * arrows.
     */
    public static void start(Context context, boolean isBow, long id) {
        Intent intent = new Intent(context, BowDetailActivity.class);
        intent.putExtra(EXTRA_IS_BOW, isBow);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bow_detail;
    }

    @Override
    protected void init() {
        // A missing flag falls back to bow mode.
        isBow = getIntent().getBooleanExtra(EXTRA_IS_BOW, true);
        equipmentId = getIntent().getLongExtra(EXTRA_ID, -1L);
        // Provisional title; showBow or showArrow replaces it with the equipment name once refresh
        // runs.
        topBar.setTitle(isBow ? "弓具详情" : "箭支详情");
        // 顶栏按钮：返回、编辑、删除
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        topBar.addRightImageButton(R.drawable.ic_edit, R.id.topbar_right_edit).setOnClickListener(v -> openEditPage());
        topBar.addRightImageButton(R.drawable.ic_delete, R.id.topbar_right_delete).setOnClickListener(v -> showDeleteBowDialog());

        logAdapter = new MaintainLogAdapter();
        rvLogs.setLayoutManager(new LinearLayoutManager(context));
        rvLogs.setAdapter(logAdapter);
        // Only taps on the row's delete icon, which MaintainLogAdapter registers as a child click
        // view, are handled; position indexes the adapter's current list.
        logAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                showDeleteLogDialog(position);
            }
        });
    }

    @OnClick(R.id.btn_add_log)
    public void onAddLogClick() {
        showAddLogDialog();
    }

    /**
     * 删除装备：弹出确认弹窗，确认后同时删除其全部维护日志并关闭页面。
     */
    @OnClick(R.id.btn_delete)
    public void onDeleteClick() {
        showDeleteBowDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes the page reflect edits saved elsewhere and closes it if
        // the record was removed meanwhile.
        refresh();
    }

    /**
     * Re-reads the record on every call instead of keeping a copy, so the views match what is
     * stored; if the lookup returns null the activity finishes before any view is filled.
     */
    private void refresh() {
        if (isBow) {
            BowModel bow = LitePal.find(BowModel.class, equipmentId);
            if (bow == null) {
                finish();
                return;
            }
            showBow(bow);
        } else {
            ArrowModel arrow = LitePal.find(ArrowModel.class, equipmentId);
            if (arrow == null) {
                finish();
                return;
            }
            showArrow(arrow);
        }
    }

    private void showBow(BowModel bow) {
        topBar.setTitle(bow.getName());
        // The shared type row is relabelled per mode; in arrow mode it holds the fixed text "箭支".
        labelBType.setText("弓种");
        tvBName.setText(bow.getName());
        tvBType.setText(valueOrDash(bow.getType()));
        tvBBrand.setText(valueOrDash(bow.getBrand()));
        tvBPurchase.setText(valueOrDash(bow.getPurchaseDate()));
        // Both cards are toggled on each fill so only the current mode's parameter card is
        // visible.
        cardBowParams.setVisibility(View.VISIBLE);
        cardArrowParams.setVisibility(View.GONE);
        tvBPound.setText(valueOrDash(bow.getPound()));
        tvBBrace.setText(valueOrDash(bow.getBraceHeight()));
        tvBDraw.setText(valueOrDash(bow.getDrawLength()));
        tvBRest.setText(valueOrDash(bow.getArrowRest()));
        tvBStabilizer.setText(valueOrDash(bow.getStabilizer()));
        showUsage(bow.getUsageCount(), bow.getLastUsedTime());
        // Bow logs are stored under kind "弓"; adding and deleting logs use the same string.
        loadLogs("弓");
    }

    private void showArrow(ArrowModel arrow) {
        topBar.setTitle(arrow.getName());
        labelBType.setText("类型");
        tvBName.setText(arrow.getName());
        tvBType.setText("箭支");
        tvBBrand.setText(valueOrDash(arrow.getBrand()));
        tvBPurchase.setText(valueOrDash(arrow.getPurchaseDate()));
        cardBowParams.setVisibility(View.GONE);
        cardArrowParams.setVisibility(View.VISIBLE);
        // Quantity is appended with its unit directly, without the dash fallback, e.g. 12 shows as
        // "12支".
        tvAQuantity.setText(arrow.getQuantity() + "支");
        tvALength.setText(valueOrDash(arrow.getLength()));
        tvASpine.setText(valueOrDash(arrow.getSpine()));
        tvAStraight.setText(valueOrDash(arrow.getStraightness()));
        tvAPoint.setText(valueOrDash(arrow.getPointWeight()));
        tvAFeather.setText(valueOrDash(arrow.getFeatherType()));
        showUsage(arrow.getUsageCount(), arrow.getLastUsedTime());
        loadLogs("箭");
    }

    /**
     * Count is suffixed with "次", e.g. 3 becomes "3次"; a last-used time of zero or below shows
     * "--", otherwise it is formatted as yyyy-MM-dd.
     */
    private void showUsage(int usageCount, long lastUsedTime) {
        tvUseCount.setText(usageCount + "次");
        tvLastUsed.setText(lastUsedTime <= 0L ? "--" : DateUtils.formatDate(lastUsedTime, "yyyy-MM-dd"));
    }

    /**
     * Selects logs whose type equals the given kind and whose relateId equals the current id,
     * newest date first; the id goes in as a string because the query arguments are strings. The
     * empty hint shows when the result is null or empty.
     */
    private void loadLogs(String type) {
        List<MaintainLogModel> logs = LitePal.where("type = ? and relateId = ?", type, String.valueOf(equipmentId))
                .order("date desc")
                .find(MaintainLogModel.class);
        logAdapter.setList(logs);
        tvEmptyLogs.setVisibility(logs == null || logs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开装备编辑弹窗，回调时刷新页面。
     */
    private void openEditPage() {
        // Fetches a fresh copy for the dialog and passes refresh as the callback so saved changes
        // are redrawn; if the record no longer exists no dialog opens.
        if (isBow) {
            BowModel bow = LitePal.find(BowModel.class, equipmentId);
            if (bow != null) {
                BowDialogs.showBowDialog(this, bow, this::refresh);
            }
        } else {
            ArrowModel arrow = LitePal.find(ArrowModel.class, equipmentId);
            if (arrow != null) {
                BowDialogs.showArrowDialog(this, arrow, this::refresh);
            }
        }
    }

    private void showDeleteBowDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("删除装备");
        builder.setMessage("删除后该装备及其维护日志将一并清除，确定删除吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("删除", (dialog, index) -> {
            // Logs are removed first using the same kind/id pair that loadLogs queries, then the
            // equipment row, and the page closes since there is nothing left to show.
            LitePal.deleteAll(MaintainLogModel.class, "type = ? and relateId = ?", isBow ? "弓" : "箭", String.valueOf(equipmentId));
            LitePal.delete(isBow ? BowModel.class : ArrowModel.class, equipmentId);
            dialog.dismiss();
            showToast("已删除");
            finish();
        });
        builder.create().show();
    }

    /**
     * 添加一条维护日志，日期取当前时间。
     */
    private void showAddLogDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setTitle("添加维护日志");
        builder.setLayout(R.layout.dialog_maintain_edit);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("保存", (dialog, index) -> {
            // The fields are looked up on the dialog because they belong to its inflated custom
            // layout, not to the activity.
            EditText etContent = dialog.findViewById(R.id.et_log_content);
            String content = etContent.getText().toString().trim();
            // Returning without dismiss keeps the dialog open so the user can fill in the content;
            // only the note may be left empty.
            if (TextUtils.isEmpty(content)) {
                showToast("请填写维护内容");
                return;
            }
            EditText etNote = dialog.findViewById(R.id.et_log_note);
            String note = etNote.getText().toString().trim();
            MaintainLogModel log = new MaintainLogModel();
            // Kind and relateId must match the pair loadLogs queries, or the new entry would not
            // appear in the list.
            log.setType(isBow ? "弓" : "箭");
            log.setRelateId(equipmentId);
            // Stamped with the save moment, so under "date desc" the new log sorts to the top.
            log.setDate(System.currentTimeMillis());
            log.setContent(content);
            log.setNote(note);
            log.save();
            dialog.dismiss();
            showToast("已添加");
            refresh();
        });
        builder.create().show();
    }

    /**
     * 确认后删除指定位置的维护日志并刷新页面。
     */
    private void showDeleteLogDialog(int position) {
        // getItemOrNull yields null for a position outside the current list, in which case no
        // dialog opens.
        MaintainLogModel log = logAdapter.getItemOrNull(position);
        if (log == null) {
            return;
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("删除日志");
        builder.setMessage("确定删除这条维护日志吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("删除", (dialog, index) -> {
            // Deletes by the captured entry's id, so the removed row is the one tapped even if
            // positions shift before the user confirms.
            LitePal.delete(MaintainLogModel.class, log.getId());
            dialog.dismiss();
            showToast("已删除");
            refresh();
        });
        builder.create().show();
    }

    /**
     * 空值显示为"--"。
     */
    private String valueOrDash(String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so either shows "--".
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
