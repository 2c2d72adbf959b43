/*
 * A Runnable with a no-argument a and an a taking a NetworkInterface, a Router and a
 * DatagramProcessor.
 */
package org.teleal.cling.g.b;

import java.net.NetworkInterface;

public interface e<C> extends Runnable
{
  void a();

  void a( NetworkInterface networkInterface, org.jupnp.transport.Router owner, org.jupnp.transport.spi.DatagramProcessor handler );
}
