package org.teleal.cling.g.b;

import java.net.NetworkInterface;

/**
 * Runnable bound to a NetworkInterface through the three-argument a.
 */
public interface e<C> extends Runnable
{
  void a();

  void a( NetworkInterface networkInterface, org.teleal.cling.g.a_2 owner, b_2 handler );
}
