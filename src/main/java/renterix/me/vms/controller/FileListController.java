/*
 * Drives a screen that browses folders on a server of type ftp, smb, upnp or SelveVel, opens
 * videos in the player and starts downloads. setServer must run before initView, which reads the
 * server's name. loadPath then clears the adapter and takes one of two routes: for UPnP it pages
 * through a ContentDirectory through loadDirectory and browseUpnp, and for other types it asks the
 * media info manager for the whole folder, whose ListLoadTask fills the adapter. Navigation keeps
 * three parallel stacks: pathStack of visited paths with the server's root at index 0, and
 * scrollIndexStack and scrollOffsetStack with the list position to restore on going back. The
 * loading flag, set by loadPath, blocks onBack and scroll paging until a result handler clears it,
 * and load failures arrive through onError2.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import jcifs.smb.SmbAuthException;

import org.selvevel.core.event.Event;
import org.selvevel.core.event.EventBus;
import org.selvevel.core.event.EventListener;
import org.selvevel.lib.ftp.FtpClientHelper;
import org.selvevel.lib.upnp.BrowseCallback;
import org.selvevel.lib.upnp.BrowseListener;
import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.lib.upnp.DeviceRegistry;
import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Genre2;
import renterix.me.model.Server;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.FileSortDialog;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ItemFlagCallback;
import renterix.me.vms.lib.callback.ResourceCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.util.FileNameComparator;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.MobileSyncActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.ServerFileAdapter;
import renterix.me.vms.ui.view.AutoHidePopupWindow;
import renterix.me.vms.ui.view.FootView;

/**
 * The controller of file list
 *
 */
public final class FileListController extends AbstractController implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, EventListener {
    /** upnp start index, default value=0 */
    int pageIndex = 0;

    /** request is processing flag */
    boolean loading = false;

    /** last be reached flag, for upnp list */
    boolean endReached = false;

    /** listview offset & count, for upnp list */
    int listOffset = 0;
    /**
     * Reset to zero together with listOffset by loadPath whenever a UPnP folder is opened, along
     * with pageIndex and endReached.
     */
    int listCount = 0;

    /** data loaded flag */
    boolean dataLoaded = false;

    /** selected Server */
    Server server;

    /** server type */
    String serverType;

    /**
     * the widgets.
     */
    ListView listView;
    /**
     * Shown by loadPath in place of the list while a load runs, and hidden again by ListLoadTask
     * or onError2.
     */
    LinearLayout statusLayout;

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton sortButton;
    private ImageButton syncButton;

    /**
     * paths for visit.
     */
    private boolean atRoot = true;
    /**
     * Paths from the server root down to currentPath. Index 0 is the root added by setServer, so a
     * size of one means the top level: there, onBack finishes the activity and row 0 of the list
     * is a real item rather than the parent entry.
     */
    List<String> pathStack = new java.util.ArrayList<String>();
    /**
     * List positions pushed to the front on entering a folder and popped on going back, one entry
     * per level below the root, kept in step with scrollOffsetStack.
     */
    private LinkedList<Integer> scrollIndexStack = new LinkedList<Integer>();
    private LinkedList<Integer> scrollOffsetStack = new LinkedList<Integer>();
    /**
     * Position and pixel offset to restore after the next load; -1 in either means ListLoadTask
     * scrolls to the top. Example: going back pops index 12 and top -30, and the parent list
     * reopens with row 12 sitting thirty pixels above the list's top edge.
     */
    int savedIndex = -1;
    /**
     * First visible row and its top offset, updated by FileListScrollListener whenever scrolling
     * stops and pushed onto the scroll stacks on entering a folder.
     */
    int scrollIndex = 0;
    int scrollTop = 0;
    int savedTop = -1;
    public String currentPath;
    private String currentName;
    /**
     * UPnP breadcrumb: the server name plus one "name/" segment per opened folder, for example
     * "Media/Movies/", trimmed one segment at a time on going up through the parent entry.
     */
    private String upnpParentPath;

