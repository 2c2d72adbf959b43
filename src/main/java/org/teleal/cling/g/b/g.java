/*
 * Declares two a and two b methods. Each name has one overload for an action request message and
 * one for an action response message, and each takes an ActionInvocation as its second argument.
 */
package org.teleal.cling.g.b;

public interface g
{
  void a( org.jupnp.model.message.control.ActionRequestMessage message, org.jupnp.model.action.ActionInvocation target );

  void a( org.jupnp.model.message.control.ActionResponseMessage message, org.jupnp.model.action.ActionInvocation target );

  void b( org.jupnp.model.message.control.ActionRequestMessage message, org.jupnp.model.action.ActionInvocation target );

  void b( org.jupnp.model.message.control.ActionResponseMessage message, org.jupnp.model.action.ActionInvocation target );
}
