/*
 * Lays out a 17-column by 7-row grid of square cells with a left strip of weekday labels. Each
 * cell's day comes from a Calendar that starts at the Monday 16 weeks before this week's Monday
 * and moves forward one day per cell. Each day start is looked up in the map from setData, and the
 * count picks a shade from LEVELS, capped at the darkest. Days after today are skipped, so the
 * last column ends early.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tai.mengzhu.circle.util.DateUtils;

/**
 * 训练热力图：最近 WEEKS 周的日历格，每列一周（上起周一），最新一周在最右，今天之后不画；
 * 当天训练次数越多，格子颜色越深。数据的键为 DateUtils.startOfDay 的当天起点。
 */
public class HeatmapView extends View {
    private static final int WEEKS = 17;
    /**
     * There is one entry per grid row from Monday down to Sunday, and empty strings leave those
     * rows unlabelled.
     */
    private static final String[] WEEKDAYS = {"一", "", "三", "", "五", "", "日"};
    /** 0 次、1 次、2 次、3 次、4 次及以上 */
    private static final int[] LEVELS = {0xffEBEDF0, 0xffC8E6C9, 0xff81C784, 0xff43A047, 0xff1B5E20};
    private final Paint cellPaint;
    private final Paint textPaint;
    private final float density = getResources().getDisplayMetrics().density;
    private Map<Long, Integer> counts = new HashMap<>();

    public HeatmapView(Context c) {
        this(c, null);
    }

    public HeatmapView(Context c, AttributeSet attrs) {
        super(c, attrs);
        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff616161);
        textPaint.setTextSize(10 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelWidth = 16 * density;
        // Cells are square and sized by the tighter side: a seventeenth of the width after the
        // labels, or a seventh of the height.
        float cell = Math.min((getWidth() - labelWidth) / WEEKS, getHeight() / 7f);
        float gap = 2 * density;
        // The grid is centred in the space to the right of the label strip, and the labels are
        // drawn at left - labelWidth so they stay next to it.
        float left = (getWidth() - labelWidth - cell * WEEKS) / 2f + labelWidth;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int d = 0; d < 7; d++) {
            canvas.drawText(WEEKDAYS[d], left - labelWidth, cell * (d + 0.5f) - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        long today = DateUtils.startOfDay(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtils.startOfWeek(today));
        // Stepping back 16 weeks from this week's Monday gives 17 columns, with the current week
        // last.
        c.add(Calendar.DAY_OF_MONTH, -7 * (WEEKS - 1));
        for (int w = 0; w < WEEKS; w++) {
            // c moves forward in the loop header, so days skipped by the continue below still
            // advance the calendar.
            for (int d = 0; d < 7; d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                // Normalising with startOfDay makes the key match the day starts that callers
                // store; the long autoboxes to Long for the map lookup.
                long day = DateUtils.startOfDay(c.getTimeInMillis());
                if (day > today) continue;
                Integer n = counts.get(day);
                // Example: a count of 7 is capped at index 4, the darkest shade, and a day with no
                // entry uses index 0.
                cellPaint.setColor(LEVELS[n == null ? 0 : Math.min(n, LEVELS.length - 1)]);
                float x = left + cell * w;
                float y = cell * d;
                // The gap is taken only from the right and bottom edges, so cells keep a pitch of
                // one cell with a 2dp gutter.
                canvas.drawRect(x, y, x + cell - gap, y + cell - gap, cellPaint);
            }
        }
    }

    public void setData(Map<Long, Integer> counts) {
        this.counts = counts == null ? new HashMap<Long, Integer>() : counts;
        invalidate();
    }
}
