/*
 * Base for managers that turn UI requests into commands run on a background queue. Each instance
 * builds its own BackgroundExecutor and starts it under a queue name in the constructor, before
 * any request can be posted. Request methods wrap their arguments in a task object and post it.
 * Tasks call the protected getters below to reach an API object from ApiImplFactory, and they
 * write their answer into a ResultHolder. Failures and completed holders that reach
 * onCommandFailed and onCommandComplete are forwarded to the single ManagerCallback installed by
 * setListener. cancelAll stops the queue, and nothing in this class creates a new one afterwards.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import renterix.me.vms.lib.api.BackupService;
import renterix.me.vms.lib.api.CameraService;
import renterix.me.vms.lib.api.ContentService;
import renterix.me.vms.lib.api.ListService;
import renterix.me.vms.lib.api.LibraryService;
import renterix.me.vms.lib.api.LocalFileIndex;
import renterix.me.vms.lib.api.LogService;
import renterix.me.vms.lib.api.MediaService;
import renterix.me.vms.lib.api.PlaylistService;
import renterix.me.vms.lib.api.ResourceService;
import renterix.me.vms.lib.api.ScanService;
import renterix.me.vms.lib.api.ServerInfoService;
import renterix.me.vms.lib.api.SubtitleService;
import renterix.me.vms.lib.api.TaskRepository;
import renterix.me.vms.lib.api.UpgradeService;
import renterix.me.vms.lib.api.VideoService;
import renterix.me.vms.lib.callback.BackgroundExecutor;
import renterix.me.vms.lib.callback.BaseCallback;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.ThreadExecutor;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 基础管理器
 */
public abstract class AbstractManager implements FailureCallback, BaseCallback {
    public static final String TAG = AbstractManager.class.getSimpleName();
    protected Context context;//应用上下文
    /**
     * Shared by every task this manager posts. It is null until setListener runs, and while it is
     * null both callbacks below drop what they receive.
     */
    protected ManagerCallback listener;//回调监听器
    /**
     * Assigned only inside the constructors, through cancel, so it is non-null once construction
     * finishes. Every request method in this class and its subclasses posts onto it.
     */
    protected ThreadExecutor requestQueue;

    /**
     * Uses the generic queue name "AbstractManager". cancel must run before start, because
     * requestQueue is still null until cancel assigns it.
     */
    public AbstractManager(Context context) {
        this.context = context;
        cancel();
        requestQueue.start("AbstractManager");
    }

    /**
     * Lets a subclass name its queue; FilterManager passes "FilterManager" and HomeManager passes
     * "HomeManager".
     */
    public AbstractManager(Context context, String queueName) {
        this.context = context;
        cancel();
        requestQueue.start(queueName);
    }

    // 创建请求队列
    private void cancel() {
        // Puts a new executor in place that has not been started yet. Only the two constructors
        // call this, so a queue stopped by cancelAll is never replaced.
        requestQueue = new BackgroundExecutor();
    }

    /**
     * Maps a column index and a direction index to a sort request. pos 0 to 7 selects lastplayed,
     * dateadded, title, rating, size, modifiedtime, year and pubtime in that order, and any other
     * pos falls back to lastplayed. order 1 gives ascending; 0 and every other value give
     * descending. For example, buildSort(6, 0) gives year descending, and buildSort(9, 1) gives
     * lastplayed ascending. The first constructor argument is false in every branch.
     */
    protected static ListModel$Sort buildSort(int pos, int order) {
        String sortMethod;
        switch (pos) {
            case 0:
                sortMethod = "lastplayed";
                break;
            case 1:
                sortMethod = "dateadded";
                break;
            case 2:
                sortMethod = "title";
                break;
            case 3:
                sortMethod = "rating";
                break;
            case 4:
                sortMethod = "size";
                break;
            case 5:
                sortMethod = "modifiedtime";
                break;
            case 6:
                sortMethod = "year";
                break;
            case 7:
                sortMethod = "pubtime";
                break;
            default:
                sortMethod = "lastplayed";
        }
        ListModel$Sort sort;
        switch (order) {
            case 0:
                sort = new ListModel$Sort(false, sortMethod, "descending");
                break;
            case 1:
                sort = new ListModel$Sort(false, sortMethod, "ascending");
                break;
            default:
                sort = new ListModel$Sort(false, sortMethod, "descending");
        }
        return sort;

    }

