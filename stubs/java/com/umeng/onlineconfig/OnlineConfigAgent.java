/*
 * Stand-in for Umeng's online-configuration agent, which the served analytics 6.0.1 jar no longer
 * holds (MobclickAgent.updateOnlineConfig moved here). It fetches nothing: the app keeps its
 * built-in configuration.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }
}
