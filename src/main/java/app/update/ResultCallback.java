/*
 * One-method listener, so an anonymous class can serve as the callback.
 */
package app.update;

import app.update.Response.Status;

/**
 * Receives the status of a request sent by RequestSender.sendAsync, on the main thread.
 */
public interface ResultCallback {
    void onResult(Status status);
}
