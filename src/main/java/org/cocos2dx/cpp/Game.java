package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ironsource.mediationsdk.IronSource;
import com.tendcloud.tenddata.TalkingDataSDK;

import free.ocean.fish.solitaire.match.R;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Activity that hosts the Cocos2d-x GL view and shows a splash image. It turns integer messages
 * from native code into Android actions through a one-second polling handler.
 */
public class Game extends BillingActivity {

    private static final String TAG = "fff";

    /**
     * Created in onCreate. cppMsgSendToJava posts into it, so a call before onCreate would hit a
     * null handler.
     */
    CheckJniHandler messageHandler;
    private ImageView splashImage = null;

    /**
     * Number of one-second ticks since onCreate. lastShowAd holds the tick of the last
     * interstitial, with 0 meaning none yet.
     */
    int count = 0;
    int lastShowAd = 0;
    /**
     * Set by message 8 and consumed by the next tick, so a video request waits up to one second.
     */
    boolean showVideo = false;

    public static void sendStatistics(String msg){
        Log.e(TAG, "sendStatistics" + msg);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The splash stays on top until the tick loop hides it at tick 4, about four seconds after
        // start.
        addSplashImage();
        super.onCreate(savedInstanceState);

        messageHandler = new CheckJniHandler();
        // Starts the tick loop. The value 20000 is reserved for ticks, so no native message type
        // may use it.
        Message msg = new Message();
        msg.what = 20000;
        messageHandler.sendMessageDelayed(msg, 1000);

        // Must be set before tick 3, which passes it to Cocos2dxHelper.init.
        CJni.co_Directive = this;
        init();

        createNotificationChannel();


        Calendar current = Calendar.getInstance();
        long currentTime = current.getTimeInMillis();

        // commit writes synchronously, so start_time is on disk before onCreate continues.
        SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("start_time",currentTime);
        edit.commit();

        // Before 08:00 the target is 10:00:00 today. Otherwise it is 20:00:00 today, which has
        // already passed when the hour is 20 or later. Milliseconds keep their current value.
        int hour = current.get(Calendar.HOUR_OF_DAY);
        if (hour < 8) {
            current.set(Calendar.HOUR_OF_DAY, 10);
            current.set(Calendar.MINUTE, 0);
            current.set(Calendar.SECOND, 0);
        } else {
            current.set(Calendar.HOUR_OF_DAY,20);
            current.set(Calendar.MINUTE, 0);
            current.set(Calendar.SECOND, 0);
        }
        Context context = getApplicationContext();
        Intent intent = new Intent(context, syntax_named.class);
        // With notificationPrefix "85" the action is "85_NOTIFICATION_MESSAGE".
        intent.setAction(AppConfig.notificationPrefix + "_NOTIFICATION_MESSAGE");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(),
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * FIT_XY stretches bg to the full window without keeping its aspect ratio.
     */
    private void addSplashImage() {
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.bg);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addContentView(splashImage, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // Use match_parent to fill the screen
                WindowManager.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * The null check allows calls before addSplashImage. GONE also removes the image from layout.
     */
    public void hideSplash() {
        if (splashImage != null) {
            splashImage.setVisibility(View.GONE);
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id, name and description all reuse the app_name string, so a translated
            // app_name gives a different channel id.
            CharSequence name = getString(com.bytedance.R.string.app_name);
            String description = getString(com.bytedance.R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(com.bytedance.R.string.app_name), name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * super runs first, then native code is told the video was watched, with an empty location.
     */
    @Override
    public void onVideoAdComplete(){
        super.onVideoAdComplete();
        Log.e("onVideoAdComplete","onVideoAdComplete");
        sendVideoWatched("");
    }

    /**
     * Implemented in native code; this signature must stay in step with the native side.
     */
    public static native void sendVideoWatched(String loc);
    public void winLevel(int level){
    }

    public static native void notifyShowOurBigAd(int bItem);
    public static native void notifyItemBought(int itemId);
    public void showNativeStored(){
    }
    public static native void sendOfferwallStatus(int status);
    public static native void sendVideoStatus(int status);
    /**
     * Static entry that logs the item id and forwards it to native notifyItemBought.
     */
    public static void notifyBoardItem(int itemId){
        Log.e(TAG, "#####notifyBoardItem = " + itemId);
        Game.notifyItemBought(itemId);
    }

    public static native void notifyOfferwallCoinsGot(int coins);
    public static void notifyRememberOfferwallCheckin(int coins) {
        Log.e(TAG, "#####notifyRememberOfferwallCheckin = " + coins);
        Game.notifyOfferwallCoinsGot(coins);
    }

    public void SurfingNativeFridgeMid(){

    }

    /**
     * Called at tick 5 and on message 201; each call requests all three ad kinds again.
     */
    public void loadTTAds() {
        Log.e(TAG, "#############################loadTTAds#######################");
        loadTTFullScreenVideoAd();
        loadRewardAd();
        loadTTExpressAd();
    }

    public void SoapPlayApp(String url){

        // url is a package id, not a full link; it opens the store listing through a market: URI.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+url));
        startActivity(intent);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Game should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point for native code. Posting to the handler moves the work onto the main thread,
     * because the handler was created there in onCreate.
     */
    public void cppMsgSendToJava(int type){
        Message m = new Message();
        m.what = type;
        messageHandler.sendMessage(m);
    }

    /**
     * what 20000 is the self-rescheduling tick. Every other value is a one-shot command from
     * cppMsgSendToJava.
     */
    class CheckJniHandler extends Handler{
        public CheckJniHandler(){
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            try {
                if (msg.what == 20000) {
                    // Tick schedule: 3 initialises helpers, 4 and 5 hide the splash, and 5 starts
                    // ad loads. From 5 on, every third tick reports ad readiness.
                    count++;
                    if (count > 3 && count <= 5) {
                        hideSplash();
                    }
                    if (count == 3) {
                        // Failures here are swallowed so the loop keeps its rhythm.
                        try {
                            Cocos2dxHelper.init(CJni.co_Directive);
                            TalkingDataSDK.getOAID(Game.this);
                        } catch (Exception e) {
                        }
                    }
                    if (count == 5){
                        loadTTAds();
                    }
                    // Fires at counts 5, 8, 11 and so on, once every three seconds.
                    if (count % 3 == 2 && count >= 5) {
                        if (isRewardedAdReady()){
                            sendVideoStatus(1);
                        }else{
                            sendVideoStatus(0);
                        }
                        if (isOfferwallReady()){
                            sendOfferwallStatus(1);
                        }else {
                            sendOfferwallStatus(0);
                        }
                    }
                    if (showVideo) {
                        showVideo = false;
                        showRewardedAd();
                    }
                    // Re-posting is the last step. An exception earlier in this branch skips it,
                    // and the loop stops for good.
                    Message m = new Message();
                    m.what = 20000;
                    messageHandler.sendMessageDelayed(m, 1000);
                } else {
                    switch (msg.what) {
                        case 0:
                            Log.e(TAG, "##### show good");
                            String p = getPackageName();
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + p));
                            startActivity(intent);
                            break;
                        case 1:
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.content) + " " + getResources().getString(com.bytedance.R.string.app_name) + " \n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.title)));
                            break;
                        case 2:
                            finish();
                            break;
                        case 3:
                        {
                            Log.e(TAG, "##### show ad");
                            // Cases 3 and 9 share this throttle, which requires at least 21 ticks
                            // between ads. An ad shown before the first tick stores 0, so the next
                            // request is not throttled.
                            if (count - lastShowAd > 20 || lastShowAd == 0) {
                                showIronSourceInterstitial();
                                lastShowAd = count;
                            }
                            break;
                        }
                        case 6:
                            Log.e(TAG, "##### show rate");
                            break;
                        case 7:
                            Log.e(TAG, "##### show more");
                            showMoreGames();
                            break;
                        case 8:
                            Log.e(TAG, "##### show video ad");
                            showVideo = true;
                            break;
                        case 9:
                            if (count - lastShowAd > 20 || lastShowAd == 0) {
                                showAdmobInterstitial();
                                lastShowAd = count;
                            }
                            break;
                        case 10:
                            Log.e(TAG, "#####  ANDROID_MSG_SHOW_OFFWALL");
                            break;

                        case 35:
                            Log.e(TAG, "##### ANDROID_MSG_SHOW_START_AD");
                            // Set in AppOpenManager.onStart, so it is null until the
                            // process first reaches the foreground.
                            if (CJni.co_RelaxFestival != null) {
                                CJni.co_RelaxFestival.showAdIfAvailable();
                            }
                            break;
                        case 30:
                        {
                            String p1 = getPackageName();
                            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + p1));
                            startActivity(intent1);
                            break;
                        }
                        case 201:
                            loadTTAds();
                            Log.e(TAG, "#####  ANDROID_MSG_LOAD_ADS?????????????");
                            // Only requests a new interstitial when none is ready.
                            if (!IronSource.isInterstitialReady()) {
                                IronSource.loadInterstitial();
                            }
                            loadAdmobAds();
                            break;
                        // Cases 51 to 89 map to items 1 to 39, that is msg.what minus 50.
                        case 51:
                            buyItem(1);
                            break;

                        case 52:
                            buyItem(2);
                            break;

                        case 53:
                            buyItem(3);
                            break;

                        case 54:
                            buyItem(4);
                            break;

                        case 55:
                            buyItem(5);
                            break;

                        case 56:
                            buyItem(6);
                            break;

                        case 57:
                            buyItem(7);
                            break;

                        case 58:
                            buyItem(8);
                            break;

                        case 59:
                            buyItem(9);
                            break;

                        case 60:
                            buyItem(10);
                            break;

                        case 61:
                            buyItem(11);
                            break;

                        case 62:
                            buyItem(12);
                            break;

                        case 63:
                            buyItem(13);
                            break;

                        case 64:
                            buyItem(14);
                            break;

                        case 65:
                            buyItem(15);
                            break;

                        case 66:
                            buyItem(16);
                            break;

                        case 67:
                            buyItem(17);
                            break;

                        case 68:
                            buyItem(18);
                            break;

                        case 69:
                            buyItem(19);
                            break;

                        case 70:
                            buyItem(20);
                            break;

                        case 71:
                            buyItem(21);
                            break;

                        case 72:
                            buyItem(22);
                            break;

                        case 73:
                            buyItem(23);
                            break;

                        case 74:
                            buyItem(24);
                            break;

                        case 75:
                            buyItem(25);
                            break;

                        case 76:
                            buyItem(26);
                            break;

                        case 77:
                            buyItem(27);
                            break;

                        case 78:
                            buyItem(28);
                            break;

                        case 79:
                            buyItem(29);
                            break;

                        case 80:
                            buyItem(30);
                            break;

                        case 81:
                            buyItem(31);
                            break;

                        case 82:
                            buyItem(32);
                            break;

                        case 83:
                            buyItem(33);
                            break;

                        case 84:
                            buyItem(34);
                            break;

                        case 85:
                            buyItem(35);
                            break;

                        case 86:
                            buyItem(36);
                            break;

                        case 87:
                            buyItem(37);
                            break;

                        case 88:
                            buyItem(38);
                            break;

                        case 89:
                            buyItem(39);
                            break;

                        case 90:
                        case 91:
                        case 92:
                        case 93:
                        case 94:
                        case 95:
                        case 96:
                        case 97:
                        case 98:
                        case 99:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                            // Continues the same mapping: 90 becomes item 40 and 109 becomes item
                            // 59.
                            int item = msg.what + 40 - 90;
                            buyItem(item);
                            break;

                    }
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * Multiplies by density, so with density 2.0 an input of 10 returns 20. Adding 0.5 before the
     * cast rounds half up only for non-negative inputs.
     */
    public static int Carelessly(Context context, float dp) {
      
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Only logs; nothing is hidden here.
     */
    public void hideNativeAssociated(){
        Log.e(TAG, "############# hideNative ");
    }
}
