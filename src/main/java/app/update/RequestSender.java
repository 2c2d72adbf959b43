/*
 * Sends update requests through the inherited execute call and reduces each reply to a Status. A
 * null reply becomes FAIL.
 */
package app.update;

import app.update.Response.Status;

import renterix.me.vms.lib.util.Logger;

public class RequestSender extends ApiClient {

    private static final String TAG = RequestSender.class.getName();

    public Status send(Request request) {
        Response response = execute(request, Response.class);
        return response == null ? Status.FAIL : response.status;
    }

    public void sendAsync(Request request, ResultCallback callback) {
        try {
            new SendTask(this, request, callback).execute();
        } catch(Exception e) {
            Logger.error(TAG, "", e);
            if(callback != null) {
                callback.onResult(Status.FAIL);
            }
        }
    }

}
