/*
 * Handles a broadcast by posting a notification titled with the app name that opens the splash
 * activity when tapped and dismisses itself once tapped.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.ocean.fish.solitaire.match.R;

public class syntax_named extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The channel is the one Game.createNotificationChannel makes, whose id is app_name.
		String appName = context.getString(com.bytedance.R.string.app_name);
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, parser_icon.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, appName)
				.setContentTitle(appName)
				.setSmallIcon(R.drawable.bg)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The fixed id 0 means each new notification replaces the one still shown instead of
		// adding another beside it.
		context.getSystemService(NotificationManager.class).notify(0, notification);
	}

}
