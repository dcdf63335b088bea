/*
 * Binds BowManagerActivity's views into its fields and routes clicks on both tab chips to the
 * activity's single onClick, which tells them apart by view id. Each chip is looked up once and
 * serves both as a field and as a click source.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 弓箭管理页
 */
public class BowManagerActivity_ViewBinding implements Unbinder {
    /**
     * Hold the chip views whose listeners forward to target.onClick.
     */
    private View chipTabBowView;
    private View chipTabArrowView;

    public BowManagerActivity_ViewBinding(final BowManagerActivity target, View source) {
        View view;


        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // Looked up as a plain View first so the same instance can be cast for the field and then
        // given the listener; the description names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.chip_tab_bow, "field 'chipTabBow' and method 'onClick'");
        // castView throws if the view under this id is not a TextView.
        target.chipTabBow = Utils.castView(view, R.id.chip_tab_bow, "field 'chipTabBow'", TextView.class);
        chipTabBowView = view;
        chipTabBowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on because onClick dispatches on v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chip_tab_arrow, "field 'chipTabArrow' and method 'onClick'");
        target.chipTabArrow = Utils.castView(view, R.id.chip_tab_arrow, "field 'chipTabArrow'", TextView.class);
        chipTabArrowView = view;
        chipTabArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are bound as fields only, with no listeners.
        target.tvEmptyBow = Utils.findRequiredViewAsType(source, R.id.tv_empty_bow, "field 'tvEmptyBow'", TextView.class);
        target.tvEmptyArrow = Utils.findRequiredViewAsType(source, R.id.tv_empty_arrow, "field 'tvEmptyArrow'",
                TextView.class);
        target.rvBow = Utils.findRequiredViewAsType(source, R.id.rv_bow, "field 'rvBow'", RecyclerView.class);
        target.rvArrow = Utils.findRequiredViewAsType(source, R.id.rv_arrow, "field 'rvArrow'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
