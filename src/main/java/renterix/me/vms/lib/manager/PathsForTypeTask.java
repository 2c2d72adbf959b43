/*
 * Queued command that asks the stream service for the names of a given type and stores that list
 * in result.result. FileManager.getFileList creates it, passing its fileCode as type.
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class PathsForTypeTask extends BaseCommand<List<String>> {
    final FileManager manager;
    final ResultHolder<List<String>> result;
    final int type;

    PathsForTypeTask(final FileManager mgr,
                     final FailureCallback f,
                     final ResultHolder<List<String>> holder,
                     final String name,
                     final int type,
                     final ResultHolder<List<String>> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.type = type;
        this.result = result;
    }

    @Override
    public void execute() {
        // No exception is caught or declared, so only a runtime failure in listNames can stop
        // execute, and that failure escapes it.
        List<String> files = manager.getStreamService().listNames(type);
        result.result = files;
    }
}
