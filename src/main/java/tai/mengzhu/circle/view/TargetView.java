/*
 * Draws a ten-ring target face with a small centre cross, optional dashed guide lines through the
 * centre, and a numbered marker for each arrow hit given in normalised coordinates. When a
 * listener is set, a tap is mapped back into the same normalised space and passed to it. onDraw
 * and onTouchEvent compute the ring radius with the same formula, so a tap at a drawn marker's
 * position yields that marker's coordinates. setPoints, setShowCross and setShowNumber change
 * state and call invalidate to redraw.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.util.ArrowStats;
import tai.mengzhu.circle.entity.ArrowPoint;

public class TargetView extends View {
    private final float density     = getResources().getDisplayMetrics().density;
    private List<ArrowPoint> points = new ArrayList<>();
    private boolean          showNumber = true;
    private boolean          showCross  = false;
    private TargetClickListener clickListener;
    private Paint ringPaint, ringStrokePaint, arrowPaint, numberPaint, crossPaint;
    public TargetView(Context c) { this(c, null); }
    public TargetView(Context c, AttributeSet attrs) {
        super(c, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringStrokePaint.setStyle(Paint.Style.STROKE);
        ringStrokePaint.setColor(0x66000000);
        ringStrokePaint.setStrokeWidth(0.8f * density);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(0xffffffff);
        numberPaint.setTextSize(10 * density);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setColor(0xff1b5e20);
        crossPaint.setStrokeWidth(1f * density);
        crossPaint.setStyle(Paint.Style.STROKE);
    }
    
    /**
     * Returns the list held by the view, not a copy.
     */
    public List<ArrowPoint> getPoints() {
        return points;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Outer ring radius is half the shorter side minus a 12dp margin. Below that size nothing
        // is drawn.
        float r  = Math.min(getWidth(), getHeight()) / 2f - 12 * density;
        if (r <= 0) return;

        // 画圆环
        for (int s = 10; s >= 1; s--) {
            // Drawing runs from the outermost ring (s = 10) inward so each smaller disc paints
            // over the larger one. The outer band gets colorForScore(1) and the innermost gets
            // colorForScore(10).
            ringPaint.setColor(ArrowStats.colorForScore(11 - s));
            ringPaint.setStyle(Paint.Style.FILL);
            float ringR = r * s / 10f;
            canvas.drawCircle(cx, cy, ringR, ringPaint);
            canvas.drawCircle(cx, cy, ringR, ringStrokePaint);
        }

        // Cross arms reach 8% of the outer radius each way.
        float crossSize = r * 0.08f;
        canvas.drawLine(cx - crossSize, cy, cx + crossSize, cy, crossPaint);
        canvas.drawLine(cx, cy - crossSize, cx, cy + crossSize, crossPaint);

        if (showCross) {
            Paint gp = new Paint(Paint.ANTI_ALIAS_FLAG);
            gp.setColor(0x80000000);
            gp.setStrokeWidth(1 * density);
            // Dashes of 6dp on, 6dp off, spanning the full diameter.
            gp.setPathEffect(new DashPathEffect(new float[]{6 * density, 6 * density}, 0));
            canvas.drawLine(cx - r, cy, cx + r, cy, gp);
            canvas.drawLine(cx, cy - r, cx, cy + r, gp);
        }

        // 画落点
        for (int i = 0; i < points.size(); i++) {
            ArrowPoint point = points.get(i);
            // 归一化坐标 0~1（0.5=中心）转为画布坐标
            float px = cx + (float) (point.getX() - 0.5) * 2f * r;
            float py = cy + (float) (point.getY() - 0.5) * 2f * r;

            arrowPaint.setColor(0xff1b5e20);
            arrowPaint.setStyle(Paint.Style.FILL);
            // 8dp filled marker, then a white outline drawn over it with the same paint restyled.
            canvas.drawCircle(px, py, 8 * density, arrowPaint);

            arrowPaint.setColor(0xffffffff);
            arrowPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStrokeWidth(1.5f * density);
            canvas.drawCircle(px, py, 8 * density, arrowPaint);

            if (showNumber) {
                // "X" uses a slightly smaller text size than numeric scores.
                numberPaint.setTextSize(density * (point.isXr() ? 9 : 10));
                Paint.FontMetrics fm = numberPaint.getFontMetrics();
                float ty = py - (fm.ascent + fm.descent) / 2f;
                numberPaint.setTextAlign(Paint.Align.CENTER);
                numberPaint.setColor(0xffffffff);
                // Shows "X" when isXr is true, otherwise the numeric score from getS.
                canvas.drawText(point.isXr() ? "X" : String.valueOf(point.getS()), px,
                        ty, numberPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener no touch is consumed, so events pass to other handlers.
        if (clickListener == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what lets this view receive the matching ACTION_UP.
                return true;

            case MotionEvent.ACTION_UP:
                float cx = getWidth() / 2f, cy = getHeight() / 2f;
                float r = Math.min(getWidth(), getHeight()) / 2f - 12 * density;
                if (r <= 0) return false;
                
                // Inverse of the mapping in onDraw, e.g. r = 100 and a tap 50px right of centre
                // gives x = 0.75.
                double x = (event.getX() - cx) / (r * 2) + 0.5;
                double y = (event.getY() - cy) / (r * 2) + 0.5;
                // Clamping to [-0.3, 1.3] still accepts taps up to 0.6r beyond the outer ring, so
                // misses outside the face can be recorded.
                x = Math.max(-0.3, Math.min(1.3, x)); // 允许超出靶面
                y = Math.max(-0.3, Math.min(1.3, y));
                clickListener.onTargetClick(x, y);
                return true;
                
            default:
                // Other actions, such as moves and cancels, fall through to the default View
                // handling.
                return super.onTouchEvent(event);
        }
    }
    public void setOnTargetClickListener(TargetClickListener l) {
        this.clickListener = l;
    }
    public void setPoints(List<ArrowPoint> pts) {
        // A null argument becomes an empty list. Otherwise the caller's list is kept as is.
        this.points = pts == null ? new ArrayList<>() : pts;
        invalidate();
    }
    public void setShowCross(boolean show) {
        showCross = show;
        invalidate();
    }
    public void setShowNumber(boolean n) {
        showNumber = n;
        invalidate();
    }

    /**
     * Receives tap positions in the same normalised space as the points, where 0.5 is the centre.
     */
    public interface TargetClickListener {
        void onTargetClick(double x, double y);
    }
}
