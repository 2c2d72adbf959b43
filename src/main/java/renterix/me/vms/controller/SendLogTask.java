/*
 * Background step of the log send. doInBackground downloads the server log when a URL is given.
 * onPostExecute then runs on the UI thread and calls buildAndSendLog whether or not the download
 * ran or succeeded.
 */
package renterix.me.vms.controller;

import android.os.AsyncTask;
import android.text.TextUtils;

final class SendLogTask extends AsyncTask {
    final LogFeedbackPage owner;
    String url;

    public SendLogTask(LogFeedbackPage logFeedbackPage, String str) {
        this.owner = logFeedbackPage;
        this.url = str;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        if (!TextUtils.isEmpty(this.url)) {
            this.owner.downloadFile(this.url);
        }
        return this.url;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        this.owner.buildAndSendLog(this.owner.getAppVersionName());
    }
}
