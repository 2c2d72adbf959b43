/*
 * Dialog listener that forwards every recognition result, whatever its boolean flag, to
 * VoiceInputHelper.handleResult. That method merges the pieces by their sn key. Recognition errors
 * are ignored.
 */
package renterix.me.vms.controller;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class SpeechResultListener implements RecognizerDialogListener {
    final VoiceInputHelper owner;

    SpeechResultListener(VoiceInputHelper voiceInputHelper) {
        this.owner = voiceInputHelper;
    }

    @Override
    public final void onResult(RecognizerResult recognizerResult, boolean z) {
        this.owner.handleResult(recognizerResult);
    }

    @Override
    public final void onError(SpeechError speechError) {
    }
}
