/*
 * A plain value that Gson writes into TrainRecordModel's arrowsJson; field names become the JSON
 * keys, so renaming g, x, y, s or xr breaks reading saved records.
 */
package tai.mengzhu.circle.entity;

/**
 * 一支箭的落点：组号 g，坐标 x、y（靶面直径上的 0~1，0.5 为中心，可略超出靶面），环数 s，是否 X 环 xr。
 * 训练记录以这些对象的 JSON 保存全部箭。
 */
public class ArrowPoint {

    private int g;
    private double x;
    private double y;
    private int s;
    private boolean xr;

    public ArrowPoint(int g, double x, double y, int s, boolean xr) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.s = s;
        this.xr = xr;
    }

    public int getG() {
        return g;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public int getS() {
        return s;
    }

    public boolean isXr() {
        return xr;
    }
}
