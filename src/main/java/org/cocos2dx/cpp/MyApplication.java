/*
 * Creates the app-open manager once per process. Its constructor registers itself, so no reference
 * is kept here.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
