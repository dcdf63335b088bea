/*
 * A LitePal row for one scoring session. The summary fields arrowCount, totalScore and xCount sit
 * beside the full arrow list in arrowsJson, so code changing one must keep the other in step;
 * nothing in this class computes them.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一次训练记录：source 0 = 手动记分，1 = 靶纸拍照；arrowsJson 为每支箭 ArrowPoint 的 JSON。
 */
public class TrainRecordModel extends LitePalSupport {

    /**
     * Assigned by LitePal on save; the home screen passes it to RecordDetailActivity and to
     * LitePal.delete.
     */
    private long id;
    private long date;
    private int source;
    private String bowType = "";
    private int targetSize;
    /**
     * Arrows per end; each ArrowPoint's g numbers the end it belongs to.
     */
    private int arrowsPerGroup;
    private int arrowCount;
    private int totalScore;
    /**
     * Count of X-ring arrows, the ones whose ArrowPoint xr flag is true.
     */
    private int xCount;
    /**
     * Written by ArrowStats.toJson and read back with ArrowStats.parseArrowPoints; empty until
     * arrows are set.
     */
    private String arrowsJson = "";
    private String note = "";
    private String photoPath = "";

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getBowType() {
        return bowType;
    }

    public void setBowType(String bowType) {
        this.bowType = bowType;
    }

    public int getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(int targetSize) {
        this.targetSize = targetSize;
    }

    public int getArrowsPerGroup() {
        return arrowsPerGroup;
    }

    public void setArrowsPerGroup(int arrowsPerGroup) {
        this.arrowsPerGroup = arrowsPerGroup;
    }

    public int getArrowCount() {
        return arrowCount;
    }

    public void setArrowCount(int arrowCount) {
        this.arrowCount = arrowCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getXCount() {
        return xCount;
    }

    public void setXCount(int xCount) {
        this.xCount = xCount;
    }

    public String getArrowsJson() {
        return arrowsJson;
    }

    public void setArrowsJson(String arrowsJson) {
        this.arrowsJson = arrowsJson;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
