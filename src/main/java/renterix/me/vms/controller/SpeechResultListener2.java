/*
 * Listens to the iFlytek speech recognizer and forwards each result, partial or final, to the
 * VoiceInputHelper host's handleResult without the isLast flag. The begin, end, volume, event and
 * error callbacks do nothing.
 */
package renterix.me.vms.controller;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class SpeechResultListener2 implements RecognizerListener {

	SpeechResultListener2(VoiceInputHelper voiceInputHelper) {
		this.host = voiceInputHelper;
	}

	@Override
	public final void onBeginOfSpeech() {

	}

	@Override
	public final void onEndOfSpeech() {

	}

	@Override
	public final void onEvent(int eventType, int extra1, int extra2, Bundle extras) {

	}

	@Override
	public final void onError(SpeechError error) {

	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		// Called for each result chunk, so the host may receive several per utterance.
		this.host.handleResult(result);
	}

	@Override
	public final void onVolumeChanged(int volume, byte[] data) {

	}

	final VoiceInputHelper host;
}
