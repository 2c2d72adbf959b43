/*
 * Entry point for online subtitle work. Each of the three methods posts one command to
 * requestQueue, and that command calls the scan service and puts its result, or null on any
 * exception, into the caller's ResultHolder. The manager passes itself as the failure callback,
 * and tag, its simple class name, goes to AbstractManager.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SubtitleCallback;
import renterix.me.vms.lib.model.NameInfo;

/**
 * 字幕管理
 *
 */
public class SubtitleManager extends AbstractManager implements SubtitleCallback {
    public static final String tag = SubtitleManager.class.getSimpleName();
    public SubtitleManager(final Context ctx) {
        super(ctx,tag);
    }


    @Override
    public final void getOnlineSubtitles(final ResultHolder<List<SelveVelMode$OnlineSubtitle>> result,
                                         final String filepath,
                                         final int sorce) {

        // sorce becomes the task's aar value, which is sent to searchSubtitles.
        requestQueue.post(new OnlineSubtitleScraperTask(this,this,result,"getOnlineSubtitleScraper",filepath,sorce, result));
    }

    @Override
    public final void getOnlineSubtitleLists(final ResultHolder<List<SelveVelMode$OnlineSubtitleList>> result,
                                      final String filepath,
                                      final int news,
                                      final int myapp,
                                      final String mp3) {

        requestQueue.post(new OnlineSubtitleListTask(this,this,result,"getOnlineSubtitleList",
                filepath,news,myapp,mp3, result));
    }

    @Override
    public final void getSubtitleInfo(final ResultHolder<NameInfo> result,
                                             final String src,
                                             final int jpg,
                                             final int vtt,
                                             final String mp3,
                                             final String platform,
                                             final String strm) {
        // jpg and vtt stay ints. The task adds 0 and null as extra arguments and returns a
        // NameInfo built from strm, platform and the returned path.
        requestQueue.post(new DownloadSubtitleTask(this,this,result,"downloadOnlineSubtitle",src,jpg,vtt,mp3,platform,strm, result));
    }
}
