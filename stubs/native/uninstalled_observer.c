/*
 * Stand-in for the native library uninstalled_observer (libuninstalled_observer.so) that
 * com.mitalio.feedback.UnInstallHelper loads, which cannot be had. The real library starts a
 * watcher process that opens the given URL in a browser once the app's data is removed. This
 * stand-in starts no watcher: it logs what it is given to stderr and answers 0.
 *
 * Built by the Maven build with gcc into ${project.build.directory}/native.
 */
#include <jni.h>
#include <stdio.h>

static void print_arg(JNIEnv *env, const char *name, jstring value)
{
    if (value == NULL) {
        fprintf(stderr, " %s=(null)", name);
        return;
    }
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    fprintf(stderr, " %s=%s", name, text != NULL ? text : "");
    if (text != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}

/* private native int init(String app_data_dir, String serial, String reserve1, String reserves2) */
JNIEXPORT jint JNICALL
Java_com_mitalio_feedback_UnInstallHelper_init(JNIEnv *env, jobject thiz, jstring app_data_dir,
                                               jstring serial, jstring reserve1, jstring reserves2)
{
    (void) thiz;
    fprintf(stderr, "uninstalled_observer(stand-in): init");
    print_arg(env, "app", app_data_dir);
    print_arg(env, "serial", serial);
    print_arg(env, "reserve1", reserve1);
    print_arg(env, "url", reserves2);
    fprintf(stderr, " -> no watcher started\n");
    fflush(stderr);
    return 0;
}
