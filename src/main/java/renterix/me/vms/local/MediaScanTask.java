/*
 * Runs a media library scan on an AsyncTask thread in two passes and returns the library's folder
 * list, reread from LocalLibraryStore. The first pass calls refreshEntry for each stored folder
 * that is gone or holds no video files and publishes it. The second pass walks each requested root
 * through ScanUtil.scanDirectory. Every published folder reaches onScanProgress, which subclasses
 * implement; ScanResultForwarder reaches it through publishItem. The static scanState (0 before, 1
 * running, 2 done) and cancelled flag are shared by all instances.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import renterix.me.model.Directory;
import renterix.me.vms.lib.api.LocalLibraryStore;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.util.StorageChecks;

public abstract class MediaScanTask extends AsyncTask<Void, Directory, List<Directory>> {
    public static final String TAG = MediaScanTask.class.getSimpleName();

    public static int scanState = 0;
    /**
     * Static stop flag checked between folders alongside AsyncTask cancellation. onPreExecute
     * clears it, so setting it only stops a scan that is already running.
     */
    public static boolean cancelled = false;
    private Context context;
    private LocalLibraryStore database;
    private List<String> paths;
    private boolean includeEncoded;

    @Override
    protected List<Directory> doInBackground(Void... diretories) {

        return scanMedia();
    }

    @Override
    protected void onCancelled(List<Directory> diretories) {

        onScanCancelled(diretories);
    }

    @Override
    protected void onPostExecute(List<Directory> diretories) {

        onScanFinished(diretories);
    }

    @Override
    protected void onProgressUpdate(Directory... values) {

        onScanProgress(values);
    }

    public MediaScanTask(Context context, List<String> paths, boolean hasEnc) {
        this.context = context;
        this.paths = paths;
        // The library store comes from LocalVideoSourceProvider; paths may be null or empty, in
        // which case only the first pass runs.
        database = LocalVideoSourceProvider.getVideoSource(this.context);
        this.includeEncoded = hasEnc;
    }

    protected abstract void onScanProgress(Directory... arg0);

    protected void onScanFinished(List<Directory> diretories) {
        scanState = 2;
    }

    protected void onScanCancelled(List<Directory> diretories) {
        scanState = 2;
    }

    // 供同包的扫描回调发布进度
    void publishItem(Directory... values) {
        // publishProgress is protected in AsyncTask, so package classes outside the subclass
        // hierarchy need this wrapper to reach it.
        publishProgress(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset before each run because both fields are static and would otherwise keep the
        // previous scan's values.
        cancelled = false;
        scanState = 0;
    }

    private List<Directory> scanMedia() {
        try {
            scanState = 1;
            List<Directory> dirList = database.listItems(false);
            // Runs after the stored list is read; without mounted storage, NoSdCardException goes
            // to the catch below and the task returns null.
            StorageChecks.checkStorageMounted();
            if (null != dirList) {
                for (int i = 0; i < dirList.size(); i++) {
                    // Returning null hands null to onScanCancelled or to onScanFinished, depending
                    // on whether AsyncTask's cancel was used.
                    if (isCancelled() || cancelled) {
                        return null;
                    }
                    Directory item = dirList.get(i);

                    String existScanPath = item.getPath();
                    File scanFile = new File(existScanPath);
                    if (scanFile.exists()) {
                        File[] list = scanFile
                                .listFiles(new VideoFileFilter(this));
                        if (null == list || list.length == 0) {
                            database.refreshEntry(existScanPath);
                            // ScanUtil puts a folder's new-file count in its id, so id 0 marks a
                            // stored folder with nothing left.
                            item.setId(0);
                            publishProgress(item);

                        }
                    } else {
                        database.refreshEntry(existScanPath);
                        item.setId(0);
                        publishProgress(item);
                    }
                }
            }
            if (null != paths && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    if (isCancelled() || cancelled) {
                        return null;
                    }
                    String path = paths.get(i);
                    // The root path is passed as both the start folder and the genre. The stored
                    // list lets ScanUtil batch-update folders already in the library.
                    ScanUtil.scanDirectory(path, path, this, database,
                            new ScanResultForwarder(this),
                            dirList, cancelled, includeEncoded);
                }
            }
            // Reread after both passes so the result includes folders saved during this run.
            List<Directory> result = database.listItems(false);
            return result;
        } catch (NoSdCardException e) {
            e.printStackTrace();
            return null;
        }
    }
}
