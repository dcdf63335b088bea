/*
 * Draws a ring that fits the smaller side of the view and is centred in it: first a full track
 * oval, then an arc with the same stroke over it, sweeping 360 × progress degrees. setProgress
 * stores the value and invalidates the view.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上，从十二点方向顺时针填充 0..1 的进度。
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;

    public CircleProgressView(Context c) {
        this(c, null);
    }

    public CircleProgressView(Context c, AttributeSet attrs) {
        super(c, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        trackPaint.setColor(0xffe0e0e0);
        // set copies every setting of the track paint, colour included, so the colour has to be
        // set after it; the arc then differs from the track only in colour.
        progressPaint.set(trackPaint);
        progressPaint.setColor(0xff2e7d32);
    }

    /** 0 = 空环，1 = 满环 */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is the largest circle that fits, inset by half the stroke so it is not clipped.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        // Example: a 200×100 view with a 10px stroke gives size 100 and inset 5, so left = 55, top
        // = 5, and the bounds run 55..145 across and 5..95 down.
        ringBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(ringBounds, trackPaint);
        // Example: a progress of 0.25 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(ringBounds, -90, 360 * progress, false, progressPaint);
    }
}
