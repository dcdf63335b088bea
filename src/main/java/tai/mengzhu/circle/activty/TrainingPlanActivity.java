/*
 * Shows and edits training plans stored through LitePal: the newest in-progress plan (status 0)
 * fills a card, the other in-progress plans fill one list, and finished plans (status 1) fill a
 * history list. Each dialog action that changes a plan writes the PlanModel row and then calls
 * reloadPlans. reloadPlans re-queries both statuses and rebinds the card and both lists, so the
 * screen follows the database rather than in-memory edits. currentPlan is the shared state: the
 * card's click, long-click and remind switch all act on whatever the latest reload put there.
 */
package tai.mengzhu.circle.activty;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.PlanAdapter;
import tai.mengzhu.circle.util.ArcheryContent;
import tai.mengzhu.circle.entity.PlanModel;

/**
 * 训练计划 activity
 */
public class TrainingPlanActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_c_kind)
    TextView tvCKind;
    @BindView(R.id.cv_content)
    View cvContent;
    @BindView(R.id.tv_c_name)
    TextView tvCName;
    @BindView(R.id.progress_current)
    ProgressBar progressCurrent;
    @BindView(R.id.tv_c_progress)
    TextView tvCProgress;
    @BindView(R.id.sw_remind)
    Switch swRemind;
    @BindView(R.id.tv_current_empty)
    TextView tvCurrentEmpty;
    @BindView(R.id.tv_empty_plans)
    TextView tvEmptyPlans;
    @BindView(R.id.rv_plans)
    RecyclerView rvPlans;
    @BindView(R.id.tv_empty_history)
    TextView tvEmptyHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    /**
     * plansAdapter holds the in-progress plans other than currentPlan; historyAdapter holds the
     * finished ones, newest finishTime first.
     */
    private PlanAdapter plansAdapter;
    private PlanAdapter historyAdapter;
    // 当前正在推进的那个进行中计划（取创建时间最新的进行中计划）
    private PlanModel currentPlan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_plan;
    }

    @Override
    protected void init() {
        topBar.setTitle("训练计划");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("添加", R.id.topbar_right_add).setOnClickListener(this::onAddClick);

        // 进行中计划列表（这里放除了当前计划外的其它进行中计划，保持简洁）
        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        plansAdapter = new PlanAdapter();
        rvPlans.setAdapter(plansAdapter);
        plansAdapter.setOnItemClickListener(this::onPlanClick);

        // 已完成历史列表
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new PlanAdapter();
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this::onHistoryClick);

        // 当前计划卡片：点击弹出操作，长按编辑
        cvContent.setOnClickListener(v -> showPlanActions(currentPlan));
        cvContent.setOnLongClickListener(v -> {
            showPlanEditor(currentPlan);
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists and the card are re-queried every time the activity resumes.
        reloadPlans();
    }

    // ==================== 点击事件 ====================

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        showAddPlanDialog();
    }

    private void onPlanClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemOrNull gives null for an out-of-range position, and showPlanActions ignores null.
        PlanModel plan = plansAdapter.getItemOrNull(position);
        showPlanActions(plan);
    }

    private void onHistoryClick(BaseQuickAdapter adapter, View view, int position) {
        PlanModel plan = historyAdapter.getItemOrNull(position);
        showHistoryActions(plan);
    }

    private void onRemindToggled(CompoundButton buttonView, boolean isChecked) {
        // 仅当前计划可开关提醒
        if (currentPlan != null && currentPlan.isRemind() != isChecked) {
            currentPlan.setRemind(isChecked);
            currentPlan.update(currentPlan.getId());
        }
    }

    // ==================== 弹窗 ====================

    /**
     * 新增计划：从模板选择 or 自定义目标
     */
    private void showAddPlanDialog() {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle("添加训练计划");
        builder.addItems(
                new String[]{"选择模板", "自定义目标"},
                (dialog, which) -> onAddOptionChosen(dialog, which)
        ).create().show();
    }

    private void onAddOptionChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the menu index: 0 opens the template picker, and any other index opens the
        // editor in create mode.
        if (which == 0) {
            showTemplatePicker();
        } else {
            showPlanEditor(null);
        }
    }

    /**
     * 模板选择列表
     */
    private void showTemplatePicker() {
        // The names are copied in the same order as templates, so the chosen menu index maps
        // straight back to templates.get(which) in addTemplatePlan.
        List<PlanModel> templates = ArcheryContent.loadPlans();
        String[] names = new String[templates.size()];
        for (int i = 0; i < templates.size(); i++) {
            names[i] = templates.get(i).getName();
        }
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle("选择模板");
        builder.addItems(names, (dialog, which) -> addTemplatePlan(templates, dialog, which)).create().show();
    }

    /**
     * 点击进行中计划：+1 / 完成 / 删除
     */
    private void showPlanActions(PlanModel plan) {
        if (plan == null) {
            return;
        }
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle(plan.getName());
        builder.addItems(
                new String[]{"进度+1", "标记完成", "删除计划"},
                (dialog, which) -> onPlanOptionChosen(plan, dialog, which)
        ).create().show();
    }

    private void onPlanOptionChosen(PlanModel plan, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The indexes follow the item array above: 0 adds one, 1 completes, and anything else asks
        // before deleting.
        if (which == 0) {
            advanceProgress(plan);
        } else if (which == 1) {
            completePlan(plan);
        } else {
            confirmDeletePlan(plan);
        }
    }

    /**
     * 点击已完成历史：重新开启 / 删除
     */
    private void showHistoryActions(PlanModel plan) {
        if (plan == null) {
            return;
        }
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle(plan.getName());
        builder.addItems(
                new String[]{"重新开启", "删除记录"},
                (dialog, which) -> onHistoryOptionChosen(plan, dialog, which)
        ).create().show();
    }

    private void onHistoryOptionChosen(PlanModel plan, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // 重新开启：回到进行中，清除完成时间
            plan.setStatus(0);
            plan.setFinishTime(0L);
            plan.update(plan.getId());
            reloadPlans();
        } else {
            confirmDeletePlan(plan);
        }
    }

    /**
     * 模板加入：关闭提醒后保存
     */
    private void addTemplatePlan(List<PlanModel> templates, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The remind flag is cleared before saving. Status, progress and createTime stay as the
        // template holds them, and they decide where the plan appears after the reload.
        PlanModel tpl = templates.get(which);
        tpl.setRemind(false);
        tpl.save();
        showMessage("已添加计划");
        reloadPlans();
    }

    /** 标记完成：当前值不足时补到目标值 */
    private void completePlan(PlanModel plan) {
        plan.setStatus(1);
        plan.setFinishTime(System.currentTimeMillis());
        // This keeps a finished plan's progress full: for example, 3/10 becomes 10/10, while a
        // value already above the target is left alone.
        if (plan.getCurrentValue() < plan.getTargetValue()) {
            plan.setCurrentValue(plan.getTargetValue());
        }
        plan.update(plan.getId());
        showMessage("已完成");
        reloadPlans();
    }

    /** 手动 +1 推进进度 */
    private void advanceProgress(PlanModel plan) {
        // Example: with target 5 and current 4, next is 5 >= 5, so the plan is finished in the
        // same update and moves to history. With current 2, it just becomes 3.
        int next = plan.getCurrentValue() + 1;
        plan.setCurrentValue(next);
        if (next >= plan.getTargetValue()) {
            plan.setStatus(1);
            plan.setFinishTime(System.currentTimeMillis());
            showMessage("恭喜！目标已达成");
        }
        plan.update(plan.getId());
        reloadPlans();
    }

    // ==================== 数据加载 ====================

    private void reloadPlans() {
        // Newest createTime first puts the plan that becomes currentPlan at index 0.
        List<PlanModel> inProgress = LitePal.where("status = ?", "0")
                .order("createTime desc").find(PlanModel.class);
        List<PlanModel> history = LitePal.where("status = ?", "1")
                .order("finishTime desc").find(PlanModel.class);

        // 当前推进的计划 = 最新的一个进行中
        currentPlan = inProgress.isEmpty() ? null : inProgress.get(0);
        bindCurrentPlan();

        // 其余进行中计划进列表
        List<PlanModel> others = new ArrayList<>();
        // subList(1, size) skips currentPlan. With zero or one in-progress plans, others stays
        // empty and the empty label shows instead.
        if (inProgress.size() > 1) {
            others.addAll(inProgress.subList(1, inProgress.size()));
        }
        plansAdapter.setList(others);
        // Each list and its empty label are toggled as a pair, so exactly one of the two is
        // visible.
        rvPlans.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyPlans.setVisibility(others.isEmpty() ? View.VISIBLE : View.GONE);

        historyAdapter.setList(history);
        rvHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyHistory.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void bindCurrentPlan() {
        if (currentPlan == null) {
            tvCKind.setVisibility(View.GONE);
            cvContent.setVisibility(View.GONE);
            tvCurrentEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvCKind.setVisibility(View.VISIBLE);
        cvContent.setVisibility(View.VISIBLE);
        tvCurrentEmpty.setVisibility(View.GONE);
        tvCKind.setText(currentPlan.getKind());
        tvCName.setText(currentPlan.getName());
        // The max is at least 1, so a zero target still gives a usable bar. ProgressBar clamps a
        // currentValue above the max.
        progressCurrent.setMax(Math.max(currentPlan.getTargetValue(), 1));
        progressCurrent.setProgress(currentPlan.getCurrentValue());
        tvCProgress.setText("当前 " + currentPlan.getCurrentValue() + " / 目标 " + currentPlan.getTargetValue()
                + " " + currentPlan.getUnit());
        // setChecked 会触发监听，先移除再设
        swRemind.setOnCheckedChangeListener(null);
        swRemind.setChecked(currentPlan.isRemind());
        swRemind.setOnCheckedChangeListener((buttonView, isChecked) -> onRemindToggled(buttonView, isChecked));
    }

    // ==================== 编辑弹窗（自定义目标 / 编辑已有计划） ====================

    /**
     * @param plan null = 新建自定义目标；非 null = 编辑已有计划
     */
    private void showPlanEditor(PlanModel plan) {
        // plan is null in create mode or an existing row in edit mode. The save action captures
        // this same object and updates it in place.
        final boolean isEdit = plan != null;
        final QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setTitle(isEdit ? "编辑目标" : "自定义目标");
        builder.setLayout(R.layout.dialog_plan_edit);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("保存", (dialog, index) -> savePlan(isEdit, plan, dialog, index));
        final QMUIDialog dialog = builder.create();
        dialog.show();
        // 先绑定 chip（默认选中"周计划"），编辑时再按已有类型选中，免得两个 chip 同时高亮
        bindChipSelection(dialog);

        if (isEdit) {
            // 编辑已有计划：回填已有目标
            setDialogText(dialog, R.id.et_plan_name, plan.getName());
            // The target is written as decimal text so that savePlan's Integer.parseInt reads it
            // back unchanged.
            setDialogText(dialog, R.id.et_plan_target, String.valueOf(plan.getTargetValue()));
            setDialogText(dialog, R.id.et_plan_unit, plan.getUnit());
            setDialogText(dialog, R.id.et_plan_content, plan.getContent());
            final Switch sw = dialog.findViewById(R.id.sw_plan_remind);
            // When the switch is missing, the remind choice is not restored, and savePlan then
            // stores remind as false.
            if (sw != null) {
                sw.setChecked(plan.isRemind());
            }
            // A kind that matches none of the three labels leaves every chip unselected, which
            // readSelectedKind reads back as the week plan unless the user taps a chip.
            selectKindChip(dialog, plan.getKind());
        }
    }

    /** 给类型 chip 绑定选中（互斥高亮）效果 */
    private void bindChipSelection(QMUIDialog dialog) {
        final TextView chipWeek = dialog.findViewById(R.id.chip_plan_week);
        final TextView chipMonth = dialog.findViewById(R.id.chip_plan_month);
        final TextView chipLong = dialog.findViewById(R.id.chip_plan_long);
        // Each click selects only the tapped chip and clears the other two, so at most one kind is
        // selected at a time.
        View.OnClickListener listener = v -> {
            chipWeek.setSelected(v == chipWeek);
            chipMonth.setSelected(v == chipMonth);
            chipLong.setSelected(v == chipLong);
        };
        chipWeek.setOnClickListener(listener);
        chipMonth.setOnClickListener(listener);
        chipLong.setOnClickListener(listener);
        // 默认选中"周计划"
        chipWeek.setSelected(true);
    }

    private void selectKindChip(QMUIDialog dialog, String kind) {
        dialog.findViewById(R.id.chip_plan_week).setSelected("周计划".equals(kind));
        dialog.findViewById(R.id.chip_plan_month).setSelected("月计划".equals(kind));
        dialog.findViewById(R.id.chip_plan_long).setSelected("长期目标".equals(kind));
    }

    private String readSelectedKind(QMUIDialog dialog) {
        // Month and long-term are checked first, so both "no selection" and "week selected" give
        // the week plan.
        if (dialog.findViewById(R.id.chip_plan_month).isSelected()) {
            return "月计划";
        }
        if (dialog.findViewById(R.id.chip_plan_long).isSelected()) {
            return "长期目标";
        }
        return "周计划";
    }

    private void savePlan(boolean isEdit, PlanModel existed, QMUIDialog dialog, int which) {
        String name = getDialogText(dialog, R.id.et_plan_name);
        if (TextUtils.isEmpty(name)) {
            showMessage("请填写目标名称");
            return;
        }
        String targetStr = getDialogText(dialog, R.id.et_plan_target);
        // A blank or non-numeric entry makes parseInt throw, which leaves target at 0. The next
        // check rejects that, along with negatives: both "abc" and "-3" show the error and keep
        // the dialog open.
        int target = 0;
        try {
            target = Integer.parseInt(targetStr);
        } catch (Exception ignored) {
        }
        if (target <= 0) {
            showMessage("请填写正确的目标值");
            return;
        }

        // In edit mode the passed object is changed and updated by its id. Otherwise a new
        // PlanModel is filled and inserted.
        PlanModel plan = isEdit ? existed : new PlanModel();
        plan.setName(name);
        plan.setKind(readSelectedKind(dialog));
        plan.setTargetValue(target);
        String unit = getDialogText(dialog, R.id.et_plan_unit);
        plan.setUnit(TextUtils.isEmpty(unit) ? "次" : unit);
        plan.setContent(getDialogText(dialog, R.id.et_plan_content));
        Switch sw = dialog.findViewById(R.id.sw_plan_remind);
        plan.setRemind(sw != null && sw.isChecked());

        if (isEdit) {
            // 编辑不动 currentValue
            plan.update(plan.getId());
        } else {
            // 新建目标默认进行中、进度 0（手动推进）
            plan.setStatus(0);
            plan.setCurrentValue(0);
            plan.setCreateTime(System.currentTimeMillis());
            plan.save();
        }
        showMessage("已保存");
        // The dialog closes only after a successful save, because the validation returns above
        // leave it open for correction.
        dialog.dismiss();
        reloadPlans();
    }

    private void deletePlan(PlanModel plan, QMUIDialog dialog, int which) {
        dialog.dismiss();
        // The row is deleted by id only. The reload then drops the plan from the lists and from
        // currentPlan.
        LitePal.delete(PlanModel.class, plan.getId());
        showMessage("已删除");
        reloadPlans();
    }

    /**
     * Shared by in-progress and finished plans; nothing is deleted unless the user picks the
     * delete action.
     */
    private void confirmDeletePlan(PlanModel plan) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("删除计划");
        builder.setMessage("确定删除\"" + plan.getName() + "\"吗？删除后不可恢复。");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("删除", (dialog, index) -> deletePlan(plan, dialog, index)).create().show();
    }

    // ==================== 工具 ====================

    private void setDialogText(QMUIDialog dialog, int resId, String content) {
        TextView tv = dialog.findViewById(resId);
        // Empty content leaves the field's layout text untouched.
        if (tv != null && !TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    private String getDialogText(QMUIDialog dialog, int resId) {
        TextView tv = dialog.findViewById(resId);
        // Returns trimmed text, or an empty string when the view or its text is absent, so callers
        // can test it with TextUtils.isEmpty.
        return tv == null || tv.getText() == null ? "" : tv.getText().toString().trim();
    }
}
