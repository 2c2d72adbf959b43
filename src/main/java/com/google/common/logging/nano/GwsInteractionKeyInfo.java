package com.google.common.logging.nano;

/**
 * Has no members; it only groups the GwsInteractionKeyInfo$ classes under one name.
 */
public interface GwsInteractionKeyInfo {}
