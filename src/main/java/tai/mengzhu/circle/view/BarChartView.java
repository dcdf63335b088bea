/*
 * Draws one bar per entry, each centred in an equal-width slot across the view. Heights scale
 * against the largest value, so the tallest bar reaches 16dp from the top and a zero bar stays on
 * the baseline 16dp above the bottom. setData swaps the list and invalidates the view, and onDraw
 * works out the maximum and the layout again on every pass before drawing each bar's fill,
 * outline, value and label.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每根柱子按最大值等比缩放，柱顶写数值、柱下写标签；没有数据时居中显示"暂无数据"。
 */
public class BarChartView extends View {
    private final Paint barPaint;
    private final Paint textPaint;
    private final Paint outlinePaint;
    /**
     * A field initializer runs before the constructor body, so the constructor can already use
     * density for dp-based text size.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private List<Bar> bars = new ArrayList<>();

    public BarChartView(Context c) {
        this(c, null);
    }

    public BarChartView(Context c, AttributeSet attrs) {
        super(c, attrs);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0x33000000);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff616161);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bars.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // drawText's y is the baseline, so subtracting half of ascent plus descent centres the
            // glyphs on the view's midline.
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
            return;
        }
        // Because max starts at 0, a list of all zeros keeps it at 0.
        float max = 0;
        for (Bar bar : bars) {
            max = Math.max(max, bar.value);
        }
        float slot = getWidth() / (float) bars.size();
        float labelTop = getHeight() - 16 * density;
        float chartTop = 16 * density;
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            float cx = slot * (i + 0.5f);
            // Example: with labelTop 184dp and chartTop 16dp, a value of 5 against a max of 10
            // gives top = 184 - 168 × 0.5 = 100dp; when max is 0 every bar sits on the baseline
            // and no division happens.
            float top = max > 0 ? labelTop - (labelTop - chartTop) * bar.value / max : labelTop;
            barPaint.setColor(bar.color);
            // Each bar spans 0.3 of a slot on each side of its centre, 60% in all, leaving a gap
            // between neighbouring bars.
            canvas.drawRect(cx - slot * 0.3f, top, cx + slot * 0.3f, labelTop, barPaint);
            // a faint outline keeps white (1–2 ring) bars visible on a white card
            canvas.drawRect(cx - slot * 0.3f, top, cx + slot * 0.3f, labelTop, outlinePaint);
            // The value is cast to int, so 7.9 is drawn as 7.
            canvas.drawText(String.valueOf((int) bar.value), cx, top - 3 * density, textPaint);
            canvas.drawText(bar.label, cx, getHeight() - 3 * density, textPaint);
        }
    }

    public void setData(List<Bar> bars) {
        // The list is kept by reference and not copied.
        this.bars = bars == null ? new ArrayList<Bar>() : bars;
        invalidate();
    }

    public static class Bar {
        public String label;
        public float value;
        public int color;

        public Bar(String label, float value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }
}
