package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying items: the message to product mapping, unpaid and paid purchases, restoring, no-ads. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Host host = new Host(false);

    /**
     * no_ads is kept in preferences named after the package, not in config, and reads 0 when it
     * was never written.
     */
    private int noAds() {
        return host.app.getSharedPreferences(host.app.getPackageName(), Context.MODE_PRIVATE).getInt("no_ads", 0);
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        host.startGame();
        // Message 53 launches cn3. With nothing paid, the stub answers USER_CANCELED, so the
        // native side, the preference and AppConfig.noAds all stay unchanged.
        host.msg(53);
        assertEquals(Arrays.asList("launchBillingFlow cn3", "onPurchasesUpdated USER_CANCELED cn3"), Host.log("BillingClient"));
        assertTrue(Host.log("cocos2dcpp").stream().noneMatch(line -> line.startsWith("notifyItemBought")));
        assertEquals(0, noAds());
        assertFalse(AppConfig.noAds);
    }

    @Test
    public void messagesMapToProductsAtTheEdges() {
        Game game = host.startGame();
        // The test expects messages 51 to 109 to launch cn1 to cn59 (the message minus 50),
        // message 110 to launch nothing, and buyItem to launch nothing for 60 or 0. The filter
        // keeps only launch lines, in call order.
        for (int msg : new int[] {51, 89, 90, 109, 110}) {
            game.cppMsgSendToJava(msg);
        }
        game.buyItem(60);
        game.buyItem(0);
        host.run(100);
        assertEquals(Arrays.asList("launchBillingFlow cn1", "launchBillingFlow cn39", "launchBillingFlow cn40", "launchBillingFlow cn59"),
                Host.log("BillingClient").stream().filter(line -> line.startsWith("launch")).toList());
    }

    @Test
    public void paidPurchaseIsGrantedConsumedAndKeepsNoAdsForTheNextLaunch() {
        // The purchase is paid before start, so it is already in the store when Game connects.
        BillingClient.userPaid("cn59");
        host.startGame();
        host.msg(109);
        // Buying cn59 sets BillingActivity.itemId to 59, tells the native side, reports the
        // payment to TalkingData and writes 10000 to no_ads.
        assertEquals(59, BillingActivity.itemId);
        assertTrue(Host.log("cocos2dcpp").contains("notifyItemBought 59"));
        assertTrue(Host.log("TalkingData").contains("onPay user order59 1 USD google play coin59 1"));
        assertEquals(10000, noAds());
        assertTrue(AppConfig.noAds);
        // A second buy of the same product finds the store empty, because granting the purchase
        // consumed it.
        host.msg(109);
        assertTrue(Host.log("BillingClient").contains("onPurchasesUpdated USER_CANCELED cn59"));

        // The new Host resets AppConfig.noAds to false, so its being true again can only come from
        // the saved no_ads preference.
        host.endAll();
        host = new Host(false);
        host.startGame();
        assertTrue(AppConfig.noAds);
        // ShadowLog keeps the whole test's lines across both Hosts. The ad messages show no
        // interstitial, and only one grant is logged in the whole test.
        host.msg(201);
        host.msg(3);
        host.msg(9);
        assertTrue(Host.log("IronSource").stream().noneMatch(line -> line.startsWith("showInterstitial")));
        assertTrue(Host.log("AdMob").stream().noneMatch(line -> line.startsWith("InterstitialAd show")));
        assertEquals(1, Host.log("cocos2dcpp").stream().filter(line -> line.startsWith("notifyItemBought")).count());
    }

    @Test
    public void ownedPurchaseIsRestoredAtStart() {
        // A purchase owned before start is granted with no message sent, during start-up.
        BillingClient.userPaid("cn7");
        host.startGame();
        assertTrue(Host.log("cocos2dcpp").contains("notifyItemBought 7"));
        assertEquals(10000, noAds());
    }
}
