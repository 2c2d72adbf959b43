/*
 * Resumes all downloads by starting VmsDownloadService with the "continue_to_download_all" action
 * and a true "ext.boolean" extra. ServerListRefresher posts it to the UI thread once it has
 * updated the running jobs.
 */
package renterix.me.vms.controller;

import android.content.Intent;

import renterix.me.vms.download.service.VmsDownloadService;

final class DownloadResumeTask
    implements Runnable
{
    final ServerListRefresher task;

    @Override
    public final void run()
    {
        Intent intent = new Intent(task.controller.activity, VmsDownloadService.class);
        intent.setAction("continue_to_download_all");
        intent.putExtra("ext.boolean", true);
        task.controller.activity.startService(intent);
    }

    DownloadResumeTask(ServerListRefresher serverlistrefresher)
    {
        task = serverlistrefresher;
    }
}
