/*
 * A Runnable with three a overloads: no arguments, an address with a Router and a
 * DatagramProcessor, or an outgoing datagram.
 */
package org.teleal.cling.g.b;

import java.net.InetAddress;

public interface a_2<C> extends Runnable
{
  void a();

  void a( InetAddress address, org.jupnp.transport.Router owner, org.jupnp.transport.spi.DatagramProcessor handler );

  void a( org.jupnp.model.message.OutgoingDatagramMessage message );
}
