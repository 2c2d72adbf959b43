/*
 * Runs one download job off the main thread. onPreExecute resets the job, doInBackground picks a
 * client call from the item's path value, and on success it completes the item through the client.
 * File cleanup runs on the worker thread against the same job object the client calls use:
 * deleting the file and its subtitle companions, or renaming the file to add the extension.
 * onPostExecute then maps the boolean result and the job's state to finish, fail or pause.
 */
package org.selvevel.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import org.selvevel.download.VmfDownloadJob;

import renterix.me.vms.lib.api.TaskManager;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;

/**
 * 下载任务
 *
 */
public final class DownloadTask extends AsyncTask<Object, Integer, Boolean> {
    /**
     * The context is kept for the network check at the end of doInBackground, and its application
     * context is used to obtain the data API.
     */
    private Context context;
    private VmfDownloadJob config;
    private TaskManager client;

    public DownloadTask(VmfDownloadJob task, Context context) {
        this.config = task;
        this.context = context;
        client = ApiImplFactory.getDataApi(context.getApplicationContext());
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before doInBackground starts, so the reset is done before any
        // client call sees the job.
        config.reset();
    }

    @Override
    protected final Boolean doInBackground(Object[] params) {
        Boolean result = false;
        // statut defaults to 2. Each branch overwrites it with the job's state after its client
        // call.
        int statut = 2;
        // The item's path value selects the branch; any value other than "smb", "ftp" or "upnp",
        // including null, falls to the generic branch below.
        String protocol = config.getItem().getPath();
        if ("smb".equals(protocol)) {
            result = client.startTask(config, this);
            statut = config.getState();
            if (result) {
                finishDownload();
            }
        } else if ("ftp".equals(protocol)) {
            result = client.cancelTask(config, this);
            statut = config.getState();
            if (result) {
                finishDownload();
            }
        } else if ("upnp".equals(protocol)) {
            result = client.resumeTask(config, this);
            statut = config.getState();
            if (result) {
                finishDownload();
            }
        } else {
            String path = config.getItem().getThumbnailPath();
            String downloadUrl = config.getItem().getDirector();

            // A non-empty director value is used as the URI, otherwise the thumbnail path is; for
            // example, director "" and thumbnail "x" give uri "x".
            String uri = null;
            if (!TextUtils.isEmpty(downloadUrl)) {
                uri = downloadUrl;
            } else {
                uri = path;
            }

            int port = config.getItem().getPlayCount();
            result = client.startTaskWithArgs(config, this, uri, port);

            // 失败时清除已下载的文件后重新下载
            if (!result && config.getErrorCode() == 5) {
                // On a first failure with error code 5 there is exactly one retry. The job is
                // reset, the file at the studio path and its subtitle files are deleted, and the
                // subtitle path and downloader are cleared. The same URI and port are then tried
                // again.
                config.reset();

                deleteDownloadFiles(config.getItem().getStudio());
                config.getItem().setSubtitlePath(null);

                config.setDownloader(null);
                result = client.startTaskWithArgs(config, this, uri, port);
            }

            // The state is read after any retry, so the last attempt decides it.
            statut = config.getState();
            if (result) {
                // The rename comes before finishDownload, so the item handed to the client already
                // carries the new path and title when the rename succeeded.
                renameDownloadFile(config.getItem().getStudio(), config.getExtension());
                finishDownload();
            }
        }

        // State 8 removes the downloaded files whichever branch ran, including the three protocol
        // branches.
        if (statut == 8) {
            deleteDownloadFiles(config.getItem().getStudio());
        }

        // A failure while neither Wi-Fi nor Ethernet is connected replaces whatever error code the
        // client set with 3.
        if (!result && !NetworkUtils.isWifiOrEthernetConnected(context)) {
            config.setErrorCode(3);
        }

        config.setDeleted(false);

        return result;
    }

    @Override
    protected final void onCancelled(Boolean result) {
        super.onCancelled(result);
        // Only logs the result and state here; the job gets no finish, fail or pause call on
        // cancellation.
        int statut = config.getState();
        Logger.debug("DownloadTask onCancelled" + result + " statut " + statut);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        int statut = config.getState();
        // On failure, state 3 leads to fail() and state 2 to pause(); any other state leaves the
        // job untouched.
        if (result) {
            config.finish();
        } else {
            if (statut == 3) {
                config.fail();
            } else if (statut == 2) {
                config.pause();
            }
        }
        Logger.debug("DownloadTask onPostExecute" + result + " statut " + statut);
    }

    private synchronized void deleteDownloadFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            Logger.debug("DownloadTask delete file name" + file.getName());
            boolean deBoolean = file.delete();
            Logger.debug("DownloadTask delete file de" + deBoolean);
        }

        // Subtitle companions are named by appending each extension to the full file name, so
        // movie.mp4 with srt gives movie.mp4.srt in the same folder. They are removed even when
        // the main file no longer exists.
        for(int i = 0; i < FileUtils2.SUBTITLE_EXTENSIONS.length; i++) {
            String ext = FileUtils2.SUBTITLE_EXTENSIONS[i];
            File fileSub =new File(file.getParent() + "/" + file.getName() + "." + ext);
            if(fileSub.exists()) {
                Logger.debug("DownloadTask delete sub file" + fileSub.getAbsolutePath());
                fileSub.delete();
            }
        }
    }

    private synchronized void renameDownloadFile(String folderPath, String extension) {
        File file = new File(folderPath);
        // The file is renamed only when its name lacks the extension; the new name is the title
        // returned by getUniqueFileName followed by the extension.
        if (!file.getName().endsWith(extension)) {
            Logger.debug("DownloadTask rename file" + file.getAbsolutePath());
            String parent = file.getParent();
            Logger.debug("DownloadTask rename file" + " parent" + parent);
            String fileTitle = FileUtils2.getUniqueFileName(parent + "/", file.getName(), extension);
            Logger.debug("DownloadTask rename file" + " fileTile" + fileTitle);
            File newFile = new File(parent, fileTitle + extension);
            boolean rename = file.renameTo(newFile);
            Logger.debug("DownloadTask rename file" + " rename" + rename);
            // The item's studio path and title change only on a successful rename, so a failed
            // rename leaves the item pointing at the old file.
            if(rename) {
                config.getItem().setStudio(newFile.getAbsolutePath());
                config.getItem().setTitle(fileTitle);
            }
        }
    }

    private synchronized void finishDownload() {
        // Sets the item's year value to 1, then calls addTask and finishTask on the client in that
        // order.
        config.getItem().setYear(1);
        client.addTask(config);
        client.finishTask(config);
    }
}
