/*
 * Two a overloads, one taking an outgoing GENA event request and one an incoming one.
 */
package org.teleal.cling.g.b;

public abstract interface c
{
  public abstract void a( org.jupnp.model.message.gena.OutgoingEventRequestMessage message );

  public abstract void a( org.jupnp.model.message.gena.IncomingEventRequestMessage message );
}
