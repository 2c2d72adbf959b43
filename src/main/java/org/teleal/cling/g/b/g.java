package org.teleal.cling.g.b;

public interface g
{
  /**
   * Each message type has an a and a b overload, both taking the same target.
   */
  void a( org.teleal.cling.c.c.a.b_2 message, org.teleal.cling.c.a.d target );

  void a( org.teleal.cling.c.c.a.c message, org.teleal.cling.c.a.d target );

  void b( org.teleal.cling.c.c.a.b_2 message, org.teleal.cling.c.a.d target );

  void b( org.teleal.cling.c.c.a.c message, org.teleal.cling.c.a.d target );
}
