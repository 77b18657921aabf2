/*
 * Plays the system around the app. launch and start create activities through Robolectric. run is
 * the only place the main looper's clock moves and the only place newly started intents and
 * finishing activities are handled. msg and deliverAlarms build on run, acting as the native game
 * and AlarmManager. The controller list and the started list are the state these calls share.
 * Tests call launch or startGame first, then run, msg or deliverAlarms, and end with endAll when a
 * later Host must start clean.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the system's part for the app: starts the activities it asks for, runs the main looper's
 * clock, ends finished activities, delivers alarms. With print, it says each step on stdout.
 */
class Host {
    /**
     * The Robolectric application of the current test, shared by every Host made within it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Live controllers in creation order. end removes them, and game() searches them.
     */
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Every intent the app started, in order. */
    final List<Intent> started = new ArrayList<>();
    private final boolean print;

    Host(boolean print) {
        this.print = print;
        // The app's statics outlive an Application under a test host; a new process starts clean.
        AppConfig.noAds = false;
        CJni.co_Directive = null;
        CJni.co_RelaxFestival = null;
        CJni.co_StartAmericanAdl = 0;
        CJni.co_TerroristUniversiadeReady = 0;
    }

    /** Starts the launcher's intent, as a tap on the icon does. */
    Activity launch() {
        // The launcher intent carries an explicit component, so start creates the splash. It is
        // not added to started.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the app and runs until parser_icon has handed over to Game. */
    Game startGame() {
        // 300 ms covers the splash starting Game and run creating it. If the handover takes
        // longer, this returns null.
        launch();
        run(300);
        return game();
    }

    /** An activity of this app is created and shown; any other intent is only recorded. */
    Activity start(Intent intent) {
        // Implicit intents, such as store links and choosers, and other packages' components are
        // only reported. run has already put them into started.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            say("intent " + describe(intent));
            return null;
        }
        try {
            // A class named in the component but missing fails the test through
            // IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            say("start " + type.getSimpleName());
            // setup drives create, start and resume and makes the activity visible, so the app's
            // lifecycle code has run before start returns.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of its clock, in steps of 100 ms. */
    void run(long ms) {
        // ms is rounded up to whole steps. For example, 250 runs steps at t = 0, 100 and 200,
        // which is 300 ms of clock.
        for (long t = 0; t < ms; t += 100) {
            // idleFor moves the clock 100 ms and runs every task that falls due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Intents the app started in this step are recorded and then created. If an activity
            // created here starts another, this loop picks it up before the step ends.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(next);
                start(next);
            }
            // This iterates over a copy because end removes from activities. finish only marks an
            // activity, so Host completes its pause, stop and destroy here.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    say("finished " + controller.get().getClass().getSimpleName());
                    end(controller);
                }
            }
        }
    }

    /**
     * Returns the first Game among live controllers, or null before the handover or once that Game
     * has ended.
     */
    Game game() {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() instanceof Game) {
                return (Game) controller.get();
            }
        }
        return null;
    }

    /** Sends msg as the native game does, then runs the looper for a second. */
    void msg(int msg) {
        say("msg " + msg);
        // Throws NullPointerException when no Game is live.
        game().cppMsgSendToJava(msg);
        run(1000);
    }

    /** Fires each alarm the app set, as the system does at its time; answers the notifications. */
    List<Notification> deliverAlarms() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Every scheduled alarm fires now, whatever its trigger time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            say("alarm at " + new Date(alarm.getTriggerAtMs()) + " " + describe(shadowOf(alarm.operation).getSavedIntent()));
            alarms.fireAlarm(alarm);
        }
        // This step lets the receivers' posted work run before the notifications are read. The
        // list also holds notifications posted earlier.
        run(100);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : posted) {
            say("notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        return posted;
    }

    /** The messages logged under tag so far, in order. */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    void endAll() {
        // Iterates over a copy for the same reason as run: end removes from the list.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            end(controller);
        }
    }

    private void end(ActivityController<? extends Activity> controller) {
        // Pause, then stop, then destroy, in the order the system uses when an activity leaves.
        controller.pause().stop().destroy();
        activities.remove(controller);
    }

    /** The action, data and extras; a chooser shows the intent inside it. */
    static String describe(Intent intent) {
        // A chooser is described by its title and then, recursively, by the intent it wraps.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser " + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + " of "
                    + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        }
        // An intent with no action starts as the text null.
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getDataString() != null) {
            text.append(' ').append(intent.getDataString());
        }
        if (intent.getComponent() != null) {
            text.append(' ').append(intent.getComponent().getShortClassName());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString();
    }

    private void say(String line) {
        // With print off, Host prints nothing, so the assertion tests stay quiet.
        if (print) {
            System.out.println("host: " + line);
        }
    }
}
