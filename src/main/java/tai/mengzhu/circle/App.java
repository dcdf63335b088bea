/*
 * Initialises LitePal with the application before any activity reads or writes the database.
 */
package tai.mengzhu.circle;

import android.app.Application;

import org.litepal.LitePal;

/**
 * 应用入口：初始化 LitePal 数据库。
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
