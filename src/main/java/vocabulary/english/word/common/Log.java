package vocabulary.english.word.common;

import vocabulary.english.word.BuildConfig;

/**
 * Writes to the Android log only in debug builds.
 */
public class Log {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            android.util.Log.e(tag, msg);
        }
    }
}
