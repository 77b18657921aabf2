/*
 * Tests the reminder alarm that Game schedules at start and the notification its receiver posts
 * when Host fires the alarm. The first test reads the alarm's PendingIntent and the posted
 * Notification. The second moves the default time zone so that the local hour is a chosen value,
 * then checks the hour the alarm targets.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily reminder that Game schedules and syntax_named posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Host host = new Host(false);

    /**
     * Each call starts a Game and expects exactly one alarm in total. In a second round, the new
     * schedule must therefore replace the earlier one, not add to it.
     */
    private ShadowAlarmManager.ScheduledAlarm startGameAndGetAlarm() {
        host.startGame();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(host.app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void reminderIsScheduledAndPostsNotificationOpeningTheApp() {
        ShadowAlarmManager.ScheduledAlarm alarm = startGameAndGetAlarm();
        // The PendingIntent is an immutable broadcast to syntax_named, carrying the action that
        // receiver expects.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("85_NOTIFICATION_MESSAGE", intent.getAction());
        assertEquals(syntax_named.class.getName(), intent.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertTrue(shadowOf(alarm.operation).isImmutable());

        // Firing the alarm must make syntax_named post exactly one notification.
        List<Notification> posted = host.deliverAlarms();
        assertEquals(1, posted.size());
        String appName = host.app.getString(com.bytedance.R.string.app_name);
        assertEquals(appName, posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
        // The notification uses the channel named after the app, which Game created, and it
        // cancels itself when tapped.
        assertEquals(appName, posted.get(0).getChannelId());
        assertTrue((posted.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens parser_icon, so the same path as a launch from the icon
        // follows.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(parser_icon.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void reminderTargetsTenBeforeEightElseTwenty() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Each pair is the local hour now and the target hour. Hour 3 targets 10 the same day,
            // and noon targets 20.
            int[][] localToTarget = {{3, 10}, {12, 20}};
            for (int[] hours : localToTarget) {
                int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
                // This picks the offset that makes the local hour equal hours[0], kept within -12
                // to 11. For example, with UTC at 20 and 3 wanted: (3 - 20 + 12) mod 24 = 19,
                // minus 12 gives +7, and 20 + 7 = 27 wraps to 3.
                TimeZone zone = TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hours[0] - utcHour + 12, 24) - 12));
                // The app reads the default zone, so the zone must be set before startGame.
                TimeZone.setDefault(zone);
                Calendar now = Calendar.getInstance(zone);
                Calendar target = Calendar.getInstance(zone);
                target.setTimeInMillis(startGameAndGetAlarm().getTriggerAtMs());
                // The alarm must fall on today's date, on the whole hour.
                assertEquals(now.get(Calendar.DAY_OF_YEAR), target.get(Calendar.DAY_OF_YEAR));
                assertEquals(hours[1], target.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, target.get(Calendar.MINUTE));
                assertEquals(0, target.get(Calendar.SECOND));
                // Ending the activities lets the next round start a fresh Game, which schedules
                // the reminder again.
                host.endAll();
            }
        } finally {
            // The default zone is process wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
