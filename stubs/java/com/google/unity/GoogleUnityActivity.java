/*
 * Stand-in for the Google VR Unity activity (the VR engine; not served by any registry). Without
 * the engine there is no VR scene to show, so the activity closes at once and the caller's
 * screen comes back.
 */
package com.google.unity;

import android.app.Activity;
import android.os.Bundle;

public class GoogleUnityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
