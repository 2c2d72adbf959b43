package org.teleal.cling.g.b;

/**
 * Two overloads of a that differ only in the message type they accept.
 */
public abstract interface c
{
  public abstract void a( org.teleal.cling.c.c.c.a_2 message );

  public abstract void a( org.teleal.cling.c.c.c.e message );
}
