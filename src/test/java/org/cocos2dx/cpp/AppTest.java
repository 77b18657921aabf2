/*
 * Robolectric tests that drive the whole app through a Host. Each test builds a fresh Host, which
 * resets the app's statics. The test then launches the splash or goes straight to Game, and
 * advances the main looper with run or msg. Afterwards it checks views, shared preferences, the
 * intents the app started, and the lines logged under fixed tags. Timing checks count the looper
 * clock in 100 ms steps, so a check between two run calls pins an event to that window. Outside
 * intents are read from index one of started, after the splash's own start of Game.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.ocean.fish.solitaire.match.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, the game screen, its tick loop and the messages that leave the app or only log. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes one instance per test method, so every test gets its own Host and its statics
     * are reset before it runs.
     */
    private final Host host = new Host(false);

    @Test
    public void launchShowsSplashCountsAndOpensGame() {
        assertTrue(host.app instanceof MyApplication);
        // Launch creates only the splash. Game comes later, from the intent the splash starts,
        // which Host picks up during run.
        Activity splash = host.launch();
        // The splash's content is a single image, the first child of the content frame.
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        SharedPreferences config = host.app.getSharedPreferences("config", Activity.MODE_PRIVATE);
        // start_times in the config preferences counts launches. The first launch gives 1, and the
        // second launch at the end of the test gives 2.
        assertEquals(1, config.getInt("start_times", 0));
        assertTrue(config.getLong("start_time", 0) > 0);
        // Game does not exist after 100 ms but does by 300 ms, which is the same window startGame
        // waits.
        host.run(100);
        assertNull(host.game());
        host.run(200);
        assertNotNull(host.game());
        // When handing over, the splash asks for the fade animation as its enter transition.
        assertEquals(R.anim.animation_fade, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        // the app-open ad manager saw the process start and fetched an ad
        assertNotNull(CJni.co_RelaxFestival);
        assertTrue(Host.log("fff").contains("#############fetchAd ad loaded"));
        // The splash is not yet finishing after 3300 ms in total. By 3600 ms it is, and Host ends
        // it in that run step.
        host.run(3000);
        assertFalse(splash.isFinishing());
        host.run(300);
        assertTrue(splash.isFinishing());
        // A second tap on the icon counts again.
        host.launch();
        assertEquals(2, config.getInt("start_times", 0));
    }

    @Test
    public void relaunchBroughtToFrontJustFinishes() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT on the launcher intent imitates a relaunch onto an
        // existing task. The splash then finishes within 500 ms, starts no Game, and leaves the
        // counter at 0.
        Intent intent = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity splash = host.start(intent);
        host.run(500);
        assertTrue(splash.isFinishing());
        assertNull(host.game());
        assertEquals(0, host.app.getSharedPreferences("config", Activity.MODE_PRIVATE).getInt("start_times", 0));
    }

    @Test
    public void gameScreenStartsSplashEngineChannelAndSdks() {
        // startGame returns the Game created by the splash's handover.
        Game game = host.startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Game's content frame holds the GL surface first and a splash overlay second, and the
        // overlay is shown at start.
        assertTrue(content.getChildAt(0) instanceof org.cocos2dx.lib.Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1).isShown());
        // Game puts itself into CJni.co_Directive while it starts.
        assertSame(game, CJni.co_Directive);
        String appName = game.getString(com.bytedance.R.string.app_name);
        // A notification channel whose id is the app name must exist. getNotificationChannel needs
        // API 26 or later.
        assertNotNull(game.getSystemService(NotificationManager.class).getNotificationChannel(appName));
        assertTrue(Host.log("IronSource").contains("init " + AppConfig.appKey));
        assertTrue(Host.log("TalkingData").get(0).startsWith("init " + AppConfig.analyticsAppId));
    }

    @Test
    public void tickScheduleInitsHidesSplashLoadsAndReports() {
        // Times here count from when startGame returns. Child 1 is the overlay.
        Game game = host.startGame();
        View splash = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        // The engine helper's init is logged in the third second: not by 2000 ms, but by 3000 ms.
        host.run(2000);
        assertTrue(Host.log("Cocos2dxHelper").isEmpty());
        host.run(1000);
        assertEquals("init " + game, Host.log("Cocos2dxHelper").get(0));
        // The overlay is still up at 3000 ms and is gone by 4000 ms.
        assertTrue(splash.isShown());
        host.run(1000);
        assertFalse(splash.isShown());
        // Nothing reaches the native side until the fifth second. Then TT ads load, and a video
        // status of 0 and an offerwall status of 1 are sent.
        assertTrue(Host.log("cocos2dcpp").isEmpty());
        host.run(1000);
        assertTrue(Host.log("fff").contains("#############################loadTTAds#######################"));
        assertTrue(Host.log("cocos2dcpp").contains("sendVideoStatus 0"));
        assertTrue(Host.log("cocos2dcpp").contains("sendOfferwallStatus 1"));
        // The two status lines stay at two through 7000 ms and repeat by 8000 ms, giving four, so
        // the report repeats on the tick.
        host.run(2000);
        assertEquals(2, Host.log("cocos2dcpp").size());
        host.run(1000);
        assertEquals(4, Host.log("cocos2dcpp").size());
    }

    @Test
    public void rateAndStoreOpenTheStoreListing() {
        Game game = host.startGame();
        // Each msg runs a second of looper time. The direct SoapPlayApp call needs its own run so
        // that Host records the intent it starts.
        host.msg(0);
        host.msg(30);
        game.SoapPlayApp("com.example.other");
        host.run(100);
        // Index 0 of started is Game's own start. Messages 0 and 30 both open this app's listing,
        // and SoapPlayApp opens the listing of the package it is given.
        String listing = "market://details?id=" + game.getPackageName();
        assertEquals(listing, host.started.get(1).getDataString());
        assertEquals(listing, host.started.get(2).getDataString());
        assertEquals("market://details?id=com.example.other", host.started.get(3).getDataString());
        assertEquals(Intent.ACTION_VIEW, host.started.get(3).getAction());
    }

    @Test
    public void shareOpensChooser() {
        Game game = host.startGame();
        host.msg(1);
        // The app's only started intent is the chooser, which wraps the ACTION_SEND intent. The
        // two-argument getParcelableExtra exists from API 33.
        Intent chooser = host.started.get(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(game.getString(R.string.title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(game.getString(R.string.subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the content string, a space, the app name, then a newline and the
        // Play Store web link for this package.
        assertEquals(game.getString(R.string.content) + " " + game.getString(com.bytedance.R.string.app_name)
                + " \n https://play.google.com/store/apps/details?id=" + game.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreGamesOpensPublisherSearch() {
        Game game = host.startGame();
        host.msg(7);
        // Message 7 opens a store search for the publisher string.
        assertEquals("market://search?q=pub:" + game.getString(R.string.publisher), host.started.get(1).getDataString());
    }

    @Test
    public void quitFinishesGameAndLeavingEndsBilling() {
        Game game = host.startGame();
        // Message 2 finishes Game. Host ends it during msg's run, so game() is null afterwards,
        // and that pause, stop and destroy lead to endConnection.
        host.msg(2);
        assertTrue(game.isFinishing());
        assertNull(host.game());
        assertTrue(Host.log("BillingClient").contains("endConnection"));
    }

    @Test
    public void nativeBridgeCallsForwardAndLog() {
        Game game = host.startGame();
        Game.notifyBoardItem(4);
        Game.notifyRememberOfferwallCheckin(7);
        Game.sendStatistics("level");
        game.hideNativeAssociated();
        host.msg(6);
        host.msg(10);
        // Static bridge calls reach the native side in call order, which is why indexes 0 and 1
        // are fixed. Messages 6 and 10 only log.
        assertEquals("notifyItemBought 4", Host.log("cocos2dcpp").get(0));
        assertEquals("notifyOfferwallCoinsGot 7", Host.log("cocos2dcpp").get(1));
        assertTrue(Host.log("fff").contains("sendStatisticslevel"));
        assertTrue(Host.log("fff").contains("############# hideNative "));
        assertTrue(Host.log("fff").contains("##### show rate"));
        assertTrue(Host.log("fff").contains("#####  ANDROID_MSG_SHOW_OFFWALL"));
        // hideSplash hides the overlay at once, without any run.
        game.hideSplash();
        assertFalse(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1).isShown());
    }

    @Test
    public void carelesslyMultipliesByDensityRoundingHalfUp() {
        // hdpi has density 1.5. So 10 gives 15, 3 gives 4.5 and rounds up to 5, and 2.9 gives 4.35
        // and rounds to 4.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(15, Game.Carelessly(host.app, 10));
        assertEquals(5, Game.Carelessly(host.app, 3));
        assertEquals(4, Game.Carelessly(host.app, 2.9f));
    }
}
