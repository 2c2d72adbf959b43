package renterix.me.vms.local;

import java.util.Comparator;

import renterix.me.model.VideoRecord;

/**
 * Orders VideoRecords by title (getFilePath()) ignoring case, so "abc" comes before "Abd"; other element
 * types throw ClassCastException.
 */
final class AscTitleComparator implements Comparator {
    final LoadSortedListTask task;

    AscTitleComparator(final LoadSortedListTask task) {
        this.task = task;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return ((VideoRecord) first).getFilePath().compareToIgnoreCase(
                ((VideoRecord) second).getFilePath());
    }
}
