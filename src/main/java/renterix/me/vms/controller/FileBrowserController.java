/*
 * Drives a file browser list. showFileList lists the storage volumes plus the external storage
 * root, and openDirectory asks the search manager to list one directory. updateNavigation moves
 * one level up, or back to the volume list. Replies come back through callback classes that hold
 * this controller and use its package-visible fields, such as adapter, historyIds and the restore
 * indices. setListView must run before showFileList or updateNavigation, and setViewMode creates
 * the adapter that showFileList fills.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import renterix.me.phone.R;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.ui.adapter.FileBrowserAdapter;

public class FileBrowserController extends AbstractController {
    public static final String TAG = FileBrowserController.class.getSimpleName();
    List<String> pathNames;
    private File currentDir;
    private renterix.me.vms.lib.callback.FileCallback mediaApi = ManagerRegistry.getSearchManager(activity.getApplicationContext(), this);
    View headerView;
    FileBrowserAdapter adapter;
    ListView listView;
    private boolean loading = false;
    /**
     * historyIds and historyPositions are read from the front by updateNavigation, which pops one
     * of each per step, or takes -1 when a list is empty.
     */
    LinkedList<Integer> historyIds = new LinkedList<Integer>();
    LinkedList<Integer> historyPositions = new LinkedList<Integer>();
    /**
     * -1 means there is nothing to restore, and restoreCache puts it back to -1.
     */
    int restoreIndex = -1;
    private int viewMode;
    int anchorIndex = 0;
    int anchorPosition = 0;
    int restorePosition = -1;
    private String rootPath = FileUtils2.getExternalStoragePath();

    public FileBrowserController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void setListView(ListView listView) {
        headerView = activity.getLayoutInflater().inflate(R.layout.file_header, null);
        this.listView = listView;
        this.listView.setOnItemClickListener(new FileBrowserItemClickListener(this));
        this.listView.setOnScrollListener(new ScrollStateListener2(this));
    }

    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        adapter = new FileBrowserAdapter(activity, viewMode);
    }

    public final void loadFiles() {
        mediaApi.getFileList(new PathNamesCallback(this), this.viewMode);
    }

    /**
     * 加载某个目录下的文件列表
     */
    public final void openDirectory(File file) {
        // currentDir is set before the listing is requested, so updateNavigation starts from it
        // whether or not the listing arrives.
        currentDir = file;
        mediaApi.listFiles(new FileListCallback2(this), file);
    }

    /**
     * 显示盘符列表
     */
    public final void showFileList() {
        List<File> files = FileUtils2.getStorageVolumes(activity);
        // A null or empty volume list is replaced by a new list, and the root path is appended in
        // either case.
        if (files == null || files.size() == 0)
            files = new ArrayList<File>();
        files.add(new File(rootPath));
        // At the volume level the file header is taken off. The removal is tried only when the
        // list has some header.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
        if (adapter != null) {
            adapter.setItems(files, false);
        }
        listView.setAdapter(adapter);
    }

    public final void updateNavigation() {
        boolean atRootDir = false;
        // The directory counts as a root when its absolute path equals the external storage
        // directory or any storage volume.
        if (currentDir != null) {
            String currentDirPath = currentDir.getAbsolutePath();
            File externalStorage = FileUtils2.getExternalStorageDir();
            if (externalStorage != null && externalStorage.getAbsolutePath().equals(currentDirPath)) {
                atRootDir = true;
            } else {
                List<File> storageVolumes = FileUtils2.getStorageVolumes(activity);
                if (storageVolumes != null && storageVolumes.size() > 0) {
                    for (int index = 0; index < storageVolumes.size(); index++) {
                        if (currentDirPath.equals(storageVolumes.get(index).getAbsolutePath())) {
                            atRootDir = true;
                            break;
                        }
                    }
                }
            }
        }
        File previous = this.currentDir;
        // The history heads are popped before the target is chosen, so each call uses up one saved
        // index and one saved position, even when it lands on the volume list.
        restoreIndex = historyIds.size() == 0 ? -1 : (historyIds.removeFirst());
        restorePosition = historyPositions.size() == 0 ? -1 : (historyPositions.removeFirst());
        // At a root, or when the current directory is missing or cannot be entered, the volume
        // list is shown and loading is set to true. Only the missing or non-executable case shows
        // the permission message.
        if (atRootDir || previous == null || !previous.exists() || !previous.canExecute()) {
            showFileList();
            loading = true;
            if (previous == null || !previous.exists() || !previous.canExecute()) {
                showMessage(R.string.not_have_permission);
            }
            return;
        }
        // Otherwise the parent directory is listed, and openDirectory also makes it the new
        // currentDir.
        openDirectory(previous.getParentFile());
        loading = false;
    }

    public static void restoreCaches() {
    }

    public static void clearCaches() {
    }

    static int restoreCache(FileBrowserController controller) {
        // Assignment expression that sets restoreIndex to -1 and returns -1.
        return controller.restoreIndex = -1;
    }

    public final void loadServerFiles() {
        mediaApi.getFileList(new SelectionResultTask(this), this.viewMode);
    }

    @Override
    public final void show2() {
        if (mediaApi != null) {
            mediaApi.setListener(this);
        }
    }

    @Override
    public final void hide() {

    }

    @Override
    public final void onError2(Exception exception, String tag) {

    }

    static int clearCache(FileBrowserController controller) {
        // Assignment expression that sets restorePosition to -1 and returns -1.
        return controller.restorePosition = -1;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void setLoading(boolean value) {
        this.loading = value;
    }

}
