/*
 * Connects RecordDetailActivity's layout to the activity. The constructor looks up each view by
 * id, checks its type and assigns it to the matching package-visible field. It then attaches one
 * click listener to each of the four action buttons. All four forward to the activity's single
 * onClick, which tells them apart by view id. The button views are kept so that unbind can later
 * detach those listeners.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.TargetView;

/**
 * Holds only the four button views. The activity's view fields are set directly and are not
 * cleared here.
 */
public class RecordDetailActivity_ViewBinding implements Unbinder {

    private View btnEditView;
    private View btnExportView;
    private View btnShareView;
    private View btnDeleteView;

    /**
     * Each required lookup throws an exception naming the field or method when the id is missing
     * or has another type. So every id used here must exist in the activity's layout.
     */
    public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.tvBow = Utils.findRequiredViewAsType(source, R.id.tv_bow, "field 'tvBow'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvArrows = Utils.findRequiredViewAsType(source, R.id.tv_arrows, "field 'tvArrows'", TextView.class);
        target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.cardPhoto = Utils.findRequiredViewAsType(source, R.id.card_photo, "field 'cardPhoto'", LinearLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.target = Utils.findRequiredViewAsType(source, R.id.target, "field 'target'", TargetView.class);
        target.rvScores = Utils.findRequiredViewAsType(source, R.id.rv_scores, "field 'rvScores'", RecyclerView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChartView.class);
        target.tvSpread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tvSpread'", TextView.class);
        target.tvOffset = Utils.findRequiredViewAsType(source, R.id.tv_offset, "field 'tvOffset'", TextView.class);
        target.tvBias = Utils.findRequiredViewAsType(source, R.id.tv_bias, "field 'tvBias'", TextView.class);
        View view;
        // Button lookups need only a plain View, because the listener just passes the clicked view
        // on.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        btnEditView = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession. A double
        // tap therefore reaches onClick once, for example opening one delete dialog rather than
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the clicked view itself, and the activity branches on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_export, "method 'onClick'");
        btnExportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run at most once. It dereferences the stored buttons before nulling them, so a second
     * call would throw a NullPointerException.
     */
    @Override
    public void unbind() {
        // Clearing the listener drops the reference from each button back to the activity.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        btnExportView.setOnClickListener(null);
        btnExportView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
