/*
 * Wraps a cloud speech recognizer and its dialog for voice input. initRecognizer must run first,
 * because it creates the recognizer, the dialog and the preferences that startListening reads.
 * startListening clears earlier results, configures the recognizer and shows the dialog. Each
 * result reaches handleResult through SpeechResultListener. handleResult stores the text under its
 * sn key and passes all text so far to the callback. release cancels and destroys the recognizer.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import renterix.me.vms.util.ResultParser;

@SuppressLint({"ShowToast"})
public final class VoiceInputHelper {
    // Keeps insertion order, so the joined text follows the order in which pieces first arrived. A
    // repeated sn replaces its earlier piece in place.
    HashMap<String, String> resultMap = new LinkedHashMap<>();
    int resultCount = 0;
    EventCallback callback;
    private Context context;
    private SpeechRecognizer recognizer;
    private RecognizerDialog dialog;
    private String engineType = "cloud";
    private SharedPreferences prefs;
    private InitListener initListener = new SpeechInitListener(this);
    private RecognizerDialogListener dialogListener = new SpeechResultListener(this);
    private RecognizerListener recognizerListener = new SpeechResultListener2(this);

    public VoiceInputHelper(Context context, EventCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void initRecognizer() {
        this.recognizer = SpeechRecognizer.createRecognizer(this.context, this.initListener);
        this.dialog = new RecognizerDialog(this.context, this.initListener);
        String lang = this.context.getResources().getConfiguration().locale.getLanguage();
        String country = this.context.getResources().getConfiguration().locale.getCountry();
        // The dialog's interface language follows the device locale.
        this.dialog.setUILanguage(new Locale(lang, country));
        this.dialog.setParameter("accent", "mandarin");
        this.prefs = this.context.getSharedPreferences("filmsearch", 0);
    }

    public final void startListening() {
        this.resultMap.clear();
        this.recognizer.setParameter("params", null);
        this.recognizer.setParameter("engine_type", this.engineType);
        this.recognizer.setParameter("result_type", "json");
        this.prefs.getString("iat_language_preference", "mandarin");
        // If the language code contains "en", no language parameter is set. Otherwise a code
        // containing "zh" gets zh_cn, and any other code gets en_us; for example, "fr" falls to
        // en_us.
        String lang = this.context.getResources().getConfiguration().locale.getLanguage();
        if (!lang.contains("en")) {
            if (lang.contains("zh")) {
                this.recognizer.setParameter("language", "zh_cn");
                this.recognizer.setParameter("accent", "zh_cn");
            } else {
                this.recognizer.setParameter("language", "en_us");
                this.recognizer.setParameter("accent", "en_us");
            }
        }
        // Endpoint timeouts and punctuation come from preferences, with defaults 4000, 1000 and 1
        // when unset.
        this.recognizer.setParameter("vad_bos", this.prefs.getString("iat_vadbos_preference", "4000"));
        this.recognizer.setParameter("vad_eos", this.prefs.getString("iat_vadeos_preference", "1000"));
        this.recognizer.setParameter("asr_ptt", this.prefs.getString("iat_punc_preference", "1"));
        this.recognizer.setParameter("audio_format", "wav");
        // Recorded audio is saved as a WAV file in the msc folder of external storage.
        this.recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        this.dialog.setListener(this.dialogListener);
        this.dialog.show();
    }

    final void handleResult(RecognizerResult results) {
        String txt = ResultParser.parse(results.getResultString());
        String sn = null;
        try {
            // If the result string is not JSON, sn stays null and the text is stored under the
            // null key, which LinkedHashMap allows.
            sn = new JSONObject(results.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.resultMap.put(sn, txt);
        StringBuffer resultBuffer = new StringBuffer();
        // For example, a piece with sn 1 "hello" and then one with sn 2 " world" make the second
        // call report "hello world".
        for (String key : this.resultMap.keySet()) {
            resultBuffer.append(this.resultMap.get(key));
        }
        this.callback.onEvent(resultBuffer.toString());
    }

    protected final void release() {
        // Must come after initRecognizer, since recognizer is null until then.
        this.recognizer.cancel();
        this.recognizer.destroy();
    }
}
