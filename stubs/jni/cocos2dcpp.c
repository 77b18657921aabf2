/*
 * Stand-in for the native game (libcocos2dcpp.so): each of Game's native methods logs one line
 * through android.util.Log, tag cocos2dcpp, with its name and argument.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

static void sayInt(JNIEnv *env, const char *name, jint value) {
    char line[64];
    snprintf(line, sizeof line, "%s %d", name, (int) value);
    say(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_sendVideoWatched(JNIEnv *env, jclass cls, jstring loc) {
    const char *text = (*env)->GetStringUTFChars(env, loc, NULL);
    char line[256];
    snprintf(line, sizeof line, "sendVideoWatched %s", text);
    (*env)->ReleaseStringUTFChars(env, loc, text);
    say(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_notifyShowOurBigAd(JNIEnv *env, jclass cls, jint item) {
    sayInt(env, "notifyShowOurBigAd", item);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_notifyItemBought(JNIEnv *env, jclass cls, jint itemId) {
    sayInt(env, "notifyItemBought", itemId);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_sendOfferwallStatus(JNIEnv *env, jclass cls, jint status) {
    sayInt(env, "sendOfferwallStatus", status);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_sendVideoStatus(JNIEnv *env, jclass cls, jint status) {
    sayInt(env, "sendVideoStatus", status);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Game_notifyOfferwallCoinsGot(JNIEnv *env, jclass cls, jint coins) {
    sayInt(env, "notifyOfferwallCoinsGot", coins);
}
