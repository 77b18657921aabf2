/*
 * Runs the app in one long test that prints instead of asserting. Host runs with print on,
 * ShadowLog streams the app's log to stdout, and after each simulated second the overlay's
 * visibility is printed.
 */
package org.cocos2dx.cpp;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command, outside the default test run: mvn -q test -Dtest=LaunchApp -Dmsgs=0,1,2.
 * It launches the app as the launcher does, lets about seven seconds of ticks run, then sends each
 * of -Dmsgs to Game.cppMsgSendToJava as the native game does, and at the end delivers the alarms
 * the app set and ends the activities. It prints the app's log from its first line.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // Lines logged before this method ran, while the application was created, were not
        // streamed, so they are printed first. Log priorities start at VERBOSE = 2, so INFO = 4
        // gives index 2, which is 'I'.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on, each new log line goes straight to stdout.
        ShadowLog.stream = System.out;
        Host host = new Host(true);
        host.launch();
        for (int second = 1; second <= 7; second++) {
            host.run(1000);
            // This expects a live Game from the first second on. Otherwise game() is null and this
            // line throws.
            ViewGroup content = host.game().findViewById(android.R.id.content);
            // The overlay is taken to be the last child of the content frame.
            View splash = content.getChildAt(content.getChildCount() - 1);
            System.out.println("host: second " + second + ", splash " + (splash.isShown() ? "shown" : "hidden"));
        }
        // Without -Dmsgs, the split gives one empty string, which isBlank skips. Spaces around the
        // numbers are trimmed.
        for (String msg : System.getProperty("msgs", "").split(",")) {
            if (!msg.isBlank()) {
                host.msg(Integer.parseInt(msg.trim()));
            }
        }
        host.deliverAlarms();
        host.endAll();
    }
}
