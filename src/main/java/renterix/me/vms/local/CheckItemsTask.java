package renterix.me.vms.local;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;

/**
 * Result is true only when the path has at least one video and every video passes setFlag on its
 * year and file path.
 */
final class CheckItemsTask extends BaseCommand<Boolean> {
    final LocalVideoManager manager;
    final String path;
    final ResultHolder holder;

    CheckItemsTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                   final ResultHolder baseHolder, final String name, final String path,
                   final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public final void execute() throws NoSdCardException {
        // Sorting fixes which record is checked first, so a failure is hit at the same point on
        // every run.
        List list = manager.videoSource.queryItems(path);
        if (list != null) {
            Collections.sort(list, new AscTitleComparatorForCheck(this));
        }

        boolean result = true;
        // A null or empty list counts as a failed check, not a vacuous success.
        if ((list != null) && (list.size() != 0)) {
            Iterator iterator = list.iterator();
            // Stops at the first record whose check fails.
            while (true) {
                if (!iterator.hasNext()) {
                    holder.result = result;

                    return;
                }

                VideoRecord record = (VideoRecord) iterator.next();
                result = manager.videoSource.setFlag(record.getYear(),
                        record.getFileInfo().getPath());
                // For records [pass, fail, pass] the result is false after two setFlag calls.
                if (!result) {
                    holder.result = result;

                    break;
                }
            }
        } else {
            result = false;
        }

        holder.result = result;
    }

}
