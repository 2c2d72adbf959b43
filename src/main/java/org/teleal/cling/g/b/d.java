/*
 * An unchecked exception carrying a message and, optionally, a cause.
 */
package org.teleal.cling.g.b;

public final class d extends RuntimeException
{
  public d( String message )
  {
    super( message );
  }

  public d( String message, Throwable cause )
  {
    super( message, cause );
  }
}
