/*
 * Binds a SptTimerActivity to its inflated layout. The constructor finds each view by id under
 * source, casts it to the field's widget type and assigns it into the activity. It then gives the
 * four mode cards and the start, reset and settings buttons a debouncing listener that forwards to
 * target.onClick, where the view id picks the action. The subtitle labels, progress ring and
 * countdown texts are only assigned. A missing or wrongly typed view makes the lookup throw rather
 * than leave a null field.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.CircleProgressView;

/**
 * Implements Unbinder so the binding can be released through unbind(); all the work happens in the
 * constructor.
 */
public class SptTimerActivity_ViewBinding implements Unbinder {
    public SptTimerActivity_ViewBinding(SptTimerActivity target, View source) {
        // Holds each clickable view between its lookup, its cast and the attachment of its
        // listener.
        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // Cards are clickable LinearLayouts: one view becomes both the field and the click source,
        // so a card tap reaches switchMode through onClick.
        view = Utils.findRequiredView(source, R.id.card_endurance, "field 'cardEndurance' and method 'onClick'");
        target.cardEndurance = Utils.castView(view, R.id.card_endurance, "field 'cardEndurance'", LinearLayout.class);
        cardEnduranceView = view;
        // Clicks arriving before the main thread re-enables the debounce flag shared by all these
        // listeners are dropped, so a fast double tap triggers one mode switch or start toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_strength, "field 'cardStrength' and method 'onClick'");
        target.cardStrength = Utils.castView(view, R.id.card_strength, "field 'cardStrength'", LinearLayout.class);
        cardStrengthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_flex, "field 'cardFlex' and method 'onClick'");
        target.cardFlex = Utils.castView(view, R.id.card_flex, "field 'cardFlex'", LinearLayout.class);
        cardFlexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_pyramid, "field 'cardPyramid' and method 'onClick'");
        target.cardPyramid = Utils.castView(view, R.id.card_pyramid, "field 'cardPyramid'", LinearLayout.class);
        cardPyramidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These are display-only views: one typed lookup each and no listener.
        target.tvSubEndurance = Utils.findRequiredViewAsType(source, R.id.tv_sub_endurance, "field 'tvSubEndurance'", TextView.class);
        target.tvSubStrength = Utils.findRequiredViewAsType(source, R.id.tv_sub_strength, "field 'tvSubStrength'", TextView.class);
        target.tvSubFlex = Utils.findRequiredViewAsType(source, R.id.tv_sub_flex, "field 'tvSubFlex'", TextView.class);
        target.tvSubPyramid = Utils.findRequiredViewAsType(source, R.id.tv_sub_pyramid, "field 'tvSubPyramid'", TextView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
        target.tvPhase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tvPhase'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.tvRoundInfo = Utils.findRequiredViewAsType(source, R.id.tv_round_info, "field 'tvRoundInfo'", TextView.class);
        // updateDisplay rewrites this button's text on every state change, but onClick dispatches
        // only on its id.
        view = Utils.findRequiredView(source, R.id.btn_spt_start, "field 'btnStart' and method 'onClick'");
        target.btnStart = Utils.castView(view, R.id.btn_spt_start, "field 'btnStart'", TextView.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_spt_reset, "field 'btnReset' and method 'onClick'");
        target.btnReset = Utils.castView(view, R.id.btn_spt_reset, "field 'btnReset'", TextView.class);
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_spt_setting, "field 'btnSetting' and method 'onClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_spt_setting, "field 'btnSetting'", TextView.class);
        btnSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Each of these references a view that received a listener; all are assigned in the
     * constructor.
     */
    private View cardEnduranceView;

    private View cardStrengthView;

    private View cardFlexView;

    private View cardPyramidView;

    private View btnStartView;

    private View btnResetView;

    private View btnSettingView;

    /**
     * Clears nothing: the activity's fields and click listeners remain set after this returns.
     */
    @Override
    public void unbind() {
    }
}
