/*
 * A Runnable that delivers one EventMessage to every listener registered on a VMSApp.
 * VMSApp.dispatchEvent posts it, so delivery happens later on the thread of that app's Handler.
 */
package renterix.me.phone;

import java.util.Iterator;

import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;

final class ListenerDispatcher implements Runnable
{
    final VMSApp app;
    final EventMessage message;

    ListenerDispatcher(VMSApp app, EventMessage message)
    {
        this.app = app;
        this.message = message;
    }
    @Override
    public final void run()
    {
        // Walks the live set backed by a ConcurrentHashMap, so listeners added or removed during
        // delivery do not cause a ConcurrentModificationException.
        for(Iterator iterator = this.app.listeners.iterator(); iterator.hasNext();)
        {
            EventListener listener = (EventListener)iterator.next();
            listener.onEvent(message);
        }

    }
}
