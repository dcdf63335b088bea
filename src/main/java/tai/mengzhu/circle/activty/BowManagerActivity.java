/*
 * Lists the bows and arrows stored through LitePal in two tabbed RecyclerViews, showing only the
 * selected tab's list and empty hint. init builds both adapters and selects the bow tab. onResume
 * and each add-dialog confirmation reload both lists newest first. Tapping a row or its edit icon
 * opens BowDetailActivity with a flag that says whether the id belongs to a bow or an arrow. The
 * bowTabSelected field is shared state: it drives visibility in loadLists and decides which add
 * dialog the top-bar button opens.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.ArrowAdapter;
import tai.mengzhu.circle.adapter.BowAdapter;
import tai.mengzhu.circle.entity.ArrowModel;
import tai.mengzhu.circle.entity.BowModel;
import tai.mengzhu.circle.util.BowDialogs;

/**
 * 弓箭管理页；展示已录入的弓和箭，可新增、查看
 */
public class BowManagerActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.chip_tab_bow)
    TextView chipTabBow;
    @BindView(R.id.chip_tab_arrow)
    TextView chipTabArrow;
    @BindView(R.id.rv_bow)
    RecyclerView rvBow;
    @BindView(R.id.rv_arrow)
    RecyclerView rvArrow;
    @BindView(R.id.tv_empty_bow)
    TextView tvEmptyBow;
    @BindView(R.id.tv_empty_arrow)
    TextView tvEmptyArrow;

    private BowAdapter bowAdapter;
    private ArrowAdapter arrowAdapter;
    /**
     * True while the bow tab is shown; switchTab is its only writer, and loadLists and
     * showAddTypeDialog read it.
     */
    private boolean bowTabSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bow_manager;
    }

    @Override
    protected void init() {
        topBar.setTitle("弓具管理");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        // The 添加 button opens the bow or the arrow dialog according to the tab selected at the
        // moment of the tap.
        topBar.addRightTextButton("添加", R.id.topbar_right_add).setOnClickListener(v -> onAddClick(v));

        // Build adapters
        bowAdapter = new BowAdapter();
        rvBow.setLayoutManager(new LinearLayoutManager(context));
        rvBow.setAdapter(bowAdapter);
        arrowAdapter = new ArrowAdapter();
        rvArrow.setLayoutManager(new LinearLayoutManager(context));
        rvArrow.setAdapter(arrowAdapter);
        // Item click and edit icon both open the detail page
        bowAdapter.setOnItemClickListener((adapter, view, position) -> onBowItemClick(adapter, view, position));
        // Child clicks are filtered to the iv_edit id inside the handler; a child click from any
        // other id does nothing.
        bowAdapter.setOnItemChildClickListener((adapter, view, position) -> onBowEditClick(adapter, view, position));
        arrowAdapter.setOnItemClickListener((adapter, view, position) -> onArrowItemClick(adapter, view, position));
        arrowAdapter.setOnItemChildClickListener((adapter, view, position) -> onArrowEditClick(adapter, view, position));

        // Sets the initial chip selection and fills both lists before the page is first shown.
        switchTab(true);
    }

    /**
     * Both chips share one handler, and the view id picks the tab; tapping the tab that is already
     * selected still reloads the lists.
     */
    @OnClick({R.id.chip_tab_bow, R.id.chip_tab_arrow})
    public void onClick(View v) {
        if (v.getId() == R.id.chip_tab_bow) {
            switchTab(true);
        } else if (v.getId() == R.id.chip_tab_arrow) {
            switchTab(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the lists after returning from another screen,
        // without relying on any result callback.
        loadLists();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        showAddTypeDialog();
    }

    private void onBowItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemOrNull returns null for a position outside the current list, so a stale position
        // after a reload opens nothing instead of throwing.
        BowModel b = bowAdapter.getItemOrNull(position);
        if (b != null) BowDetailActivity.start(context, true, b.getId());
    }

    private void onBowEditClick(BaseQuickAdapter adapter, View view, int position) {
        BowModel b = bowAdapter.getItemOrNull(position);
        // Passes true for bows; the row tap and the edit icon lead to the same detail page.
        if (b != null && view.getId() == R.id.iv_edit) BowDetailActivity.start(context, true, b.getId());
    }

    private void onArrowItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrowModel a = arrowAdapter.getItemOrNull(position);
        // Passes false so the detail page treats the id as an arrow id.
        if (a != null) BowDetailActivity.start(context, false, a.getId());
    }

    private void onArrowEditClick(BaseQuickAdapter adapter, View view, int position) {
        ArrowModel a = arrowAdapter.getItemOrNull(position);
        if (a != null && view.getId() == R.id.iv_edit) BowDetailActivity.start(context, false, a.getId());
    }

    private void onBowAddConfirmed() {
        loadLists();
    }

    private void onArrowAddConfirmed() {
        loadLists();
    }

    private void showAddTypeDialog() {
        if (bowTabSelected) {
            BowDialogs.showBowDialog(this, null, () -> onBowAddConfirmed());
        } else {
            BowDialogs.showArrowDialog(this, null, () -> onArrowAddConfirmed());
        }
    }

    private void loadLists() {
        // Both tables are queried on every call, newest createTime first, even though only one
        // list is visible, so switching tabs always shows fresh data.
        bowAdapter.setList(LitePal.order("createTime desc").find(BowModel.class));
        arrowAdapter.setList(LitePal.order("createTime desc").find(ArrowModel.class));
        rvBow.setVisibility(bowTabSelected ? View.VISIBLE : View.GONE);
        rvArrow.setVisibility(bowTabSelected ? View.GONE : View.VISIBLE);
        // The empty hint shows only for the visible tab and only when its adapter has no rows. For
        // example, on the arrow tab with zero arrows, rvArrow is visible but empty, tvEmptyArrow
        // shows, and tvEmptyBow stays gone.
        tvEmptyBow.setVisibility(bowTabSelected && bowAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        tvEmptyArrow.setVisibility(!bowTabSelected && arrowAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void switchTab(boolean bow) {
        // The flag is set before loadLists runs so that the visibility rules read the new tab.
        bowTabSelected = bow;
        chipTabBow.setSelected(bow);
        chipTabArrow.setSelected(!bow);
        loadLists();
    }
}
