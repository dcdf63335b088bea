/*
 * Draws a donut-style pie chart with a legend column to its right, or a centred placeholder text
 * when there is no data. setData swaps in the slice list and requests a redraw. onDraw then sums
 * the slice values, sweeps one wedge per slice clockwise from twelve o'clock, covers the centre
 * with a white disc, and writes one legend row per slice. The single fillPaint is recoloured in
 * turn for the wedges, the centre disc and the legend swatches.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {
    private final Paint fillPaint;
    private final Paint labelPaint;
    private final Paint emptyPaint;
    /**
     * Scale factor that turns the dp-style constants below into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final RectF arcBounds = new RectF();
    private List<PieSlice> slices = new ArrayList<>();

    public PieChartView(Context c) {
        this(c, null);
    }

    public PieChartView(Context c, AttributeSet attrs) {
        super(c, attrs);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xffe0e0e0);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xff616161);
        labelPaint.setTextSize(12 * density);

        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(0xffBDBDBD);
        emptyPaint.setTextSize(13 * density);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (slices.isEmpty()) {
            Paint.FontMetrics fm = emptyPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on the view's midline.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText("暂无数据", getWidth() / 2f, baseline, emptyPaint);
            return;
        }

        float total = 0;
        for (PieSlice slice : slices) {
            total += slice.value;
        }

        // The pie is square and leaves 110dp on the right for the legend, e.g. width 400px, height
        // 200px, density 2 gives min(180, 184) = 180px.
        float pieSize = Math.min(getWidth() - 110 * density, getHeight() - 8 * density);
        float pieLeft = 8 * density;
        float pieTop = getHeight() / 2f - pieSize / 2f;
        arcBounds.set(pieLeft, pieTop, pieLeft + pieSize, pieTop + pieSize);

        // drawArc measures angles clockwise from three o'clock, so -90 starts the first wedge at
        // twelve o'clock.
        float start = -90;
        for (PieSlice slice : slices) {
            // Each slice's share of the total becomes degrees, e.g. values 1 and 3 sweep 90 and
            // 270.
            float sweep = slice.value / total * 360f;
            fillPaint.setColor(slice.color);
            canvas.drawArc(arcBounds, start, sweep, true, fillPaint);
            start += sweep;
        }

        fillPaint.setColor(0xffffffff);
        // Radius 0.28 of the diameter, so the white hole spans 56% of the pie's width.
        canvas.drawCircle(pieLeft + pieSize / 2f, pieTop + pieSize / 2f, pieSize * 0.28f, fillPaint);

        float legendX = pieLeft + pieSize + 18 * density;
        // Rows are 20dp apart, so starting (n-1)*10dp above the pie's centre centres the block,
        // e.g. 3 slices sit at -20dp, 0 and +20dp.
        float legendY = pieTop + pieSize / 2f - ((slices.size() - 1) * 10 * density);
        for (PieSlice slice : slices) {
            fillPaint.setColor(slice.color);
            // Swatch runs from 9dp above the text baseline to 3dp below it.
            canvas.drawRect(legendX, legendY - 9 * density, legendX + 12 * density, legendY + 3 * density, fillPaint);
            labelPaint.setColor(0xff616161);
            // The value is truncated to an int for display, so 2.9 shows as 2.
            canvas.drawText(slice.label + " " + (int) slice.value, legendX + 17 * density, legendY, labelPaint);
            legendY += 20 * density;
        }
    }

    public void setData(List<PieSlice> slices) {
        // A null argument becomes an empty list, which shows the placeholder. Otherwise the
        // caller's list itself is kept.
        this.slices = slices == null ? new ArrayList<PieSlice>() : slices;
        invalidate();
    }

    public static class PieSlice {
        public String label;
        public float value;
        public int color;

        public PieSlice(String label, float value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }
}
