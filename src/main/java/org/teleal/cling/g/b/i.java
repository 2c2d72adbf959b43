/*
 * A Runnable with an int-returning a, an a taking an address and a Router, and b.
 */
package org.teleal.cling.g.b;

import java.net.InetAddress;

public interface i<C> extends Runnable
{
  int a();

  void a( InetAddress address, org.jupnp.transport.Router owner );

  void b();
}
