/*
 * Stand-in for the iFlytek speech SDK: the recognizer's callbacks without its dialog.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onEvent(int eventType, int extra1, int extra2, Bundle extras);

    void onError(SpeechError error);

    void onResult(RecognizerResult result, boolean isLast);

    void onVolumeChanged(int volume, byte[] data);
}
