/*
 * Initialization listener passed to both the recognizer and its dialog. It ignores the returned
 * code.
 */
package renterix.me.vms.controller;

import com.iflytek.cloud.InitListener;

final class SpeechInitListener implements InitListener {
    final VoiceInputHelper owner;

    SpeechInitListener(VoiceInputHelper voiceInputHelper) {
        this.owner = voiceInputHelper;
    }

    @Override
    public final void onInit(int code) {
    }
}