    /**
     * the list adapter.
     */
    ServerFileAdapter adapter;
    /**
     * Created only for UPnP servers; loadPath removes it from the list before each reload.
     */
    protected FootView footView;

    /** upnp handler */
    org.jupnp.android.AndroidUpnpService upnpService;
    BrowseCallback upnpBrowser;

    /** 进度条 */
    private AutoHidePopupWindow loadingPopup;

    /** 进度条过期任务 */
    private Runnable showLoadingTask = new DismissProgressRunnable(FileListController.this);

    /**
     * Fetches ftp and smb listings in loadPath, obtained from ManagerRegistry in the constructor.
     */
    private ResourceCallback listLoader = null;

    /**
     * Obtained from ManagerRegistry in the constructor; the only other use here is re-binding it
     * as a listener in show2.
     */
    ItemCallback downloadManager = null;
    /**
     * constructor.
     *
     * @param activity
     * @param handler
     */
    public FileListController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        // Both managers are fetched with this controller passed in, and show2 sets it as their
        // listener again each time the screen is shown.
        this.listLoader = ManagerRegistry.getMediaInfoManager(activity.getApplicationContext(),this);
        this.downloadManager = ManagerRegistry.getSettingsManager(activity.getApplicationContext(),this);
    }

    /**
     * init the views.
     *
     * @param view
     */
    public final void initView(View view) {
        // init nav bar item
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        sortButton = (ImageButton) view.findViewById(R.id.sort_btn);
        titleView = (TextView) view.findViewById(R.id.title_view);
        syncButton = (ImageButton) view.findViewById(R.id.sync_btn);
        backButton.setImageResource(R.drawable.back_selector);
        // Sort and sync stay unclickable until ListLoadTask enables them after a successful load,
        // and onError2 disables them again.
        sortButton.setClickable(false);
        sortButton.setImageResource(R.drawable.filter_selector);
        syncButton.setClickable(false);
        syncButton.setImageResource(R.drawable.file_import);

        // add listeners
        backButton.setOnClickListener(FileListController.this);
        sortButton.setOnClickListener(FileListController.this);
        syncButton.setOnClickListener(FileListController.this);

        // view
        listView = (ListView) view.findViewById(R.id.view_result_list);
        listView.setOnItemClickListener(FileListController.this);
        listView.setOnItemLongClickListener(FileListController.this);
        statusLayout = (LinearLayout) view.findViewById(R.id.list_status_layout);

        // set nav bar title
        String name = server.getName();
        // Reads the server set by setServer, so setServer must be called before initView; the
        // title falls back to the IP when the name is empty.
        String ip = server.getIp();
        titleView.setText(!TextUtils.isEmpty(name) ? name : ip);
        if ("upnp".equals(server.getType())) {
            this.upnpParentPath = name + "/";
        }

        // init list adapter
        adapter = new ServerFileAdapter(activity, this);
        // upnp pagination
        if ("upnp".equals(serverType)) {
            // UPnP lists are paged, so they get a footer view and the adapter is not attached
            // here; every other type attaches the adapter at once.
            this.footView = new FootView(activity);
        }
        else {
            listView.setAdapter(adapter);
        }
        // The scroll listener records the scroll position for the back stack and, for UPnP only,
        // requests the next page.
        listView.setOnScrollListener(new FileListScrollListener(FileListController.this));
    }

    /**
     * set current Server.
     *
     * @param server
     */
    public final void setServer(Server server) {
        this.server = server;
        serverType = server.getType();
        // The server's own path is the root of the path stack, so back from its first folder
        // returns to it.
        if (this.server != null) {
            currentPath = this.server.getPath();
            pathStack.add(currentPath);
        }
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.controller.AbstractController#show2()
     */
    @Override
    public final void show2() {
        super.show2();
        // Re-attaches this controller as listener of both managers every time the screen is shown.
        if (this.listLoader != null) {
            this.listLoader.setListener(this);
        }
        if(this.downloadManager != null) {
            this.downloadManager.setListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.controller.AbstractController#hide()
     */
    @Override
    public final void hide() {
        super.hide();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // back button clicked
            case R.id.back_btn:
                // Releases the media info manager only if a load is still running, then closes the
                // screen.
                stopLoading();
                activity.finish();
                break;
            // sort button clicked
            case R.id.sort_btn:
                FileSortDialog dialog = new FileSortDialog(activity);
                dialog.showAt(activity.getWindow().getDecorView().getRootView());
                // The chosen key and order reach sortList through SortChangeListener.
                dialog.setListener(new SortChangeListener(FileListController.this));
                break;
            // sync button clicked
            case R.id.sync_btn:
                Intent intent = new Intent(activity, MobileSyncActivity.class);
                activity.startActivity(intent);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * on destroy.
     */
    public final void onDestroy() {
        // Also removes the pending popup task so it does not run after the screen is destroyed,
        // then dismisses any popup still shown.
        EventBus.getInstance().removeListener(FileListController.this);
        handler.removeCallbacks(showLoadingTask);
        hideLoading();
    }

    /**
     * on load error.
     */
    @Override
    public final void onError2(Exception e, String title) {
        // Clears the loading flag and disables sort and sync before choosing how to report the
        // error.
        loading = false;
        setNavButtonsEnabled(false);
        statusLayout.setVisibility(View.GONE);

        VDMLog.log(" HomeServerListController exception" + (e != null ? e.getMessage() : null));

        // A storage or SMB authentication failure asks for new credentials. The dialog is
        // prefilled with the stored user name and cannot be dismissed with back, so the user
        // answers through save, handled by SaveSettingsClickListener, or cancel, handled by
        // BackClickListener.
        if (e instanceof StorageException || e instanceof SmbAuthException) {
            statusLayout.setVisibility(View.GONE);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialogView = inflater.inflate(R.layout.smb_server_edit_dialog, null);

            final EditText user = (EditText) dialogView.findViewById(R.id.server_edit_user);
            final EditText pass = (EditText) dialogView.findViewById(R.id.server_edit_pass);
            Button cancel = (Button) dialogView.findViewById(R.id.button_cancel);
            Button save = (Button) dialogView.findViewById(R.id.button_save);

            if (server != null) {
                user.setText(server.getUserName());
            }

            Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.show();

            save.setOnClickListener(new SaveSettingsClickListener(FileListController.this, user, pass, dialog));
            cancel.setOnClickListener(new BackClickListener(FileListController.this));
        }
        else if (e instanceof NetworkException) {
            showError(R.string.h_message_network_error);
        }
        else {
            // Any other exception, null included since instanceof is false for null, falls to
            // showLoadError, which picks its message from atRoot.
            showLoadError();
        }
    }

    /**
     * load the file list of a path.
     *
     * @param path
     */
    public final void loadPath(String path) {
        // Every load restarts at page 0 and shows the status layout in place of the list; for ftp
        // and smb, ListLoadTask swaps them back.
        pageIndex = 0;
        statusLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loading = true;
        // Sort key and order come from preferences, defaulting to 0, and are passed on to
        // whichever loader runs.
        int sort = PreferenceStore.getInt("file.sort", 0);
         int order = PreferenceStore.getInt("file.order", 0);
        // UPnP: clears the list and the paging state, removes the footer, and requests the first
        // page at offset pageIndex * 200, which is 0 here. FileListScrollListener later asks for
        // offsets 200, 400 and so on.
        if ("upnp".equals(server.getType())) {
            Logger.debug("upnpParentPath---" + upnpParentPath);
            adapter.clearItems();
            endReached = false;
            listCount = 0;
            listOffset = 0;
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footView);
            }

             loadDirectory(server, path, pageIndex * 200, sort, order);
        }
        else {
            Logger.debug("AbstractControllerftp or smb");
            adapter.clearItems();
            // Other types: one request for the whole folder, whose result goes to ListLoadTask,
            // which fills the list and clears the loading flag.
            ListLoadTask listener = new ListLoadTask(FileListController.this);
            if (this.listLoader != null) {
                this.listLoader.getServerFiles(listener, server, path, sort, order, "phone");
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android .widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks at or past the end of the adapter's items, such as a footer row, whose
        // position comes after every item.
        if ((adapter == null) || (adapter.getItems() == null) || (position >= adapter.getItems() .size())) {
            return;
        }
        ServerFile serverFile = (ServerFile) adapter.getItems().get(position);
        String filename = serverFile.getName();
        // back to home display
        if (position == 0) {
            // Row 0 is a real item at the top level (one path on the stack) and the parent entry
            // in any deeper folder.
            if (pathStack.size() <= 1) {
                if (serverFile.isDirectory()) {
                    // Entering a folder: push the current scroll position, clear the saved one so
                    // the new list starts at the top, extend the UPnP breadcrumb, load the folder,
                    // then push its path and remember its name.
                    atRoot = false;
                    this.scrollIndexStack.addFirst(scrollIndex);
                    this.scrollOffsetStack.addFirst(scrollTop);
                    this.savedTop = -1;
                    this.savedIndex = -1;
                    currentPath = serverFile.getPath();
                    if ("upnp".equals(this.serverType)) {
                        upnpParentPath += filename + "/";
                    }
                    loadPath(currentPath);
                    pathStack.add(currentPath);
                    currentName = serverFile.getName();
                }
                else {
                    // Non-folders go to playVideo, which ignores images and files that are not
                    // playable.
                    playVideo(filename, serverFile);
                }
            }
            else {
                // Going up through the parent entry: pop the saved scroll position, or -1 when the
                // stack is empty, drop the current path and load the one now on top.
                this.savedIndex = this.scrollIndexStack.size() == 0 ? -1 : this.scrollIndexStack.removeFirst();
                this.savedTop = this.scrollOffsetStack.size() == 0 ? -1 : this.scrollOffsetStack.removeFirst();

                pathStack.remove(pathStack.size() - 1);
                currentPath = pathStack.get(pathStack.size() - 1);
                if ("upnp".equals(this.serverType)) {
                    // Cuts the last segment off the breadcrumb in two steps. Example:
                    // "Media/Movies/Kids/" becomes "Media/Movies/Kids" after the first cut and
                    // "Media/Movies/" after the second.
                    int slash = upnpParentPath.lastIndexOf("/");
                    if (slash != -1) {
                        upnpParentPath = upnpParentPath.substring(0, slash);
                        }
                    slash = upnpParentPath.lastIndexOf("/");
                    if (slash != -1) {
                        upnpParentPath = upnpParentPath.substring(0, slash + 1);
                        }
                }
                loadPath(currentPath);
            }
        }
        else {
            // into a new folder
            if (serverFile.isDirectory()) {
                // Same descent as for row 0 at the top level: save the scroll position, reset the
                // restore values, extend the breadcrumb, load, then push the path.
                atRoot = false;
                this.scrollIndexStack.addFirst(scrollIndex);
                this.scrollOffsetStack.addFirst(scrollTop);
                this.savedTop = -1;
                this.savedIndex = -1;
                currentPath = serverFile.getPath();
                if ("upnp".equals(this.serverType)) {
                    upnpParentPath += filename + "/";
                }
                loadPath(currentPath);
                pathStack.add(currentPath);
                currentName = serverFile.getName();
            }
            else {
                playVideo(filename, serverFile);
            }
        }

    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick (android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // For ftp, upnp, smb and SelveVel alike, only entries that are neither folders nor images
        // open the action menu. The long press is consumed by returning true whatever the type.
        if ("ftp".equals(serverType) || "upnp".equals(serverType) || "smb".equals(serverType)) {
            ServerFile serverFile = (ServerFile) adapter.getItems().get(position);
            String filename = serverFile.getName();
            if (!serverFile.isDirectory() && !FileUtils2.isImageFile(filename)) {
                showItemMenu(position);
            }
        }
        else if ("SelveVel".equals(serverType)) {
            ServerFile serverFile = (ServerFile) adapter.getItems().get(position);
            String filename = serverFile.getName();
            if (!serverFile.isDirectory() && !FileUtils2.isImageFile(filename)) {
                showItemMenu(position);
            }
        }
        return true;
    }

    /**
     * on back.
     */
    public final void onBack() {
        // back to parent folder
        if (pathStack.size() <= 1) {
            // At the top level, back closes the screen and releases the loader if a load is still
            // running.
            stopLoading();
            activity.finish();
            return;
        }
        // Back is ignored while a load is running.
        if (loading) {
            return;
        }
        // Pops the saved scroll position and the current path, then reloads the path now on top of
        // the stack.
        this.savedIndex = this.scrollIndexStack.size() == 0 ? -1 : this.scrollIndexStack.removeFirst();
        this.savedTop = this.scrollOffsetStack.size() == 0 ? -1 : this.scrollOffsetStack.removeFirst();

        pathStack.remove(pathStack.size() - 1);
        currentPath = pathStack.get(pathStack.size() - 1);
        loadPath(currentPath);
    }

    /**
     * show load error image.
     */
    public final void showLoadError() {
        // atRoot is true until the first folder is entered and is not reset on going back, so the
        // empty-list message appears only before any folder has been opened.
        if (this.atRoot) {
            showError(R.string.h_message_list_empty);
        }
        else {
            showError(R.string.h_message_unknow_error);
        }
    }

    /**
     * action for download.
     *
     * @param position
     */
    public final void onItemAction(int position) {
        // ftp, upnp and smb take credentials, code, sid, port, address and protocol from the
        // file's own server.
        if ("ftp".equals(serverType) || "upnp".equals(serverType) || "smb".equals(serverType)) {
            ServerFile serverFile = (ServerFile) adapter.getItems().get(position);
            String filename = serverFile.getName();
            String remoteFile = serverFile.getPath();
            String username = serverFile.getServer().getUserName();
            String password = serverFile.getServer().getPassword();
            String type = serverFile.getServer().getCode();
            Integer sid = serverFile.getServer().getSid();
            // A missing port becomes 0 for these server types; SelveVel below defaults to 31080.
            Integer port = serverFile.getServer().getPort() == null ? 0 : serverFile.getServer().getPort();
            String host = serverFile.getServer().getIp();
            String protocol = serverFile.getServer().getProtocol();
            downloadFile(filename, remoteFile, username, password, type, host, port, sid, protocol);
        }
        else if ("SelveVel".equals(serverType)) {
            // SelveVel passes no credentials, code or sid, and takes host and port from the
            // controller's server instead of the file's.
            ServerFile serverFile = (ServerFile) adapter.getItems().get(position);
            String filename = serverFile.getName();
            String remoteFile = serverFile.getPath();
            Integer port = server.getPort() == null ? 31080 : server.getPort();
            String host = server.getIp();
            String protocol = serverFile.getServer().getProtocol();
            downloadFile(filename, remoteFile, null, null, null, host, port, null, protocol);
        }
    }

    /**
     * enable/disable nav buttons
     * @param enabled
     */
    void setNavButtonsEnabled(boolean enabled) {
        // Resets both icons as well as toggling whether the buttons respond to clicks.
        this.sortButton.setImageResource(R.drawable.filter_selector);
        this.sortButton.setClickable(enabled);
        this.syncButton.setImageResource(R.drawable.file_import);
        this.syncButton.setClickable(enabled);
    }

    /**
     * stop loading.
     *
     */
    private void stopLoading() {
        // The media info manager is released only when a load is actually running; the flag is
        // cleared either way.
        if (loading) {
            ManagerRegistry.releaseMediaInfoManager();
        }
        loading = false;
    }

    /**
     * load upnp list
     * @param server
     * @param path
     * @param offset
     * @param sort
     * @param order
     */
    final void loadDirectory(Server server, String path, int offset, int sort, int order) {
        // The sort key and order travel to UpnpBrowseCallback, and the offset becomes the browse
        // start index.
        BrowseListener callback = new UpnpBrowseCallback(FileListController.this, server, sort, order);
        long startIndex = offset;
        // The server's root path maps to container ID "0", the ContentDirectory root; any other
        // path is used as the container ID itself.
        String directoryPath = server.getPath().equals(path) ? null : path;
        if (directoryPath != null) {
            browseUpnp(server, directoryPath, callback, startIndex);
         } else {
            browseUpnp(server, "0", callback, startIndex);
         }

    }

    /**
     * browse upnp server.
     *
     * @param server
     * @param dirPath
     * @param callback
     * @param startIndex
     */
    private void browseUpnp(Server server, String dirPath, BrowseListener callback, long startIndex) {
         // Looks the device up by the server's uuid; when the registry has no such device, no
         // browse request is made.
         org.jupnp.model.meta.Device device = DeviceRegistry.getInstance().getDevice(server.getUuid());
         if (device != null) {
             // The ContentDirectory service, container, callback and start index are handed to the
             // service connection, which is used when BrowserUpnpService is bound.
             org.jupnp.model.meta.Service service = device.findService(new org.jupnp.model.types.UDAServiceId("ContentDirectory"));

             ServiceConnection serviceConnection = new UpnpServiceConnection(FileListController.this, server, service, dirPath, callback, startIndex);

             // Binding service
             activity.getApplicationContext().bindService(new Intent(activity.getApplicationContext(), BrowserUpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);

         }
    }

    /**
     * sort list.
     *
     * @param key
     * @param order
     */
    public final void sortList(int key, int order) {
        if ((adapter == null) || (adapter.getItems() == null)) {
            return;
        }
        List<ServerFile> list = adapter.getItems();
        ServerFile parent = null;
        List<ServerFile> fileList = new ArrayList<ServerFile>();
        List<ServerFile> folderList = new ArrayList<ServerFile>();
        List<ServerFile> otherList = new ArrayList<ServerFile>();
         // Splits the items into four groups: the parent entry, recognised as a folder carrying
         // the parent label; other folders; type 0 files; and everything else.
         for (int i = 0; i < list.size(); i++) {
             ServerFile file = list.get(i);

             if (file.isDirectory() && !file.getName().equals(activity.getString(R.string.file_list_folder_parent))) {
                 folderList.add(file);
             }
             else if (file.isDirectory() && file.getName().equals(activity.getString(R.string.file_list_folder_parent))) {
                 parent = new ServerFile();
                 parent = file;
             }
             else if (file.getType() == 0) {
                 fileList.add(file);
             }
             else {
                 otherList.add(file);
             }
         }

         // Each group is sorted on its own, and the list is rebuilt as parent, folders, type 0
         // files, then others, so sorting keeps the parent entry on row 0 and folders ahead of
         // files.
         FileNameComparator comparator = new FileNameComparator();
         comparator.setSortKey(key);
         comparator.setDescending(order);
         Collections.sort(folderList, comparator);
         Collections.sort(fileList, comparator);
         Collections.sort(otherList, comparator);

         // The adapter's own list object is cleared and refilled before being passed back to it.
         list.clear();
         if (parent != null) {
             list.add(parent);
         }
         list.addAll(folderList);
         list.addAll(fileList);
         list.addAll(otherList);

         adapter.setItems(list, true);
     }

    /**
     * play video.
     *
     * @param name
     * @param serverFile
     */
    private void playVideo(String name, ServerFile serverFile) {
        // Images never play, and UPnP items of type 1 are skipped as well.
        if (FileUtils2.isImageFile(name)) {
            return;
        }

        if ("upnp".equals(serverFile.getServer().getType()) && serverFile.getType() == 1) {
            return;
        }

        // A file plays when its name marks it as a video or when it is a UPnP item of type 0.
        if (FileUtils2.isVideoFile(name) || ("upnp".equals(serverFile.getServer().getType()) && serverFile.getType() == 0)) {
            String forward = null;
            String ftpUrl = null;
            String username = null;
            String password = null;
            String host = null;
            Server server = serverFile.getServer();
            String serverType = server.getType();
            server.getCode();
            // For ftp, the play path is the FTP base URL built from the server's credentials,
            // address and port, followed by the file path; smb and upnp paths are used as they
            // are.
            if ("ftp".equals(serverType)) {
                username = server.getUserName();
                password = server.getPassword();
                host = server.getIp();
                Integer port = server.getPort();
                FtpClientHelper.getInstance();
                ftpUrl = FtpClientHelper.buildFtpUrl(username, password, host, port);
                forward = ftpUrl + serverFile.getPath();
            }
            else if ("smb".equals(serverType)) {
                forward = serverFile.getPath();
            }
            else if ("upnp".equals(serverType)) {
                forward = serverFile.getPath();
            }
                Logger.debug("forward" + forward);
                //置播放列表和播放位置
                int[] indexs = buildPlaylist(ftpUrl, serverType, forward);
                int index = indexs[0];

                Intent intent = new Intent(activity, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video.selvevel.play.file", forward);
                // The display name drops only the last extension, for example "a.b.mkv" gives
                // "a.b"; a name without a dot is kept whole.
                int pLastIndex = name.lastIndexOf(".");
                if(pLastIndex != -1)bundle.putString("video.play.name", name.substring(0, pLastIndex));
                else{
                    bundle.putString("video.play.name", name);
                }
                bundle.putInt("play_index", index);//播放文件的位置
                bundle.putInt("play_total", indexs[1]);//播放列表
                bundle.putInt("video.play.type", 8);
                intent.putExtras(bundle);
                PreferenceStore.putString("home_play_key", forward.startsWith("http://") ? null : forward);

                activity.startActivity(intent);
                adapter.notifyDataSetChanged();
        }
    }
    /**
     * 封装播放列表
     * */
    private int[] buildPlaylist(String username, String serverType, String forward){

        // Builds the playlist from every playable row, using the same test as playVideo, and
        // returns {index of the row whose path equals forward, count}. For ftp, the first argument
        // is the FTP base URL. Example: with a.mkv and b.mkv counted as video, the rows [parent,
        // a.mkv, notes.txt, b.mkv] with b.mkv tapped give records a and b, index 1, total 2. If no
        // path matches, the index stays 0.
        int index = 0;
        //添加到播放列表
        List<ServerFile> list = adapter.getItems();
        List<VideoRecord> recordList = new ArrayList<VideoRecord>();
        if(list != null && list.size() > 0){
            // Starts at 1 to skip row 0, the parent entry; at the top level row 0 is a real item.
            for(int i = pathStack.size() <= 1 ? 0 : 1; i < list.size(); i++){
                ServerFile serverFile = list.get(i);
                String name = serverFile.getName();
                if (!(FileUtils2.isVideoFile(name) || ("upnp".equals(serverFile.getServer().getType()) && serverFile.getType() == 0)))
                    continue;
                String fw = null;

                if ("ftp".equals(serverType)) {
                    fw = username + serverFile.getPath();
                }
                else if ("smb".equals(serverType)) {
                    fw = serverFile.getPath();
                }
                else if ("upnp".equals(serverType)) {
                    fw = serverFile.getPath();
                }
                // The record's file path holds the name without its extension, while the song info
                // carries the full name as title and the play path as artist.
                VideoRecord record = new VideoRecord();
                int pLastIndex = name.lastIndexOf(".");
                if(pLastIndex != -1)record.setFilePath(name.substring(0, name.lastIndexOf(".")));
                else{
                    record.setFilePath(name);
                }
                SongInfo songInfo = new SongInfo();
                songInfo.setArtist(fw);
                songInfo.setTitle(name);
                record.setFileInfo(songInfo);
                recordList.add(record);

                if(fw.equals(forward)){
                    index = recordList.size() - 1;
                }
            }
        }
        int[] indexs = new int[2];
        indexs[0] = index;
        indexs[1] = recordList.size();
        VMSApp.getInstance().setVideoRecords(recordList);
        return indexs;
    }

    /**
     * download an file.
     */
    private void downloadFile(String filename, String remoteFile, String username, String password, String type, String host, int port, Integer sid,
            String protocol) {
    	String remotePath = null;
            String downloadUrl = null;
            if ("ftp".equals(serverType)) {
                remotePath = remoteFile;
                FtpClientHelper.getInstance();
                String ftpUrl = FtpClientHelper.buildFtpUrl(username, password, host, port);
                downloadUrl = ftpUrl + remoteFile;
            }
            else if ("smb".equals(serverType)) {
                remotePath = Uri.parse(remoteFile).getEncodedPath();
                downloadUrl = remoteFile;
            }
            else if ("upnp".equals(serverType)) {
                remotePath = remoteFile;
                downloadUrl = remoteFile;
            }
            else if ("SelveVel".equals(serverType)) {
                remotePath = remoteFile;
                // For SelveVel, the download URL is the host; the remote path identifies the file.
                downloadUrl = host;
            }
        // Genre2 bundles the download parameters. The net media manager then looks up remotePath
        // and hands the result to LoadItemTask, which holds both the callback and the item.
        Genre2 item = new Genre2(filename, downloadUrl, type, serverType, sid, remotePath, port, protocol);

        ItemFlagCallback callback = ManagerRegistry.getNetMediaManager(activity.getApplicationContext(),this);
        callback.setListener(this);
        LoadItemTask task = new LoadItemTask(FileListController.this,callback, item);
        callback.getGenreByName(task, remotePath);
    }
    /**
     * show loading image.
     */
    public final void showLoading() {
        // At most one popup exists at a time. showLoadingTask is posted to run 2000 ms after the
        // popup appears, and hideLoading and onDestroy remove it.
        if (loadingPopup == null) {
        	loadingPopup = new AutoHidePopupWindow(activity);
        	loadingPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
            handler.postDelayed(showLoadingTask, 2000);
        }
    }

    /**
     * hide loading image.
     */
    public final void hideLoading() {
        // An IllegalArgumentException from dismiss is ignored; the pending task is removed and the
        // field cleared in either case, so the next showLoading creates a new popup.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            try {
            	loadingPopup.dismiss();
            } catch (IllegalArgumentException e) {
                // do nothing
            }
            handler.removeCallbacks(showLoadingTask);
            loadingPopup = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see org.selvevel.core.event.EventListener#onEvent(org.selvevel.core.event.Event)
     */
    @Override
    public final void onEvent(Event event) {
        // Redraws the list on the four download-state events; any other event is ignored.
        String eventName = event.getName();
        if ("waiting_failed".equals(eventName) || "start_download".equals(eventName) || "download_success".equals(eventName)
                || "delete_download".equals(eventName)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * show item menu
     * @param position
     */
    private void showItemMenu(int position) {
        // A cancelable menu whose single button runs onItemAction for this row and then closes the
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.cloud_list_menu, null);
        Button actionButton = (Button) dialogView.findViewById(R.id.cloud_list_button_sync);
        Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
        // action button clicked
        actionButton.setOnClickListener(new ItemActionClickListener(FileListController.this, position, dialog));
    }
}
