/*
 * Turns arrow positions into scores and group statistics. Coordinates are fractions of the target
 * diameter, so a distance times the target size in cm gives cm. ringScore and isBullseye measure
 * from (0.5, 0.5), while the group methods measure from the group's mean centre; toJson and
 * parseArrowPoints convert ArrowPoint lists with one shared Gson.
 */
package tai.mengzhu.circle.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.reflect.TypeToken;
import tai.mengzhu.circle.entity.ArrowPoint;

/**
 * 射箭计分与散布统计。坐标为靶面直径上的 0~1，0.5 为靶心，所以靶半径为 0.5，每环宽 0.05。
 */
public class ArrowStats {

    private static final double RADIUS = 0.5;
    private static final double RING_WIDTH = RADIUS / 10;
    private static final Gson GSON = new Gson();

    /** 十个等宽环：距中心不到一环宽为 10 环，……，靶面以内为 1 环，靶外为 0（脱靶）。 */
    public static int ringScore(double x, double y) {
        double d = distance(x, y, 0.5, 0.5);
        for (int ring = 10; ring >= 1; ring--) {
            // Ring r is hit when d < (11 - r) × 0.05; for d = 0.12, rings 10 and 9 fail (0.05,
            // 0.10) and 8 passes (0.15), and d of 0.5 or more returns 0.
            if (d < (11 - ring) * RING_WIDTH) return ring;
        }
        return 0;
    }

    /** X 环：10 环的内半圈。 */
    public static boolean isBullseye(double x, double y) {
        // A point within 0.025 of the centre is X and also scores 10, since 0.025 lies inside the
        // 10 ring's 0.05.
        return distance(x, y, 0.5, 0.5) < RING_WIDTH / 2;
    }

    /** 靶面颜色：1–2 白，3–4 黑，5–6 蓝，7–8 红，9–10 金。 */
    public static int colorForScore(int s) {
        if (s >= 9) return 0xFFFFD600;
        if (s >= 7) return 0xFFE53935;
        if (s >= 5) return 0xFF29B6F6;
        if (s >= 3) return 0xFF505050;
        return 0xFFFFFFFF;
    }

    /** 下标为环数的计数，0 为脱靶。 */
    public static int[] scoreHistogram(List<ArrowPoint> points) {
        int[] counts = new int[11];
        for (ArrowPoint p : points) {
            // Indexes by stored score, so every s must be 0 to 10 to fit the 11-slot array.
            counts[p.getS()]++;
        }
        return counts;
    }

    /** 任意两箭之间的最大距离（厘米，一位小数）；少于两箭为 0。 */
    public static double maxSpread(List<ArrowPoint> points, int targetSizeCm) {
        double max = 0;
        for (int i = 0; i < points.size(); i++) {
            for (int j = i + 1; j < points.size(); j++) {
                ArrowPoint a = points.get(i);
                ArrowPoint b = points.get(j);
                max = Math.max(max, distance(a.getX(), a.getY(), b.getX(), b.getY()));
            }
        }
        // Compares every pair; example: (0.5, 0.5) and (0.53, 0.54) are 0.05 apart, times 122 cm
        // gives 6.1.
        return roundToOneDecimal(max * targetSizeCm);
    }

    /** 各箭到本组中心的平均距离（厘米，一位小数）。 */
    public static double averageGroupRadius(List<ArrowPoint> points, int targetSizeCm) {
        if (points.isEmpty()) return 0;
        double[] c = center(points);
        double sum = 0;
        for (ArrowPoint p : points) {
            sum += distance(p.getX(), p.getY(), c[0], c[1]);
        }
        return roundToOneDecimal(sum / points.size() * targetSizeCm);
    }

    /** 箭群中心相对靶心的方向：居中，或偏上/偏下/偏左/偏右，或偏右上这样的斜向。 */
    public static String describeOffset(List<ArrowPoint> points) {
        if (points.isEmpty()) return "暂无";
        double[] c = center(points);
        double dx = c[0] - 0.5;
        double dy = c[1] - 0.5;
        String horizontal = dx > RING_WIDTH ? "右" : dx < -RING_WIDTH ? "左" : "";
        // Larger y means lower on the target, and a 0.05 dead band counts as centred. Example
        // centre (0.6, 0.42): dx 0.1 gives 右, dy -0.08 gives 上, result 偏右上.
        String vertical = dy > RING_WIDTH ? "下" : dy < -RING_WIDTH ? "上" : "";
        if (horizontal.isEmpty() && vertical.isEmpty()) return "居中";
        return "偏" + horizontal + vertical;
    }

    public static double roundToOneDecimal(double value) {
        // 12.34 becomes 123.4, rounds to 123, and divides back to 12.3.
        return Math.round(value * 10) / 10.0;
    }

    public static String toJson(List<ArrowPoint> points) {
        return GSON.toJson(points);
    }

    public static List<ArrowPoint> parseArrowPoints(String json) {
        List<ArrowPoint> points = GSON.fromJson(json, new TypeToken<List<ArrowPoint>>() {
        }.getType());
        // A null result from Gson becomes an empty list, so callers can iterate without a null
        // check.
        return points == null ? new ArrayList<>() : points;
    }

    private static double[] center(List<ArrowPoint> points) {
        double sx = 0;
        double sy = 0;
        for (ArrowPoint p : points) {
            sx += p.getX();
            sy += p.getY();
        }
        // Divides by the list size, so the list must not be empty; both callers return early on an
        // empty list.
        return new double[]{sx / points.size(), sy / points.size()};
    }

    private static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x1 - x2, y1 - y2);
    }
}
