/*
 * Stand-in for the Cocos2d-x engine's helper: init only logs the activity it was given.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

    public static void init(Activity activity) {
        Log.i("Cocos2dxHelper", "init " + activity);
    }
}
