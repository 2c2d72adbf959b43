package org.teleal.cling.g.b;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;

public abstract interface h<C>
{
  /**
   * Takes a stream request and returns its response; a() takes no arguments.
   */
  public abstract StreamResponseMessage a( StreamRequestMessage request );

  public abstract void a();
}
