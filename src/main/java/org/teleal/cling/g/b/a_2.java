package org.teleal.cling.g.b;

import java.net.InetAddress;

/**
 * Runnable with a type parameter C that none of its declared methods use.
 */
public interface a_2<C> extends Runnable
{
  void a();

  void a( InetAddress address, org.teleal.cling.g.a_2 owner, b_2 handler );

  void a( org.teleal.cling.c.c.b_2 message );
}
