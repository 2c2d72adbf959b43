/*
 * Binds one sender, one request and an optional callback. AsyncTask lets each instance run only
 * once, so every send needs a new task.
 */
package app.update;

import android.os.AsyncTask;

/**
 * Sends one request off the main thread and hands its status to the callback, if there is one.
 */
final class SendTask extends AsyncTask<Void, Void, Response.Status> {
    private final RequestSender sender;
    private final Request request;
    private final ResultCallback callback;

    SendTask(RequestSender sender, Request request, ResultCallback callback) {
        this.sender = sender;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Response.Status doInBackground(Void... params) {
        // Runs on a worker thread, so whatever send blocks on stays off the main thread.
        return sender.send(request);
    }

    @Override
    protected void onPostExecute(Response.Status status) {
        // A null callback means the status is simply dropped.
        if (callback != null) {
            callback.onResult(status);
        }
    }
}
