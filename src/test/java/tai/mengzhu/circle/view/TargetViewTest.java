/*
 * Draws a TargetView into a 240 px bitmap with native graphics. It checks that pixels at fixed
 * fractions of the face radius have the colour ArrowStats gives their ring score.
 */
package tai.mengzhu.circle.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tai.mengzhu.circle.util.ArrowStats;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TargetViewTest {

    /** The face is painted as it is scored: gold in the middle, white at the edge. */
    @Test
    public void ringsArePaintedWithTheirOwnScoreColour() {
        TargetView view = new TargetView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 240, 240);
        Bitmap bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        float density = view.getResources().getDisplayMetrics().density;
        // The face radius is half the view less a 12 dp margin. 0.04 r on both axes is 0.057 r
        // from the centre, inside the 10 ring. 0.35 r falls in the fourth ring out (score 7), and
        // 0.95 r in the outermost (score 1).
        float r = 120 - 12 * density;
        assertEquals(ArrowStats.colorForScore(10), bmp.getPixel(120 + (int) (r * 0.04f), 120 + (int) (r * 0.04f)));
        assertEquals(ArrowStats.colorForScore(7), bmp.getPixel(120 + (int) (r * 0.35f), 120));
        assertEquals(ArrowStats.colorForScore(1), bmp.getPixel(120 + (int) (r * 0.95f), 120));
    }
}
