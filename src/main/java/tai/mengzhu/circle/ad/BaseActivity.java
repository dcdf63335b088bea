/*
 * Base for the app's screens: onCreate sets the subclass layout, binds ButterKnife views and then
 * calls init, so init may use bound fields and views found by id.
 */
package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：设置布局、绑定 ButterKnife 视图，然后调用 init()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        activity = this;
        // Binding needs the layout already set, so it must stay after setContentView and before
        // init.
        ButterKnife.bind(this);
        init();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String text) {
        showToast(text);
    }
}
