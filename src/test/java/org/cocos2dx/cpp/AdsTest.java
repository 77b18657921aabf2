/*
 * Robolectric tests that drive Game through Host and count the lines Host.log collects for each
 * tag. Each test starts the game and sends native messages: 201 loads ads, 3 and 9 ask for the two
 * interstitials, 8 for the rewarded video and 35 for the app-open ad. Time then advances with run
 * or runToTick before the counts are checked. Static state in AppConfig, CJni and AppOpenManager
 * carries the app-open flags between steps.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Interstitials, the rewarded video, ad loading and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Host host = new Host(false);

    /**
     * Counts lines under tag that start with prefix, so "InterstitialAd show" also matches lines
     * that carry a unit id.
     */
    private static long count(String tag, String prefix) {
        return Host.log(tag).stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    public void loadAdsLoadsAllKindsAndReportsVideoReady() {
        host.startGame();
        host.msg(201);
        List<String> fff = Host.log("fff");
        assertTrue(fff.contains("#############################loadTTAds#######################"));
        assertTrue(Host.log("IronSource").contains("loadInterstitial ready=true"));
        assertEquals(1, count("AdMob", "InterstitialAd loaded " + AppConfig.gameplayAdUnitId));
        assertEquals(1, count("AdMob", "RewardedAd loaded " + AppConfig.secondAdUnitId));
        // sendVideoStatus 1 is expected only after 4000 ms of running, not right after the loads.
        host.run(4000);
        assertTrue(Host.log("cocos2dcpp").contains("sendVideoStatus 1"));
    }

    /** Sends the messages as the native game does, within one tick. */
    private void send(Game game, int... msgs) {
        for (int msg : msgs) {
            game.cppMsgSendToJava(msg);
        }
        // One 100 ms step lets the work queued by the messages run before asserting.
        host.run(100);
    }

    private void runToTick(Game game, int tick) {
        // count is the game's tick counter. Stepping 100 ms at a time stops at the first step
        // where it reaches tick.
        while (game.count < tick) {
            host.run(100);
        }
    }

    @Test
    public void interstitialsShareTheTwentyOneTickThrottle() {
        Game game = host.startGame();
        runToTick(game, 1);
        send(game, 201, 3);
        assertEquals(1, count("IronSource", "showInterstitial"));
        // A second 201 loads another AdMob interstitial, the second of the three "loaded" lines
        // checked later.
        send(game, 201);
        runToTick(game, 21);
        // At tick 21 only 20 ticks have passed since the tick-1 show, so both requests are
        // refused.
        send(game, 3, 9);
        assertEquals(1, count("IronSource", "showInterstitial"));
        runToTick(game, 22);
        // At tick 22 the gap is 21. IronSource (msg 3) shows first and restarts the shared
        // throttle, so the AdMob request (msg 9) in the same tick is refused.
        send(game, 3, 9);
        assertEquals(2, count("IronSource", "showInterstitial"));
        assertEquals(0, count("AdMob", "InterstitialAd show"));
        runToTick(game, 43);
        // Tick 43 is 21 ticks after the tick-22 show, so the AdMob interstitial now shows.
        send(game, 9);
        assertEquals(1, count("AdMob", "InterstitialAd show " + AppConfig.gameplayAdUnitId));
        // the shown ad is dropped and the next one loaded
        assertEquals(3, count("AdMob", "InterstitialAd loaded"));
        // This is the same tick as the AdMob show, so the IronSource request is throttled and its
        // count stays 2.
        send(game, 201, 3);
        assertEquals(2, count("IronSource", "showInterstitial"));
    }

    @Test
    public void adShownBeforeFirstTickDoesNotThrottle() {
        Game game = host.startGame();
        send(game, 201);
        send(game, 3, 9);
        // A count of 0 shows no tick has run. Shows at tick 0 do not start the throttle, so both
        // kinds appear.
        assertEquals(0, game.count);
        assertEquals(1, count("IronSource", "showInterstitial"));
        assertEquals(1, count("AdMob", "InterstitialAd show"));
    }

    @Test
    public void noAdsSkipsBothInterstitials() {
        host.startGame();
        host.msg(201);
        // Set after the loads, so the ads are ready and only the noAds checks can stop the shows.
        AppConfig.noAds = true;
        host.msg(3);
        host.msg(9);
        assertEquals(0, count("IronSource", "showInterstitial"));
        assertEquals(0, count("AdMob", "InterstitialAd show"));
    }

    @Test
    public void rewardedVideoShowsOnNextTickAndTellsNative() {
        Game game = host.startGame();
        host.msg(201);
        send(game, 8);
        // Nothing shows in the step right after msg 8. The rewarded ad appears only after more
        // time runs.
        assertEquals(0, count("AdMob", "RewardedAd show"));
        host.run(1000);
        assertEquals(1, count("AdMob", "RewardedAd show " + AppConfig.secondAdUnitId));
        assertTrue(Host.log("cocos2dcpp").contains("sendVideoWatched "));
        // The two loads are the one from msg 201 and the replacement requested by showRewardedAd.
        assertEquals(2, count("AdMob", "RewardedAd loaded"));
    }

    @Test
    public void appOpenAdShowsOnMessageOnlyWhenAllowed() {
        host.startGame();
        // loaded fast at start: shown at once, then the flag keeps msg 35 from showing another
        assertEquals(1, count("AdMob", "AppOpenAd show " + AppConfig.mainAdUnitId + " on org.cocos2dx.cpp.parser_icon"));
        assertEquals(1, CJni.co_StartAmericanAdl);
        // dismissed: the next one is fetched
        assertEquals(2, count("AdMob", "AppOpenAd loaded"));
        assertEquals(1, CJni.co_TerroristUniversiadeReady);
        // co_StartAmericanAdl is still 1, so msg 35 is refused and the show count stays 1.
        host.msg(35);
        assertEquals(1, count("AdMob", "AppOpenAd show"));
        // Clearing the flag lets the next msg 35 show the cached ad, this time on Game.
        CJni.co_StartAmericanAdl = 0;
        send(host.game(), 35);
        assertEquals(1, count("AdMob", "AppOpenAd show " + AppConfig.mainAdUnitId + " on org.cocos2dx.cpp.Game"));
        assertEquals(1, CJni.co_StartAmericanAdl);
        // The third load is the fetch started when the second ad is dismissed.
        assertEquals(3, count("AdMob", "AppOpenAd loaded"));
    }

    @Test
    public void appOpenAdIsNotShownWhileOneIsOnScreenOrWhenStale() throws Exception {
        host.startGame();
        CJni.co_StartAmericanAdl = 0;
        Field onScreen = AppOpenManager.class.getDeclaredField("isShowingAd");
        onScreen.setAccessible(true);
        // Marks an ad as on screen. The finally restores it because the field is static and would
        // block every later show.
        onScreen.set(null, true);
        try {
            send(host.game(), 35);
        } finally {
            onScreen.set(null, false);
        }
        assertEquals(1, count("AdMob", "AppOpenAd show"));
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Moves loadTime just past four hours, so the cached ad counts as stale and msg 35 fetches
        // instead of showing.
        loadTime.set(CJni.co_RelaxFestival, System.currentTimeMillis() - 4 * 3600000L - 1000);
        // long in the foreground: the fresh ad is cached, not shown at once
        Field startTime = AppOpenManager.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.set(CJni.co_RelaxFestival, 0L);
        send(host.game(), 35);
        assertEquals(1, count("AdMob", "AppOpenAd show"));
        // The third load is that fetch. Its ad is cached rather than shown, so the show count
        // stays 1.
        assertEquals(3, count("AdMob", "AppOpenAd loaded"));
    }

    @Test
    public void comingToForegroundShowsTheCachedAd() {
        host.startGame();
        // Ending all activities and launching again gives a new process ON_START. That start shows
        // the ad fetched after the first dismissal, once the flag is cleared.
        host.endAll();
        CJni.co_StartAmericanAdl = 0;
        host.launch();
        host.run(100);
        assertEquals(2, count("AdMob", "AppOpenAd show " + AppConfig.mainAdUnitId + " on org.cocos2dx.cpp.parser_icon"));
    }
}
