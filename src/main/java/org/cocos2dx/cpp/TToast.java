/*
 * Shows text toasts from any context and logs each message first. A call with a context builds a
 * new Toast on the application context and caches it. A call with a null context reuses that
 * cached one, so after reset() such a call shows nothing.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast cachedToast; 
    public static void show(final Context context, final String text) {

        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String text, final int duration) {
		Log.e("TToast", "toast msg: " + text);
		Toast toast = createToast(context);
		if (toast != null) {
			toast.setDuration(duration);
			toast.setText(text);
			toast.show();
		}
    }

    private static Toast createToast(Context context) {
		// With no context the last toast is reused. If there is none, on the first call or after
		// reset, the result is null and show() skips it.
		if (null == context ) {
			return cachedToast;
		}
		
		// The application context is used so the toast does not hold on to the calling activity.
		cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		
		return cachedToast;
    }

    public static void reset() {
        cachedToast = null;
    }

}
