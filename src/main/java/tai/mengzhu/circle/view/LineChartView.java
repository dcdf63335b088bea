/*
 * Plots a list of values as dots joined left to right, each in an equal-width slot, with y scaled
 * between the smallest and largest value inside a band 18dp from the top and bottom. onDraw first
 * scans for the minimum, the maximum and the widest label, then sets a stride so that text does
 * not collide. For each point it draws the segment back to the previous point before drawing the
 * dot. The values and labels lists may differ in length: positions without a label simply get
 * none.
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
 * 折线图：各点按最小值到最大值等比缩放，从左到右连线，点上写数值、点下写标签（点多时隔几个写一个）；
 * 没有数据时居中显示"暂无数据"。
 */
public class LineChartView extends View {
    private final Paint linePaint;
    private final Paint dotPaint;
    private final Paint textPaint;
    private final float density = getResources().getDisplayMetrics().density;
    private List<Float> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public LineChartView(Context c) {
        this(c, null);
    }

    public LineChartView(Context c, AttributeSet attrs) {
        super(c, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xff43A047);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xff1B5E20);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff616161);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
            return;
        }
        float min = values.get(0);
        float max = min;
        float labelWidth = 0;
        for (int i = 0; i < values.size(); i++) {
            min = Math.min(min, values.get(i));
            max = Math.max(max, values.get(i));
            // Only labels that have a matching value are measured, so extra labels do not widen
            // the stride.
            if (i < labels.size()) labelWidth = Math.max(labelWidth, textPaint.measureText(labels.get(i)));
        }
        float slot = getWidth() / (float) values.size();
        // 标签之间至少留 6dp，放不下时每 step 个点才写一次
        int step = Math.max(1, (int) Math.ceil((labelWidth + 6 * density) / slot));
        float labelTop = getHeight() - 18 * density;
        float chartTop = 18 * density;
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < values.size(); i++) {
            float v = values.get(i);
            float x = slot * (i + 0.5f);
            // 所有值相同时画在正中
            float y = max > min ? labelTop - (labelTop - chartTop) * (v - min) / (max - min)
                    : (labelTop + chartTop) / 2f;
            // The first point has no previous point, so the starting 0 values of prevX and prevY
            // are never used for a segment.
            if (i > 0) canvas.drawLine(prevX, prevY, x, y, linePaint);
            canvas.drawCircle(x, y, 3 * density, dotPaint);
            if (i % step == 0) {
                // Values are rounded to one decimal place, so 8.46 is shown as 8.5, and they are
                // thinned by the same stride as the labels.
                canvas.drawText(String.valueOf(Math.round(v * 10) / 10f), x, y - 6 * density, textPaint);
                if (i < labels.size()) canvas.drawText(labels.get(i), x, getHeight() - 3 * density, textPaint);
            }
            prevX = x;
            prevY = y;
        }
    }

    public void setData(List<Float> values, List<String> labels) {
        // Both lists are kept by reference and not copied.
        this.values = values == null ? new ArrayList<Float>() : values;
        this.labels = labels == null ? new ArrayList<String>() : labels;
        invalidate();
    }
}
