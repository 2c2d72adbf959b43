/*
 * Full-screen player screen that works out what to play from its launching intent and hands
 * playback to VideoPlayController. An external VIEW or video-typed intent is resolved to a path or
 * URL, and for local files the other videos in the same folder are published as a playlist on
 * VMSApp. An internal launch reads the file, name, type and TV-show indexes from extras. onCreate
 * then either resumes a TV show or plays the file directly. Lifecycle callbacks forward to the
 * controller, and onActivityResult applies settings that child screens return, keyed by result
 * code.
 */
package renterix.me.vms.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.VideoPlayController;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.view.CustomToast;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayActivity extends FragmentActivity {

    /**
     * Created in onCreate and used by every lifecycle callback, each of which guards it with a
     * null check.
     */
    private VideoPlayController controller;
    private String playFile;
    /**
     * 8 marks a launch from an external intent; 100 selects the episode-resume path when a show id
     * is set.
     */
    private int playType;
    private int tvShowId;
    private int season;
    private int episode;
    private int disc;
    private int libraryId;
    /**
     * Index of the opened file in the published playlist; buildPlaylist puts that file first, so
     * this stays 0.
     */
    private int position = 0;
    /**
     * Size of the list buildPlaylist published, or 0 when no playlist was built.
     */
    private int totalSize = 0;
    public String backdrop;
    private String playName = null;
    public int tvShowPlaylistIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2130903148);
        // These flags let the content extend behind the status and navigation bars while the
        // layout stays stable as those bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        controller = new VideoPlayController(this, new Handler());
        controller.register();
        controller.bindViews(this);
        Intent intent = getIntent();
        // This holds the intent's MIME type, not its action; a launch counts as external when it
        // is a VIEW action or has a type containing "video".
        String action = intent.getType();
        String data = null;
        if ((intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) || (action != null && action.contains("video"))) {
            data = intent.getDataString();
            Logger.debug("getDataString" + data);
            if (data != null) {
                // A content URI is resolved to a file path through the MediaStore DATA column.
                // When there is no row or no such column, data becomes null, no name or playlist
                // is built, and playFile ends up null.
                if (data.startsWith("content:")) {
                    String[] proj = {MediaStore.Video.Media.DATA};
                    Cursor cursor = getContentResolver().query(Uri.parse(data), proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        data = column_index != -1 ? cursor.getString(column_index) : null;
                    } else {
                        data = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (data != null) {
                    if (!data.startsWith("http://")) {
                        if (data.startsWith("file://")) {
                            data = data.substring(7);
                        }
                        // The File is built from the still-encoded path, so its name keeps escapes
                        // until stripExtension decodes them: My%20Clip.mp4 becomes My Clip.
                        // playFile and the playlist get the decoded path.
                        File ffile = new File(data);
                        data = Uri.decode(data);
                        Logger.debug("VideoPlayActivity playFile" + data);
                        playName = stripExtension(ffile.getName());
                        buildPlaylist(data);
                    } else {
                        int index = data.lastIndexOf('/');
                        if (index != -1) {
                            int ind = index + 1;
                            String str = data.substring(ind, data.length());
                            playName = stripExtension(str);
                        }
                    }
                }
            }
            // Every external launch uses type 8, even when no path could be resolved.
            playType = 8;
            playFile = data;
            // For URLs and unresolved paths no playlist is built, so this passes the initial 0 and
            // 0.
            controller.setListPosition(position, totalSize);
        } else {
            // Without a bundle, playType stays 0, playFile stays null and setListPosition is never
            // called.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                playFile = bundle.getString("video.selvevel.play.file");
                playName = bundle.getString("video.play.name");
                playType = bundle.getInt("video.play.type");
                // Missing show keys default to -1, so a launch without them never takes the show
                // path below.
                tvShowId = bundle.getInt("idTvShow", -1);
                season = bundle.getInt("season", -1);
                episode = bundle.getInt("episode", -1);
                libraryId = bundle.getInt("idlib");
                int start = bundle.getInt("play_index", 0);
                int total = bundle.getInt("play_total", 0);
                disc = bundle.getInt("disc", -1);
                tvShowPlaylistIndex = bundle.getInt("tvshowplaylistindex");
                backdrop = bundle.getString("video.backdrop", null);
                controller.setListPosition(start, total);
            }
        }
        if (controller != null) {
            // Only a positive show id resumes a show. Type 100 continues at a given season,
            // episode, disc and playlist index, while any other type picks up the last played item
            // in the given library.
            if (tvShowId > 0) {
                if (playType == 100) {
                    controller.fetchLastEpisode(tvShowId, season, episode, disc, playName, backdrop, tvShowPlaylistIndex);
                } else {
                    controller.fetchLastPlayed(tvShowId, season, playType, playName, libraryId, backdrop);
                }
            } else {
                // Subtitles are loaded before play only for non-external launches; type 8 skips
                // them.
                if (playType != 8) {
                    controller.loadSubtitle(playFile);
                }
                controller.play(playFile, playName, playType, tvShowId, backdrop);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session and page timing end here and restart in onResume, so the two stay
        // paired.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VideoPlayActivity");
        if (controller != null) {
            controller.hide();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("VideoPlayActivity");
        if (controller != null) {
            controller.show2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.markStarted();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            // Playback stops whenever the screen stops being visible, not only when it is
            // destroyed.
            controller.stopPlayer();
        }
        Logger.debug("--onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
        }
        Logger.debug("--onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Playback resumes after any returning screen, cancelled ones included, before the result
        // code is examined.
        if (controller != null) {
            controller.resumePlayback();
        }
        // Only request code 0 is handled, and the result code says which setting came back. Codes
        // 6, 8, 13, 14 and 16 are accepted and do nothing.
        if (requestCode == 0 && resultCode == 1) {
            // Results 1, 2, 4 and 17 read the result intent without a null check, so they need
            // one; only code 3 checks data for null.
            int action_play = data.getIntExtra("decode", -1);
            if (controller != null) {
                controller.setDecoderMode(action_play, true);
            }
        } else if (requestCode == 0 && resultCode == 100) {
            if (controller != null) {
                controller.returnToUnity();
            }
        } else if (requestCode == 0 && resultCode == 2) {
            int action_subtitle = data.getIntExtra("qualitys", 0);
            if (controller != null) {
                controller.applyQuality(action_subtitle);
            }
        } else if (requestCode == 0 && resultCode == 3) {
            if (controller != null && data != null) {
                int action_subtitle_sel = data.getIntExtra("subindex", -1);
                controller.selectSubtitle(action_subtitle_sel);
            }

        } else if (requestCode == 0 && resultCode == 4) {
            int action_audio = data.getIntExtra("audioindex", 0);
            if (controller != null) {
                controller.setAudioStream(action_audio);
            }
        } else if (requestCode == 0 && resultCode == 5) {
            CustomToast toast = new CustomToast(this);
            toast.showText(2131099872);
        } else if (requestCode == 0 && resultCode == 6) {

        } else if (requestCode == 0 && resultCode == 8) {

        } else if (requestCode == 0 && resultCode == 13) {

        } else if (requestCode == 0 && resultCode == 14) {

        } else if (requestCode == 0 && resultCode == 16) {

        } else if (requestCode == 0 && resultCode == 17) {
            String filename = data.getStringExtra("download_subtitle_name");
            String downloadUrl = data.getStringExtra("download_subtitle_url");
            if (controller != null) {
                // The subtitle list for the current file is reloaded right after the download
                // call.
                controller.downloadSubtitle(filename, downloadUrl);
                controller.loadSubtitle(playFile);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (controller != null) {
            // super is not called, so the default back handling that finishes the activity is
            // skipped and the controller alone decides what back does.
            controller.handleBackPressed();
        }
    }

    /**
     * Cuts from the last dot and URL-decodes the rest: clip.part1.mp4 gives clip.part1, and
     * A%20B.mkv gives A B. Null or empty input, and a name without a dot, come back unchanged and
     * undecoded. .mp4 gives an empty string, which is also left undecoded.
     */
    private static String stripExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int last = filePath.lastIndexOf('.');
            if (last != -1) {
                filePath = filePath.substring(0, last);
                if (!TextUtils.isEmpty(filePath)) {
                    filePath = Uri.decode(filePath);
                }
            }
        }
        return filePath;
    }

    // The opened file goes first, followed by the other videos of its folder.
    private void buildPlaylist(String filePath) {
        // With a null path or no parent directory, nothing is published and totalSize keeps its
        // previous value.
        if (filePath != null) {
            File paramFile = new File(filePath);
            String strParentPath = paramFile.getParent();
            if (null != strParentPath) {
                File parent = new File(strParentPath);
                // An unreadable folder gives null, which skips both the sort and the loop, leaving
                // a list of only the opened file and a totalSize of 1.
                File[] files = parent.listFiles(new MediaFileFilter(this));
                if (null != files) {
                    Arrays.sort(files, new FileNameComparator(this));
                }
                position = 0;
                List<VideoRecord> list = new ArrayList<VideoRecord>();
                for (int i = 0; files != null && i < files.length; i++) {
                    File curFile = files[i];
                    // Each record keeps the bare name as its file path and title, and stores the
                    // absolute path in the SongInfo artist field.
                    String absolutePath = curFile.getAbsolutePath();
                    String name = curFile.getName();
                    int last = name.lastIndexOf('.');
                    if (-1 != last) {
                        name = name.substring(0, last);
                    }
                    VideoRecord v = new VideoRecord();
                    v.setFilePath(name);
                    SongInfo songInfo = new SongInfo();
                    songInfo.setTitle(name);
                    songInfo.setArtist(absolutePath);
                    v.setFileInfo(songInfo);
                    // The opened file is skipped by exact string match on its absolute path and is
                    // re-added at the head under playName.
                    if (filePath == null || !filePath.equals(absolutePath)) {
                        list.add(v);
                    }
                }
                VideoRecord videoRecord = new VideoRecord();
                videoRecord.setFilePath(playName);
                SongInfo song = new SongInfo();
                song.setTitle(playName);
                song.setArtist(filePath);
                videoRecord.setFileInfo(song);
                // Example: a folder holding a.mp4, b.mp4 and C.mp4, with b.mp4 opened, yields b,
                // a, C, so totalSize is 3 and position is 0.
                list.add(0, videoRecord);
                totalSize = list.size();
                Logger.debug("totalSize" + totalSize);
                Logger.debug("position" + position);
                // Published on the VMSApp instance; onCreate then passes position and totalSize to
                // setListPosition.
                VMSApp.getInstance().setVideoRecords(list);
            }
        }
    }

}
