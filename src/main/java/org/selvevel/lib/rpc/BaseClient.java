/*
 * Declares, all abstract, what a play-to client must provide: connect, disconnect and release for
 * the session, startPlay and stop, requests for audio channels, subtitles, chapters, seek and
 * player status, and getters for the current item. Only setTrackListener has a body; it writes the
 * eventListener field inherited from PlayerListeners.
 */
package org.selvevel.lib.rpc;

/**
 * The remote player client as its callers see it: the listener slots of PlayerListeners plus the
 * session, the details of what is playing and the requests sent to the box.
 */
public abstract class BaseClient extends PlayerListeners {

    /**
     * Final, so every subclass stores the track listener in the same inherited field; passing null
     * clears it.
     */
    public final void setTrackListener(TrackListener listener) {
        eventListener = listener;
    }

    public abstract void setPlayState(int state);

    public abstract void prepare();

    public abstract String getIp();

    public abstract String getHost();

    public abstract int getPort();

    public abstract String getFilePath();

    public abstract String getTitle();

    public abstract String getServerName();

    public abstract String getServerType();

    public abstract int getSeason();

    public abstract int getEpisode();

    public abstract int getIdTvShow();

    public abstract String getQuality();

    public abstract String getDeviceName();

    public abstract int getPlayMode();

    public abstract String getBackdrop();

    public abstract void connect(String host, int port);

    public abstract void disconnect();

    public abstract void release();

    /**
     * Takes every item detail in one call. Several parameters share names with the getters above,
     * such as filePath, season, episode, idTvShow, quality and backdrop; vtxPort and tcpPort come
     * as strings, though port is an int.
     */
    public abstract void startPlay(String serverName, String serverType, String vidoXName, String vidoXServerType, String ip, int port
            , String quality, int episode, int idTvShow, int season, String deviceName, String backdrop, int playMode
            , String filePath, String vtxPort, String tcpPort, int libraryId);

    public abstract void stop();

    public abstract void sendCommand(String command, String value);

    public abstract void requestAudioChannels();

    public abstract void requestSeekStatus();

    public abstract void requestSubtitles();

    public abstract void closeSubtitle();

    public abstract void setAudioChannel(String language, int streamId, int index);

    public abstract void setSubtitle(String language, int streamId, int index, String value);

    public abstract void requestPlayerStatus();

    public abstract void setQuality(String quality, String maxBitrate);

    public abstract void requestChapter();

    public abstract int getState();

    public abstract void requestCurrentSubSetting();
}
