/*
 * Binds KnowledgeActivity's top bar, search box, chip container, article list and empty hint into
 * its fields; no click handlers are attached here, since the activity sets its own listeners for
 * chips, search text and article taps.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 射箭知识页
 */
public class KnowledgeActivity_ViewBinding implements Unbinder {

    /**
     * Every lookup is required, so a layout without any of these ids fails with an exception
     * naming the field.
     */
    public KnowledgeActivity_ViewBinding(KnowledgeActivity target, View source) {


        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llCats = Utils.findRequiredViewAsType(source, R.id.ll_cats, "field 'llCats'", LinearLayout.class);
        target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rvArticles'", RecyclerView.class);
        target.tvEmptyArticles = Utils.findRequiredViewAsType(source, R.id.tv_empty_articles, "field 'tvEmptyArticles'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
