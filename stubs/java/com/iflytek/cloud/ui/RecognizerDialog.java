/*
 * Stand-in for the iFlytek speech SDK: the dialog that records and recognises speech. There is
 * no speech engine here, so show() recognises nothing and reports
 * SpeechError.ENGINE_UNAVAILABLE through the listener's error callback.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.Locale;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setUILanguage(Locale locale) {
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's dialog, which opens on screen and records, this shows nothing and calls
     * onError before show() returns.
     */
    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechError.ENGINE_UNAVAILABLE));
        }
    }
}
