/*
 * Holds ad unit ids, SDK keys and flags in one place, so the activity classes, AppOpenManager and
 * billing read them without passing values around. noAds is the one field the shown code writes at
 * run time. BillingActivity sets it after a consumed purchase, and AdActivity reads it before each
 * interstitial.
 */
package org.cocos2dx.cpp;

/**
 * Shared mutable settings that other classes read as static fields; none are final.
 * AppOpenManager copies mainAdUnitId once at class load, so assign it before
 * that class is used.
 */
public class AppConfig {
    public static  String co_OnlineXml = "";
    public static  String co_Driver = "";
    public static String co_TeaSister = "";
    public static   String co_HardSyntax = "";
    public static  String co_Named = "";

    public static  String co_Decision = "";
    public static  int co_Form = 0;
    public static  int startTimes = 0;
    public static  int co_Encapsulation = 0;

    public  static int co_Formal = 0;
    public  static int co_Eulerian = 1;
    public static  int co_Pull = 2;

    public static  boolean co_Manipulator = true;
    public static  boolean co_PrefixUnlucky = false;
    /**
     * Starts false in every new process. Only the consume callback in BillingActivity sets it
     * true.
     */
    public static  boolean noAds = false;
//区分项目
public static String co_EverythingImagine = "";
    
    public static boolean co_SmtpEquivalent = true;
    //广告切换
    //第一级
    public static String mainAdUnitId = "YOUR_MAIN_AD_UNIT_ID";//main
    /**
     * AdActivity loads the AdMob interstitial from this unit and the rewarded ad from
     * secondAdUnitId. The tests match their log lines against both values.
     */
    public static String gameplayAdUnitId = "YOUR_GAMEPLAY_AD_UNIT_ID";//gameplay(main)
    public static String secondAdUnitId = "YOUR_SECOND_AD_UNIT_ID";//second(main)
    public static String passAdUnitId = "YOUR_PASS_AD_UNIT_ID";//pass


    //电梯
    public static String gameplayElevatorAdUnitId = "YOUR_GAMEPLAY_ELEVATOR_AD_UNIT_ID";//gameplay电梯

    public static String co_Possible = "YOUR_AD_UNIT_ID_A";
    public static String id = "YOUR_AD_UNIT_ID_B";
    public static String co_Very = "YOUR_AD_UNIT_ID_B";

    public static  String co_HeapDimId = "YOUR_AD_CODE_ID_1";
    public static  String co_InTcpLaugh = "YOUR_AD_CODE_ID_2";
    public static  String co_PrimitiveSharpener = "YOUR_AD_CODE_ID_3";
    public static  String co_InAlgorithmMultidimensional = "YOUR_AD_APP_ID";
        
        
    /**
     * appKey goes to IronSource.init and analyticsAppId to TalkingDataSDK.init, both in
     * AdActivity.init.
     */
    public static  String appKey = "YOUR_APP_KEY";
    public static  String analyticsAppId = "YOUR_ANALYTICS_APP_ID";

    /**
     * Prefix for the notification action in Game.onCreate, where "85" gives
     * "85_NOTIFICATION_MESSAGE".
     */
    public static  String notificationPrefix = "85";

}
