/*
 * A LitePal row for one set of arrows. LitePal maps each private field to a column, so renaming a
 * field changes the stored column name. Text fields start as empty strings, so an arrow set saved
 * with only a name holds no null text.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 一组箭：名称、品牌、购买日期、数量与规格（长度、挠度、直度、箭头重量、羽毛类型），以及使用次数和最近使用时间。
 */
public class ArrowModel extends LitePalSupport {

    /**
     * Assigned by LitePal when the object is first saved; 0 before then.
     */
    private long id;
    private String name = "";
    private String brand = "";
    /**
     * Kept as text, so the date is stored in whatever format the caller supplies, unparsed.
     */
    private String purchaseDate = "";
    /**
     * Count of arrows in the set, stored as a number unlike the specifications below.
     */
    private int quantity;
    /**
     * Length, spine, straightness and point weight are stored as text as entered, with no unit or
     * number check here, so values with or without units are both accepted.
     */
    private String length = "";
    private String spine = "";
    private String straightness = "";
    private String pointWeight = "";
    private String featherType = "";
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSpine() {
        return spine;
    }

    public void setSpine(String spine) {
        this.spine = spine;
    }

    public String getStraightness() {
        return straightness;
    }

    public void setStraightness(String straightness) {
        this.straightness = straightness;
    }

    public String getPointWeight() {
        return pointWeight;
    }

    public void setPointWeight(String pointWeight) {
        this.pointWeight = pointWeight;
    }

    public String getFeatherType() {
        return featherType;
    }

    public void setFeatherType(String featherType) {
        this.featherType = featherType;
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
