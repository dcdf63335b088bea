/*
 * A LitePal row for one SPT session; LitePal stores each private field as a column, so renaming a
 * field changes the stored column.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一次完成的 SPT 训练：模式名、总用时（秒）、轮数。
 */
public class SptRecordModel extends LitePalSupport {

    private long id;
    private long date;
    private String mode = "";
    /**
     * Whole seconds: a session of two minutes thirty seconds is stored as 150.
     */
    private int duration;
    private int rounds;
    /**
     * Defaults to an empty string so a record saved without a note holds no null.
     */
    private String note = "";

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
