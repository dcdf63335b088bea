/*
 * Has no equals override, so lists of tools, such as the home screen's recent list, compare
 * instances by identity.
 */
package tai.mengzhu.circle.entity;

/**
 * 首页的一个工具入口：图标、名称、简介和主题色。
 */
public class ToolModel {

    public int icon;
    public String name;
    public String desc;
    public int color;

    public ToolModel(int icon, String name, String desc, int color) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.color = color;
    }
}
