/*
 * Stand-in for the iFlytek speech SDK: registers the app id with the vendor's service. There is
 * no service here, so nothing is registered.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
