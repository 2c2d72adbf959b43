/*
 * Declares an empty interface with no members or constants to implement.
 */
package com.google.common.logging.nano;

public interface GmmInteractionKeyInfo {}
