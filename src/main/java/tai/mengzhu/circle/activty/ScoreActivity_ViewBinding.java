/*
 * Binds a ScoreActivity to its inflated layout. The constructor finds each view by id under
 * source, casts it to the field's widget type and writes it into the activity. It then gives every
 * button a debouncing click listener that forwards to target.onClick. The size, bow and
 * arrow-count buttons are both stored in fields and wired for clicks. The previous, next, undo and
 * finish buttons only get listeners, and the round label, TargetView and score labels are stored
 * without one. All lookups happen once, inside the constructor, and a missing id makes the lookup
 * throw instead of leaving a null field.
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

import tai.mengzhu.circle.view.TargetView;

/**
 * Implements Unbinder so the holder of this binding can call unbind(); all the binding work
 * happens in the constructor.
 */
public class ScoreActivity_ViewBinding implements Unbinder {
    /**
     * source is the root view searched for every id and target receives the results. Each
     * description string names the field or method, so the error thrown for a missing or wrongly
     * typed view says which binding failed.
     */
    public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
        // Reused for each button that is both a field and a click target: the raw view is found
        // once, then cast for the field and given the listener.
        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.llSettings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'llSettings'", LinearLayout.class);
        // Lookup and cast are split because the same uncast View is needed for setOnClickListener
        // and for the private reference kept below.
        view = Utils.findRequiredView(source, R.id.btn_size_122, "field 'btnSize122' and method 'onClick'");
        target.btnSize122 = Utils.castView(view, R.id.btn_size_122, "field 'btnSize122'", TextView.class);
        btnSize122View = view;
        // Clicks that arrive before the main thread re-enables the debounce flag shared by these
        // listeners are dropped, so a fast double tap reaches onClick only once. onClick gets the
        // tapped view and must tell the buttons apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same three steps for the next size button; btnSize122, btnSize80 and btnSize40 all route
        // into the one onClick.
        view = Utils.findRequiredView(source, R.id.btn_size_80, "field 'btnSize80' and method 'onClick'");
        target.btnSize80 = Utils.castView(view, R.id.btn_size_80, "field 'btnSize80'", TextView.class);
        btnSize80View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_size_40, "field 'btnSize40' and method 'onClick'");
        target.btnSize40 = Utils.castView(view, R.id.btn_size_40, "field 'btnSize40'", TextView.class);
        btnSize40View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The bow-type buttons follow the same pattern, and inside onClick only the view id tells
        // them apart.
        view = Utils.findRequiredView(source, R.id.btn_bow_recurve, "field 'btnBowRecurve' and method 'onClick'");
        target.btnBowRecurve = Utils.castView(view, R.id.btn_bow_recurve, "field 'btnBowRecurve'", TextView.class);
        btnBowRecurveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_compound, "field 'btnBowCompound' and method 'onClick'");
        target.btnBowCompound = Utils.castView(view, R.id.btn_bow_compound, "field 'btnBowCompound'", TextView.class);
        btnBowCompoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_barebow, "field 'btnBowBarebow' and method 'onClick'");
        target.btnBowBarebow = Utils.castView(view, R.id.btn_bow_barebow, "field 'btnBowBarebow'", TextView.class);
        btnBowBarebowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_traditional, "field 'btnBowTraditional' and method 'onClick'");
        target.btnBowTraditional = Utils.castView(view, R.id.btn_bow_traditional, "field 'btnBowTraditional'", TextView.class);
        btnBowTraditionalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The arrow-count buttons are bound the same way, each with its own field and a listener
        // to the shared onClick.
        view = Utils.findRequiredView(source, R.id.btn_arrows_3, "field 'btnArrows3' and method 'onClick'");
        target.btnArrows3 = Utils.castView(view, R.id.btn_arrows_3, "field 'btnArrows3'", TextView.class);
        btnArrows3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_arrows_6, "field 'btnArrows6' and method 'onClick'");
        target.btnArrows6 = Utils.castView(view, R.id.btn_arrows_6, "field 'btnArrows6'", TextView.class);
        btnArrows6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These five are display views with no listener, so a single typed lookup both finds and
        // casts each one.
        target.tvRound = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'tvRound'", TextView.class);
        target.target = Utils.findRequiredViewAsType(source, R.id.target, "field 'target'", TargetView.class);
        target.tvGroupScores = Utils.findRequiredViewAsType(source, R.id.tv_group_scores, "field 'tvGroupScores'", TextView.class);
        target.tvGroupTotal = Utils.findRequiredViewAsType(source, R.id.tv_group_total, "field 'tvGroupTotal'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        // The group navigation, undo and finish buttons have no field in the activity. Only a
        // listener is attached, and the found view is kept in this class.
        btnPrevGroupView = Utils.findRequiredView(source, R.id.btn_prev_group, "method 'onClick'");
        btnPrevGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnNextGroupView = Utils.findRequiredView(source, R.id.btn_next_group, "method 'onClick'");
        btnNextGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnUndoView = Utils.findRequiredView(source, R.id.btn_undo, "method 'onClick'");
        btnUndoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnFinishView = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
        btnFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Each of these holds a view that received a click listener; all are assigned in the
     * constructor.
     */
    private View btnSize122View;

    private View btnSize80View;

    private View btnSize40View;

    private View btnBowRecurveView;

    private View btnBowCompoundView;

    private View btnBowBarebowView;

    private View btnBowTraditionalView;

    private View btnArrows3View;

    private View btnArrows6View;

    private View btnPrevGroupView;

    private View btnNextGroupView;

    private View btnUndoView;

    private View btnFinishView;

    /**
     * Clears nothing: the activity's fields and the click listeners stay in place after this
     * returns.
     */
    @Override
    public void unbind() {
    }
}
