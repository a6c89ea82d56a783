/*
 * Stand-in for the app's native library, which hides two values behind JNI methods:
 *   ParserData.SmallAd()               the Authorization header value of the feed's GET requests
 *   LatestFragment.Delete(),
 *   VideoStatusFragment.Delete()        the feed address prefix; the caller appends category + "&page=N"
 * Here each returns a setting instead: the Java system property if set, else the environment
 * variable, else "".
 *   lyrical.auth     / LYRICAL_AUTH      -> SmallAd()
 *   lyrical.feed.url / LYRICAL_FEED_URL  -> Delete(), e.g. http://127.0.0.1:8099/feed?category=
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o liblyrical_native.so lyrical_native.c
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *text = getenv(variable);
    return (*env)->NewStringUTF(env, text != NULL ? text : "");
}

JNIEXPORT jstring JNICALL
Java_com_jalritra_buttworkout_ParserData_SmallAd(JNIEnv *env, jobject thiz) {
    return setting(env, "lyrical.auth", "LYRICAL_AUTH");
}

JNIEXPORT jstring JNICALL
Java_com_jalritra_buttworkout_fragments_LatestFragment_Delete(JNIEnv *env, jobject thiz) {
    return setting(env, "lyrical.feed.url", "LYRICAL_FEED_URL");
}

JNIEXPORT jstring JNICALL
Java_com_jalritra_buttworkout_fragments_VideoStatusFragment_Delete(JNIEnv *env, jobject thiz) {
    return setting(env, "lyrical.feed.url", "LYRICAL_FEED_URL");
}
