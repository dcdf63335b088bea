/*
 * Unit tests for the ArrowStats scoring and grouping helpers, using positions from 0 to 1 with the
 * centre at (0.5, 0.5). They cover ring scores and the bullseye, then spread, group radius, offset
 * text and the score histogram of small groups.
 */
package tai.mengzhu.circle.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tai.mengzhu.circle.entity.ArrowPoint;

public class ArrowStatsTest {

    private static ArrowPoint at(double x, double y) {
        // Score and bullseye come from ArrowStats itself, so each point is scored as the app would
        // score it.
        return new ArrowPoint(1, x, y, ArrowStats.ringScore(x, y), ArrowStats.isBullseye(x, y));
    }

    @Test
    public void ringsAreTenEqualBandsOutToTheEdge() {
        // radius 0.5, each ring 0.05 wide
        assertEquals(10, ArrowStats.ringScore(0.5, 0.5));
        assertEquals(10, ArrowStats.ringScore(0.549, 0.5));
        assertEquals(9, ArrowStats.ringScore(0.5, 0.551));
        // 0.17 * sqrt(2) = 0.240, four full rings out from the centre, so the score is 10 - 4 = 6.
        assertEquals(6, ArrowStats.ringScore(0.5 + 0.17, 0.5 + 0.17));  // 0.24 from the centre
        assertEquals(1, ArrowStats.ringScore(0.001, 0.5));
        assertEquals(0, ArrowStats.ringScore(-0.001, 0.5));
        assertEquals(0, ArrowStats.ringScore(1.3, 1.3));
        // The bullseye extends to 0.025, half the width of the 10 ring.
        assertTrue(ArrowStats.isBullseye(0.524, 0.5));
        assertFalse(ArrowStats.isBullseye(0.5, 0.526));
    }

    @Test
    public void spreadRadiusAndOffsetOfASmallGroup() {
        // three arrows up and to the right: (0.6, 0.4), (0.7, 0.4), (0.6, 0.3)
        List<ArrowPoint> group = Arrays.asList(at(0.6, 0.4), at(0.7, 0.4), at(0.6, 0.3));
        // The farthest pair is (0.7, 0.4) and (0.6, 0.3). The 1e-9 tolerance means the result is
        // rounded to one decimal.
        assertEquals(17.3, ArrowStats.maxSpread(group, 122), 1e-9);      // 0.1 * sqrt(2) * 122 = 17.25
        // Distances to the centre are 0.047, 0.075 and 0.075, a mean of 0.0654. Times 80 this is
        // 5.23, rounded to 5.2.
        assertEquals(5.2, ArrowStats.averageGroupRadius(group, 80), 1e-9); // centre (0.633, 0.367)
        assertEquals("偏右上", ArrowStats.describeOffset(group));
        // These two average to (0.51, 0.51), which counts as centred. y grows downward, so (0.5,
        // 0.8) is low.
        assertEquals("居中", ArrowStats.describeOffset(Arrays.asList(at(0.47, 0.5), at(0.55, 0.52))));
        assertEquals("偏下", ArrowStats.describeOffset(Collections.singletonList(at(0.5, 0.8))));
        assertEquals(0.0, ArrowStats.maxSpread(Collections.singletonList(at(0.9, 0.9)), 122), 0);
        assertEquals("暂无", ArrowStats.describeOffset(Collections.<ArrowPoint>emptyList()));

        int[] hist = ArrowStats.scoreHistogram(Arrays.asList(at(0.5, 0.5), at(0.6, 0.4), at(1.2, 0.5)));
        // The histogram is indexed by score: the 10 at index 10, the 8 at index 8 and the miss at
        // index 0.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1}, hist);
    }
}
