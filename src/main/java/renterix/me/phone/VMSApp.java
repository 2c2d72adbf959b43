/*
 * An Application subclass that serves as a process-wide hub. onCreate publishes the singleton,
 * creates the Handler, sets up crash logging when a log directory exists, and configures the
 * shared image loader. Components register EventListeners and call dispatchEvent, which posts a
 * ListenerDispatcher so that every listener is called later on the handler's thread. The class
 * also holds shared media lists, display and connect modes, and a registry of open activities that
 * finishAll closes together.
 */
package renterix.me.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$Cast;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.media.DetailedMediaItem;

import renterix.me.model.VideoRecord;
import renterix.me.vms.controller.SubtitleSettingController;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.CrashHandler;
import renterix.me.vms.lib.util.StorageDirs;

public class VMSApp extends Application
{
    /**
     * Public fields shared across screens through the application object; nothing here initialises
     * them, so they start null.
     */
    public List<VideoModel$TVShowDetail> tvShows;
    public VideoModel$TVShowDetail tvShowDetail;
    public List<DetailedMediaItem> recommendations;
    public List<VideoModel$MovieDetail> movies;
    public VideoModel$ScraperDetail scraperDetail;
    public List<SelveVelMode$EpisondesData> episodes;
    public List<VideoModel$Cast> casts;
    public List<SelveVelMode$Playlist> playlists;
    private Handler handler;
    /**
     * A set backed by a ConcurrentHashMap, so registration from any thread can overlap with the
     * dispatcher's iteration, and adding the same listener twice keeps a single entry.
     */
    Set<EventListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap());
    public List<String> tags = new ArrayList();
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static VMSApp instance = null;
    private SubtitleSettingController dataManager;
    /**
     * Defaults to 1 until setDisplayMode changes it.
     */
    private int displayMode = 1;
    private int connectMode;
    private List<Activity> activities = new ArrayList();
    private List<VideoRecord> videoRecords;

    @Override
    public void onCreate()
    {
        super.onCreate();
        StorageDirs.setStorageSubdir("renterix_me_phone");
        // Published first, so getInstance already returns this app while the rest of the setup
        // runs.
        instance = this;
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so dispatched events arrive there.
        this.handler = new Handler();
        File file = StorageDirs.getAppCacheDir(this.getApplicationContext(), "/Log");
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Crash logging is set up only when a log cache directory is returned; the path passed to
        // it ends with a slash.
        if (file != null)
        {
            crashHandler.init(this.getApplicationContext(), file.getAbsolutePath() + "/");
        }
        Context context = this.getApplicationContext();
        // Disk cache file names are derived from MD5, the newest requests are processed first
        // (LIFO), and the memory cache is capped at 6291456 bytes, which is 6 MiB.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new LruMemoryCache(6291456)).build();
        // ImageLoader must be initialised before any other code displays images, which is why this
        // happens at application start.
        ImageLoader.getInstance().init(config);
    }

    public static VMSApp getInstance()
    {
        return instance;
    }

    public final void addListener(EventListener listener)
    {
        this.listeners.add(listener);
    }

    public final void removeListener(EventListener listener)
    {
        this.listeners.remove(listener);
    }

    /**
     * Returns immediately and needs onCreate to have created the handler; listeners receive the
     * event when the posted task runs, in the set's iteration order.
     */
    public final void dispatchEvent(EventMessage event)
    {
        this.handler.post(new ListenerDispatcher(this, event));
    }

    /**
     * Null until setDataManager is called.
     */
    public final SubtitleSettingController getDataManager()
    {
        return this.dataManager;
    }

    public final void setDataManager(SubtitleSettingController dataManager)
    {
        this.dataManager = dataManager;
    }

    public final void setDisplayMode(int mode)
    {
        this.displayMode = mode;
    }

    public final void setConnectMode(int mode)
    {
        this.connectMode = mode;
    }

    public final int getDisplayMode()
    {
        return this.displayMode;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it; it is null until
     * setVideoRecords runs.
     */
    public final List<VideoRecord> getVideoRecords()
    {
        return this.videoRecords;
    }

    public final void setVideoRecords(List<VideoRecord> records)
    {
        this.videoRecords = records;
    }

    public final void addActivity(Activity activity)
    {
        if (this.activities != null)
        {
            // Duplicates are kept: an activity added twice appears twice, and removeActivity drops
            // only its first occurrence.
            this.activities.add(activity);
        }

    }

    public final void removeActivity(Activity activity)
    {
        if (this.activities != null && this.activities.contains(activity))
        {
            this.activities.remove(activity);
        }

    }

    public final void finishAll()
    {
        if (this.activities != null && this.activities.size() > 0)
        {
            // Calls finish on every registered activity in the order they were added; finish only
            // requests closing, so the activities close afterwards.
            Iterator iterator = this.activities.iterator();

            while (iterator.hasNext())
            {
                Activity activity = (Activity) iterator.next();
                activity.finish();
            }

            // The list is emptied after the loop rather than inside it, which avoids modifying it
            // while the iterator is still walking it.
            this.activities.clear();
        }

    }
}
