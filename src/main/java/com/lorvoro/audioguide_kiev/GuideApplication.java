package com.lorvoro.audioguide_kiev;

import android.app.Application;

import com.droidnet.DroidNet;

/**
 * Sets up the connectivity watcher that BaseActivity gets with DroidNet.getInstance().
 */
public class GuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DroidNet.init(this);
    }
}
