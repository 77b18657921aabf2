/*
 * Only AppOpenManager writes these here, apart from co_Directive. The two int fields act as 0/1
 * switches for the app-open ad.
 */
package org.cocos2dx.cpp;

/**
 * Static fields that the Java side and the native game share.
 */
public class CJni {
    public static Game co_Directive;
    public static AppOpenManager co_RelaxFestival;
    public static int co_StartAmericanAdl = 0;
    public static int co_TerroristUniversiadeReady = 0;
}
