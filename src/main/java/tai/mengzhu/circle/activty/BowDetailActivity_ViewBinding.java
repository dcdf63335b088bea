/*
 * Wires a BowDetailActivity to its inflated layout. The constructor looks up each required view
 * under source and assigns it directly into the activity's fields. It then attaches click handlers
 * to the add-log and delete buttons, which call back into the activity. The layout must already
 * exist under source, because any missing id fails the lookup, and the activity's view fields are
 * usable only after this constructor returns.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 弓箭详情页
 */
public class BowDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held by the binding so it keeps the button view whose listener forwards to onAddLogClick;
     * the activity itself has no field for this button.
     */
    private View addLogButton;
    private View deleteButton;

    /**
     * target is final because the anonymous listeners below capture it; source is the root whose
     * subtree must contain every id looked up here.
     */
    public BowDetailActivity_ViewBinding(final BowDetailActivity target, View source) {
        // Each required lookup throws an IllegalStateException whose message includes the quoted
        // description when the id is absent or the view is not of the requested class.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.labelBType = Utils.findRequiredViewAsType(source, R.id.label_b_type, "field 'labelBType'", TextView.class);
        target.tvBName = Utils.findRequiredViewAsType(source, R.id.tv_b_name, "field 'tvBName'", TextView.class);
        target.tvBType = Utils.findRequiredViewAsType(source, R.id.tv_b_type, "field 'tvBType'", TextView.class);
        target.tvBBrand = Utils.findRequiredViewAsType(source, R.id.tv_b_brand, "field 'tvBBrand'", TextView.class);
        target.tvBPurchase = Utils.findRequiredViewAsType(source, R.id.tv_b_purchase, "field 'tvBPurchase'", TextView.class);
        // The bow and arrow parameter cards are both bound unconditionally, so the layout must
        // contain both whichever kind of item the page shows.
        target.cardBowParams = Utils.findRequiredViewAsType(source, R.id.card_bow_params, "field 'cardBowParams'",
                LinearLayout.class);
        target.cardArrowParams = Utils.findRequiredViewAsType(source, R.id.card_arrow_params, "field 'cardArrowParams'",
                LinearLayout.class);
        target.tvBPound = Utils.findRequiredViewAsType(source, R.id.tv_b_pound, "field 'tvBPound'", TextView.class);
        target.tvBBrace = Utils.findRequiredViewAsType(source, R.id.tv_b_brace, "field 'tvBBrace'", TextView.class);
        target.tvBDraw = Utils.findRequiredViewAsType(source, R.id.tv_b_draw, "field 'tvBDraw'", TextView.class);
        target.tvBRest = Utils.findRequiredViewAsType(source, R.id.tv_b_rest, "field 'tvBRest'", TextView.class);
        target.tvBStabilizer = Utils.findRequiredViewAsType(source, R.id.tv_b_stabilizer, "field 'tvBStabilizer'",
                TextView.class);
        target.tvAQuantity = Utils.findRequiredViewAsType(source, R.id.tv_a_quantity, "field 'tvAQuantity'",
                TextView.class);
        target.tvALength = Utils.findRequiredViewAsType(source, R.id.tv_a_length, "field 'tvALength'", TextView.class);
        target.tvASpine = Utils.findRequiredViewAsType(source, R.id.tv_a_spine, "field 'tvASpine'", TextView.class);
        target.tvAStraight = Utils.findRequiredViewAsType(source, R.id.tv_a_straight, "field 'tvAStraight'",
                TextView.class);
        target.tvAPoint = Utils.findRequiredViewAsType(source, R.id.tv_a_point, "field 'tvAPoint'", TextView.class);
        target.tvAFeather = Utils.findRequiredViewAsType(source, R.id.tv_a_feather, "field 'tvAFeather'", TextView.class);
        target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
        target.tvLastUsed = Utils.findRequiredViewAsType(source, R.id.tv_last_used, "field 'tvLastUsed'", TextView.class);
        target.tvEmptyLogs = Utils.findRequiredViewAsType(source, R.id.tv_empty_logs, "field 'tvEmptyLogs'",
                TextView.class);
        target.rvLogs = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'rvLogs'", RecyclerView.class);
        addLogButton = Utils.findRequiredView(source, R.id.btn_add_log, "method 'onAddLogClick'");
        // DebouncingOnClickListener ignores a second tap that arrives before the first click has
        // been released, so a quick double tap calls onAddLogClick once.
        addLogButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddLogClick();
            }
        });
        // Same pattern for delete: the view is kept only to carry the debounced listener that
        // forwards to onDeleteClick.
        deleteButton = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
