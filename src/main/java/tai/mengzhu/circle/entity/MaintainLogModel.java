/*
 * A LitePal row for one maintenance note, linked to its bow or arrow set only by the type string
 * and relateId, with no database relation declared between them.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一条维护日志：type 为 "弓" 或 "箭"，relateId 为对应装备的 id。
 */
public class MaintainLogModel extends LitePalSupport {

    private long id;
    private String type = "";
    /**
     * A BowModel id when type is 弓 and an ArrowModel id when type is 箭, so the two fields must be
     * read together.
     */
    private long relateId;
    private String content = "";
    private String note = "";
    /**
     * Set by the caller through setDate; this class gives it no default beyond 0.
     */
    private long date;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelateId(long relateId) {
        this.relateId = relateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
