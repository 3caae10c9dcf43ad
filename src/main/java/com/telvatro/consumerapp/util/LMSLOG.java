package com.telvatro.consumerapp.util;

import android.util.Log;

/**
 * The app's log helper: info messages go to logcat under the caller's tag.
 */
public class LMSLOG {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
