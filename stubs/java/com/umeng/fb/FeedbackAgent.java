/*
 * Stand-in for the discontinued Umeng feedback SDK (not served by any registry). sync() would
 * fetch replies to the user's feedback from Umeng's servers; the stand-in has none to fetch.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}
