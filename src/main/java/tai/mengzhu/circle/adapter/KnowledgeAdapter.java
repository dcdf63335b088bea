/*
 * Fills an item_article row from a KnowledgeModel's public fields: category, title, description
 * and reading time.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ergxw.cget.rerxqd.R;

import tai.mengzhu.circle.entity.KnowledgeModel;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeModel, BaseViewHolder> {

    public KnowledgeAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder holder, KnowledgeModel item) {
        // readTime is shown as minutes, e.g. 5 becomes "约5分钟".
        holder.setText(R.id.tv_category, item.category)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_des, item.des)
                .setText(R.id.tv_read_time, "约" + item.readTime + "分钟");
    }
}
