/*
 * Builds the home screen: a fixed grid of tool tiles, a row of recently opened tools, and the
 * training records shown both as the newest four and as a full list. BaseActivity calls init once
 * to create the four adapters; onResume then reloads records from LitePal on every return, so
 * changes made on other screens show up. Opening a tool updates the recent list and starts the
 * matching screen; a long press on a record enters multi-select, and the top bar delete button
 * removes the selected records and reloads.
 */
package tai.mengzhu.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.activty.BowManagerActivity;
import tai.mengzhu.circle.activty.DistributionActivity;
import tai.mengzhu.circle.activty.KnowledgeActivity;
import tai.mengzhu.circle.activty.PhotoTargetActivity;
import tai.mengzhu.circle.activty.RecordDetailActivity;
import tai.mengzhu.circle.activty.ScoreActivity;
import tai.mengzhu.circle.activty.SptTimerActivity;
import tai.mengzhu.circle.activty.StatisticsActivity;
import tai.mengzhu.circle.activty.TrainingPlanActivity;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.RecentToolAdapter;
import tai.mengzhu.circle.adapter.ToolAdapter;
import tai.mengzhu.circle.adapter.TrainRecordAdapter;
import tai.mengzhu.circle.adapter.TrainRecordGridAdapter;
import tai.mengzhu.circle.entity.ToolModel;
import tai.mengzhu.circle.entity.TrainRecordModel;

/**
 * 首页：工具入口、最近使用的工具、训练记录（最新几条 + 全部，长按进入多选删除）。
 */
public class MainActivity extends BaseActivity {

    /**
     * Number of newest records in the top grid and also its column count, so they fill exactly one
     * row.
     */
    private static final int LATEST_COUNT = 4;

    /**
     * Positions must match screens, because openTool finds the screen by the tool's index here;
     * ToolModel has no equals override, so indexOf and remove compare the instances themselves.
     */
    private final List<ToolModel> tools = Arrays.asList(
            new ToolModel(R.drawable.ic_tool_score, "射箭记分", "点靶逐箭记分", 0xFFE53935),
            new ToolModel(R.drawable.ic_tool_photo, "靶纸拍照", "拍靶纸标记箭孔", 0xFF1E88E5),
            new ToolModel(R.drawable.ic_tool_stats, "训练统计", "成绩趋势与分布", 0xFF8E24AA),
            new ToolModel(R.drawable.ic_tool_spread, "箭着点分布", "落点与散布分析", 0xFFFB8C00),
            new ToolModel(R.drawable.ic_tool_spt, "SPT计时器", "专项体能计时", 0xFF00897B),
            new ToolModel(R.drawable.ic_tool_bow, "弓具管理", "弓箭参数与维护", 0xFF6D4C41),
            new ToolModel(R.drawable.ic_tool_knowledge, "射箭知识", "技术与规则文章", 0xFF3949AB),
            new ToolModel(R.drawable.ic_tool_plan, "训练计划", "目标与进度", 0xFF43A047));
    /** 与 tools 一一对应 */
    private final Class<?>[] screens = {ScoreActivity.class, PhotoTargetActivity.class,
            StatisticsActivity.class, DistributionActivity.class, SptTimerActivity.class,
            BowManagerActivity.class, KnowledgeActivity.class, TrainingPlanActivity.class};
    /**
     * Newest first, without duplicates; held only in this field, so it starts empty each time the
     * activity is created.
     */
    private final List<ToolModel> recentTools = new ArrayList<>();

    private RecentToolAdapter recentAdapter;
    private TrainRecordGridAdapter latestAdapter;
    private TrainRecordAdapter recordAdapter;
    private Button btnDelete;
    private TextView tvEmptyRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.app_name));
        // Hidden until a long press puts the record list into select mode.
        btnDelete = topBar.addRightTextButton("删除", R.id.topbar_right_delete);
        btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(v -> deleteSelected());
        tvEmptyRecords = findViewById(R.id.tv_empty_records);

        ToolAdapter toolAdapter = new ToolAdapter();
        toolAdapter.setList(tools);
        toolAdapter.setOnItemClickListener((a, v, p) -> openTool(tools.get(p)));
        setUp(R.id.rv_tools, new GridLayoutManager(this, 4), toolAdapter);

        recentAdapter = new RecentToolAdapter();
        recentAdapter.setOnItemClickListener((a, v, p) -> openTool(recentTools.get(p)));
        setUp(R.id.rv_recent, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), recentAdapter);

        latestAdapter = new TrainRecordGridAdapter();
        // Items in this grid always open the detail screen, even while the full list is in select
        // mode.
        latestAdapter.setOnItemClickListener((a, v, p) -> RecordDetailActivity.start(this, latestAdapter.getItem(p).getId()));
        setUp(R.id.rv_latest, new GridLayoutManager(this, LATEST_COUNT), latestAdapter);

        recordAdapter = new TrainRecordAdapter();
        recordAdapter.setOnItemClickListener((a, v, p) -> onRecordClick(recordAdapter.getItem(p)));
        recordAdapter.setOnItemLongClickListener((a, v, p) -> {
            recordAdapter.setSelectMode(true);
            btnDelete.setVisibility(View.VISIBLE);
            return true;
        });
        setUp(R.id.rv_records, new LinearLayoutManager(this), recordAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in init picks up records added or deleted on other screens;
        // onResume follows onCreate, so the adapters already exist.
        loadRecords();
    }

    private void setUp(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    /** 最近使用：最新的在前，不重复 */
    private void openTool(ToolModel tool) {
        // Removing first and then inserting at 0 moves an already listed tool to the front instead
        // of adding a second copy.
        recentTools.remove(tool);
        recentTools.add(0, tool);
        // A copy is passed so the adapter does not share the list this method keeps changing;
        // positions still match recentTools, which the click listener relies on.
        recentAdapter.setList(new ArrayList<>(recentTools));
        // Example: opening 训练统计 gives index 2 and starts StatisticsActivity.
        startActivity(new Intent(this, screens[tools.indexOf(tool)]));
    }

    private void onRecordClick(TrainRecordModel record) {
        // In select mode a tap toggles the record instead of opening its detail screen.
        if (recordAdapter.isSelectMode()) {
            recordAdapter.toggleSelection(record);
        } else {
            RecordDetailActivity.start(this, record.getId());
        }
    }

    private void deleteSelected() {
        for (long id : recordAdapter.getSelectedIds()) {
            LitePal.delete(TrainRecordModel.class, id);
        }
        // The count is read while select mode is still on, before setSelectMode(false).
        showToast("已删除" + recordAdapter.getSelectedCount() + "条记录");
        recordAdapter.setSelectMode(false);
        btnDelete.setVisibility(View.GONE);
        loadRecords();
    }

    private void loadRecords() {
        List<TrainRecordModel> records = LitePal.order("date desc").find(TrainRecordModel.class);
        recordAdapter.setList(records);
        // A copy of the first min(4, size) records: ten records give four, two give two, none give
        // an empty list without a subList range error.
        latestAdapter.setList(new ArrayList<>(records.subList(0, Math.min(LATEST_COUNT, records.size()))));
        tvEmptyRecords.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
