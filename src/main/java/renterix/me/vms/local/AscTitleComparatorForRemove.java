/*
 * Comparator given to RemoveAllMatchingTask's sort, comparing two VideoRecords by getFilePath()
 * with compareToIgnoreCase.
 */
package renterix.me.vms.local;

import java.util.Comparator;

import renterix.me.model.VideoRecord;

/**
 * Same case-insensitive title order, so deletions run alphabetically by title.
 */
final class AscTitleComparatorForRemove implements Comparator {
    final RemoveAllMatchingTask task;

    AscTitleComparatorForRemove(final RemoveAllMatchingTask task) {
        this.task = task;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // Both arguments must be VideoRecords with non-null file paths, or the cast or the call
        // throws.
        return ((VideoRecord) first).getFilePath().compareToIgnoreCase(
                ((VideoRecord) second).getFilePath());
    }
}
