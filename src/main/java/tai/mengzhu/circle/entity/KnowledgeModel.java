/*
 * An in-memory article built by ArcheryContent.loadKnowledge; being Serializable lets a whole
 * article travel in an intent extra, so every field type must stay serializable.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

/**
 * 一篇射箭知识文章；作为 Serializable extra 传给详情页。
 */
public class KnowledgeModel implements Serializable {

    public String title;
    /** 一句话摘要 */
    public String des;
    public String content;
    /** 取自 ArcheryContent.categories */
    public String category;
    /** 阅读分钟数 */
    public int readTime;

    public KnowledgeModel(String title, String des, String content, String category, int readTime) {
        this.title = title;
        this.des = des;
        this.content = content;
        this.category = category;
        this.readTime = readTime;
    }
}
