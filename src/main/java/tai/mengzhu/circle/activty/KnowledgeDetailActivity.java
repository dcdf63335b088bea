/*
 * Shows one KnowledgeModel read-only. start packs the model into the launching Intent under
 * "extra_model", and init reads it back under the same key. If the model is absent, init closes
 * the screen; otherwise it fills the top bar and five text views from the model's fields.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.KnowledgeModel;

public class KnowledgeDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_fig_desc)
    TextView tvFigDesc;

    private KnowledgeModel model;

    /**
     * This method and init must use the same extra key; a mismatch makes init see null and finish
     * at once.
     */
    public static void start(Context context, KnowledgeModel knowledge) {
        Intent intent = new Intent(context, KnowledgeDetailActivity.class);
        intent.putExtra("extra_model", knowledge);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void init() {
        model = (KnowledgeModel) getIntent().getSerializableExtra("extra_model");
        // Finishing before any setText keeps the field reads below from running on a null model.
        if (model == null) {
            finish();
            return;
        }
        topBar.setTitle("文章详情");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        tvTitle.setText(model.title);
        tvCategory.setText(model.category);
        // readTime is shown as a number inside a fixed sentence, so 5 becomes "阅读约 5 分钟".
        tvReadTime.setText("阅读约 " + model.readTime + " 分钟");
        tvContent.setText(model.content);
        tvFigDesc.setText(model.des);
    }

    private void onBackClick(View view) {
        finish();
    }
}
