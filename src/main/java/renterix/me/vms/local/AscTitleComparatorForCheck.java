package renterix.me.vms.local;

import java.util.Comparator;

import renterix.me.model.VideoRecord;

/**
 * Same case-insensitive title order as the other title comparators, kept per task.
 */
final class AscTitleComparatorForCheck implements Comparator {
    final CheckItemsTask task;

    AscTitleComparatorForCheck(final CheckItemsTask task) {
        this.task = task;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return ((VideoRecord) first).getFilePath().compareToIgnoreCase(
                ((VideoRecord) second).getFilePath());
    }
}
