/*
 * Keeps one optional callback or filter per player event in plain fields that subclasses read
 * directly. Each slot holds a single reference, so setting it again replaces the previous callback
 * instead of adding a second one. reset lets an instance be reused by dropping the callbacks it
 * held. Empty slots stay null, which callers reading the fields must allow for.
 */
package org.selvevel.lib.rpc;

public abstract class PlayerListeners {
    /**
     * The only public slot, so any caller may read or assign it without a setter.
     */
    public ConnectionListener config;
    /**
     * playerListener, jobListener, eventListener, mediaListener, closeListener and
     * playbackListener have no setter in this class, so they can be assigned only from subclasses
     * or from classes in this package.
     */
    protected SettingsListener playerListener;
    protected ReadyListener  playCallback;
    protected EventListener jobListener;
    protected IntListener intListener;
    protected TrackListener eventListener;

    protected AudioChannelsFilter audioChannelsFilter;
    protected PlayerStatusListener statusListener;
    protected MediaInfoFilter  stateListener;
    protected ChapterListener chapterListener;
    protected AudioTrackListener audioListener;
    protected MediaListener mediaListener;
    protected ChapterFilter chapterFilter;
    protected ResultFilter resultFilter;
    protected SubtitlesListener subtitlesListener;
    protected AudioChannelsListener audioChannelsListener;
    protected CloseListener closeListener;
    protected SubSettingListener subSettingListener;

    protected ErrorListener playbackListener;
    protected TrackFilter trackFilter;

    /**
     * Each setter overwrites its slot; passing null turns that callback off.
     */
    public final void setPlayCallback(ReadyListener listener) {
        playCallback = listener;
    }
    public final void setIntListener(IntListener listener) {
        intListener = listener;
    }
    public final void setStatusListener(PlayerStatusListener listener){
        statusListener = listener;
    }
    public final void setStateListener(MediaInfoFilter listener){
        stateListener = listener;
    }
    public final void setAudioChannelsFilter(AudioChannelsFilter listener){
        audioChannelsFilter = listener;
    }

    public final void setTrackFilter(TrackFilter listener){
        trackFilter = listener;
    }

    public final void setAudioListener(AudioTrackListener listener){
        audioListener = listener;
    }
    public final void setChapterListener(ChapterListener listener){
        chapterListener = listener;
    }
    public final void setChapterFilter(ChapterFilter listener){
        chapterFilter = listener;
    }
    public final void setResultFilter(ResultFilter listener){
        resultFilter = listener;
    }
    public final void setSubtitlesListener(SubtitlesListener listener){
        subtitlesListener = listener;
    }
    public final void setSubSettingListener(SubSettingListener listener){
        subSettingListener = listener;
    }
    public final void setAudioChannelsListener(AudioChannelsListener listener){
        audioChannelsListener = listener;
    }

    /**
     * Nulls every slot except config and subSettingListener, which keep their current values.
     */
    public final void reset(){
        playerListener =null;
        playCallback = null;
        jobListener = null;
        intListener = null;
        eventListener = null;
        audioChannelsFilter = null;
        statusListener = null;
        stateListener = null;
        chapterListener = null;
        audioListener=null;
        mediaListener=null;
        chapterFilter=null;
        resultFilter=null;
        subtitlesListener=null;
        audioChannelsListener=null;
        closeListener=null;
        playbackListener=null;
        trackFilter=null;
    }
}
