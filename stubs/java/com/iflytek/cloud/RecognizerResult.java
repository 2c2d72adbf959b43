/*
 * Stand-in for the iFlytek speech SDK: one recognition result (JSON text). The stand-in
 * recognises nothing, so it never makes one.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
