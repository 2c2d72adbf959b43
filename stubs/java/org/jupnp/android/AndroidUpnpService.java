/*
 * Stand-in for the Android binding of the UPnP stack (Cling's org.teleal.cling.android, which
 * jUPnP, the served successor, no longer ships): what a client bound to AndroidUpnpServiceImpl
 * gets, handing on to the jUPnP service running inside it.
 */
package org.jupnp.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/**
 * Cling's interface also had get() and getConfiguration(), which this one lacks.
 */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
