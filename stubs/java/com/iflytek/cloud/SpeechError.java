/*
 * Stand-in for the iFlytek speech SDK: the error handed to the recognition callbacks. The
 * stand-in's only error is that no speech service is available.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** No speech recognition engine in this build. */
    public static final int ENGINE_UNAVAILABLE = 21001;

    /**
     * The code survives only in the message text; the SDK's getErrorCode is absent here.
     */
    public SpeechError(int errorCode) {
        super("speech recognition is not available (" + errorCode + ")");
    }
}
