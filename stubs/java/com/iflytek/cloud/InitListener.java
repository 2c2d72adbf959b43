/*
 * Stand-in for the iFlytek speech SDK (a vendor jar with native code, not served by any
 * registry): the engine's init callback.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
