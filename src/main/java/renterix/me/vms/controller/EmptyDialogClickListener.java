/*
 * A dialog click listener with an empty body, so a click on its button runs no code of its own;
 * the held controller is never read.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final SearchListController controller;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    EmptyDialogClickListener(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
