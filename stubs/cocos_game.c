/*
 * Stand-in for the Cocos2d-x game's native library, which the engine loads and which can't be had
 * here. It implements only PayListener4Cocos2D.onExchanged, and reports each call through
 * android.util.Log, tag "CocosGame".
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_lormenia_support_cocos_PayListener4Cocos2D_onExchanged(JNIEnv *env, jclass clazz)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "CocosGame"),
                                (*env)->NewStringUTF(env, "onExchanged"));
}
