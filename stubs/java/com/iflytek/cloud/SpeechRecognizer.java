/*
 * Stand-in for the iFlytek speech SDK: the speech recognizer. There is no speech engine here: it
 * keeps its parameters and recognises nothing (RecognizerDialog reports that as an error).
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        // The InitListener is never called here, while the SDK reports the engine's init result
        // through onInit.
        return new SpeechRecognizer();
    }

    /** A null value clears the parameter, or all parameters for the key "params". */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public void cancel() {
    }

    public boolean destroy() {
        params.clear();
        return true;
    }
}
