/*
 * Orders Directory entries by name, ignoring case, for sorting in listItems. Both arguments are
 * cast to Directory, so any other element type fails with ClassCastException.
 */
package renterix.me.vms.local;

import java.util.Comparator;

import renterix.me.model.Directory;

final class MovieNameComparator implements Comparator
{
    final LocalVideoSource owner;
    
    MovieNameComparator(final LocalVideoSource localVideoSource) {
        this.owner = localVideoSource;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final Directory mediaCategory = (Directory)o;
        final Directory mediaCategory2 = (Directory)o2;
        return mediaCategory.getName().compareToIgnoreCase(mediaCategory2.getName());
    }
}