    /**
     * Each getter passes this manager's context to one ApiImplFactory method, and a task picks its
     * API through the getter's return type. The getters that declare NetworkException let the
     * task's execute propagate it.
     */
    protected final VideoService getUserService() throws NetworkException {
        return ApiImplFactory.getPlayerApi(context);
    }

    protected final ScanService getSettingsService() throws NetworkException {
        return ApiImplFactory.getLibraryApi(context);
    }

    protected final MediaService getNetworkService() {
        return ApiImplFactory.getDeviceApi(context);
    }

    protected final LogService getMediaService() throws NetworkException {
        return ApiImplFactory.getServerManagerApi(context);
    }

    protected final CameraService getPlayerService() throws NetworkException {
        return ApiImplFactory.getFileApi(context);
    }

    protected final ServerInfoService getSubtitleService() throws NetworkException {
        return ApiImplFactory.getServerInfoApi(context);
    }

    protected final ListService getLibraryService() throws NetworkException {
        return ApiImplFactory.getPictureFolderApi(context);
    }

    protected final ContentService getTaskService() {
        return ApiImplFactory.getPlayRecordApi(context);
    }

    protected final SubtitleService getScanService() throws NetworkException {
        return ApiImplFactory.getCloudApi(context);
    }

    protected final BackupService getCacheService() {
        return ApiImplFactory.getAlbumApi(context);
    }

    protected final PlaylistService getDeviceService() {
        return ApiImplFactory.getSettingApi(context);
    }

    protected final UpgradeService getDlnaService() throws NetworkException {
        return ApiImplFactory.getUpgradeApi(context);
    }


    protected final LibraryService getRemoteService() throws NetworkException {
        return ApiImplFactory.getVideoApi(context);
    }

    protected final ResourceService getPlayService() throws NetworkException {
        return ApiImplFactory.getThumbnailApi(context);
    }

    protected final TaskRepository getFileService() {
        return ApiImplFactory.getSearchApi(context);
    }

    protected final LocalFileIndex getStreamService() {
        return ApiImplFactory.getMediaApi(context);
    }

    //获取播放列表
    @Override
    public final void getPlaylists(ResultHolder<List<SelveVelMode$Playlist>> listener, String queueNumber) {
        // The same holder is passed twice, once right after the tag "getplayList" and once just
        // before queueNumber. This manager fills both callback slots of the task.
        requestQueue.post(new FetchPlaylistsTask(this, this, listener, "getplayList", listener, queueNumber));
    }

    //获取音频和字幕偏好
    @Override
    public void getMediaPreview(ResultHolder<SelveVelMode$AudioAndSubitlePre> listener, String mediaType, String mediaPath, int strategyId, String localDuration,
                                String audioPre, String subtitlePre, String extra) {
        // All seven request values reach the task exactly as given. Nothing is checked here, so
        // null strings or a zero strategyId pass straight through.
        requestQueue.post(new AudioAndSubtitlePreTask(this, this, listener, "getMediaPre", mediaType, mediaPath, strategyId, localDuration, audioPre, subtitlePre, extra, listener));
    }

    // 设置监听类
    @Override
    public final void setListener(ManagerCallback listener) {
        // Replaces any earlier listener. Passing null silences both forwarding methods below.
        this.listener = listener;
    }

    // 取消所有请求任务
    @Override
    public final void cancelAll() {
        // Stops the one queue this manager owns. Because the field is assigned only in the
        // constructors, later request methods still post onto this stopped executor.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Passes the exception and its tag on to the listener. With no listener set, the failure is
     * dropped and nothing is logged.
     */
    @Override
    public final void onCommandFailed(Exception e, String tag) {
        if (listener != null)
            listener.onError3(e, tag);
    }


    /**
     * post2 takes a Runnable, so the filled holder itself is what the listener receives to run.
     * The holder is ignored when no listener is set.
     */
    @Override
    public final void onCommandComplete(ResultHolder<?> result) {
        if (listener != null)
            listener.post2(result);
    }

}
