/*
 * Lets the lifecycle library call AppOpenManager.onStart directly instead of finding it by
 * reflection. The class name matches the observer's name with the adapter suffix, which is how the
 * library locates it.
 */
package org.cocos2dx.cpp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes only ON_START to onStart; other events and onAny calls are ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    /**
     * Every accepted dispatch is forwarded to this observer.
     */
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny dispatches are dropped because the observer declares no ON_ANY method.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, approveCall lets onStart run only once per dispatch.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
