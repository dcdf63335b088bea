/*
 * A LitePal row for one training plan whose progress is kept as currentValue against targetValue
 * in the given unit, such as 次 or 支 in the ArcheryContent templates. kind groups plans by period
 * text such as 周计划 or 月计划.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一个训练计划：status 0 = 进行中，1 = 已完成；currentValue 达到 targetValue 即完成。
 */
public class PlanModel extends LitePalSupport {

    private long id;
    private String name = "";
    private String content = "";
    private String kind = "";
    /**
     * Example: the 近距离动作定型 template targets 200 支, so progress counts from 0 towards 200.
     */
    private int targetValue;
    private int currentValue;
    private String unit = "";
    /**
     * Stored apart from the values: currentValue reaching targetValue does not change status by
     * itself, since nothing in this class links them.
     */
    private int status;
    /**
     * A stored flag only; this class schedules nothing from it.
     */
    private boolean remind;
    private long createTime;
    /**
     * Stays 0 until setFinishTime is called.
     */
    private long finishTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
