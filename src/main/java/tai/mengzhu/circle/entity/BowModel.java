/*
 * A LitePal row for one bow. LitePal maps each private field to a column, so renaming a field
 * changes the stored column name. Text fields start as empty strings, so a bow saved with only a
 * name holds no null text.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一把弓：名称、类型、品牌、购买日期与各项参数（磅数、弦距、拉距、箭台、平衡杆），以及使用次数和最近使用时间。
 */
public class BowModel extends LitePalSupport {

    /**
     * Assigned by LitePal when the bow is first saved; 0 before then.
     */
    private long id;
    private String name = "";
    /**
     * Free text, so any bow type label the caller passes is stored as it is.
     */
    private String type = "";
    private String brand = "";
    /**
     * Kept as text, so the date is stored in the caller's format, unparsed.
     */
    private String purchaseDate = "";
    /**
     * Pound, brace height, draw length, arrow rest and stabilizer are stored as text as entered,
     * with no unit or number check, so 38 and 38磅 are both accepted.
     */
    private String pound = "";
    private String braceHeight = "";
    private String drawLength = "";
    private String arrowRest = "";
    private String stabilizer = "";
    private int usageCount;
    private long lastUsedTime;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPound() {
        return pound;
    }

    public void setPound(String pound) {
        this.pound = pound;
    }

    public String getBraceHeight() {
        return braceHeight;
    }

    public void setBraceHeight(String braceHeight) {
        this.braceHeight = braceHeight;
    }

    public String getDrawLength() {
        return drawLength;
    }

    public void setDrawLength(String drawLength) {
        this.drawLength = drawLength;
    }

    public String getArrowRest() {
        return arrowRest;
    }

    public void setArrowRest(String arrowRest) {
        this.arrowRest = arrowRest;
    }

    public String getStabilizer() {
        return stabilizer;
    }

    public void setStabilizer(String stabilizer) {
        this.stabilizer = stabilizer;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
