package org.teleal.cling.g.b;

import org.teleal.cling.c.c.c_2;
import org.teleal.cling.c.c.d_2;

public abstract interface h<C>
{
  /**
   * Takes a c_2 request and returns a d_2; a() takes no arguments.
   */
  public abstract d_2 a( c_2 request );

  public abstract void a();
}
