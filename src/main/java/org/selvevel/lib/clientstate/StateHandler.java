/*
 * A plain Handler on StateService's polling looper that only holds a service reference.
 */
package org.selvevel.lib.clientstate;

import android.os.Handler;
import android.os.Looper;

final class StateHandler extends Handler {
    final StateService service;
    public StateHandler(StateService olf, Looper looper){
        super(looper);
        this.service=olf;
    }
}
