/*
 * Acts as the process-wide client that controls a remote video player over a native link opened
 * through JNIRenterixPlayControl. Each outgoing command is built as an RpcMessage subclass,
 * serialised with toJson and sent with sendMsg on the stored connectionId. Every send method does
 * nothing while connectionId is 0. Incoming messages arrive in OnMessage and are posted as
 * PlayerMessageTask runnables, which update state and the cached playback fields. In the
 * lifecycle, connect opens a link only from an idle or finished state, OnConnect records the id,
 * and disconnect resets everything to the constructor defaults.
 */
package org.selvevel.lib.rpc;

import org.selvevel.playcontrol.JNIRenterixPlayControl;
import renterix.me.vms.lib.util.Logger;

/**
 * The native layer calls back into this object through the JNIRemoteHandler methods for connects,
 * messages and breaks.
 */
public final class RenterixPlayerClient extends BaseClient implements JNIRenterixPlayControl.JNIRemoteHandler {

    /**
     * This is a lazily created singleton. release clears the reference, so the next getInstance
     * builds a new client with fresh defaults.
     */
    private static RenterixPlayerClient instance = null;

    /**
     * This is the native connection id. 0 means there is no link, and it gates every send method.
     */
    private int connectionId = 0;

    /**
     * The state code is -1 at start and after disconnect, and PlayerMessageTask sets 0 playing, 1
     * pause, 2 loading, 3 stop, 4 error and 7 prepare. It is package-private so that the task can
     * write it.
     */
    int state = -1;
    private String host = null;
    int port = -1;
    String filePath = null;
    private String title = null;
    String serverName = null;
    String serverType = null;
    private String quality = null;

    String deviceName = null;

    String ip = null;

    /**
     * prepare sets this flag, and it is consumed by the next connect that finds a session already
     * active.
     */
    private boolean isReconnecting = false;

    int season = -1;
    int episode = -1;
    int idTvShow = -1;
    /**
     * It defaults to 1 and disconnect resets it to 1, the same default StartPlayRequest uses.
     */
    private int playMode = 1;

    String backdrop;

    /**
     * The EventManager that runs each PlayerMessageTask is fetched once, at construction.
     */
    private EventManager listener;

    private RenterixPlayerClient() {
        this.state = -1;

        this.host = null;
        this.port = -1;

        this.filePath = null;
        this.title = null;

        this.serverName = null;
        this.serverType = null;

        this.isReconnecting = false;

        this.season = -1;
        this.episode = -1;
        this.idTvShow = -1;

        this.ip = null;
        this.deviceName = null;
        this.quality = null;

        this.backdrop = null;

        connectionId = 0;
        playMode = 1;
        listener = EventManager.getInstance();
    }

    public static RenterixPlayerClient getInstance() {
        if (null == instance) {
            instance = new RenterixPlayerClient();
        }
        return instance;
    }

    @Override
    public void setPlayState(int state) {
        this.state = state;
    }

    @Override
    public boolean OnMessage(int mSession, String json, int message_Len) {
        // It returns true for every message. Parsing is deferred to the posted PlayerMessageTask,
        // and nothing is posted if listener is null.
        Logger.debug("msg " + json);
        if (null != listener) {
            listener.post(new PlayerMessageTask(this, json));
        }
        return true;
    }

    @Override
    public void prepare() {
        // Marks that the next connect on an active session should notify config instead of
        // playCallback.
        this.isReconnecting = true;
    }

    @Override
    public void OnConnect(int connectionId) {
        // A non-zero id means the native link is up: the id is stored for sends and config is
        // notified through onDisconnected. An id of 0 is reported to intListener as index 0, and
        // the stored id is left unchanged.
        if (0 != connectionId) {
            this.connectionId = connectionId;

            if (null != config) {
                config.onDisconnected();

            }
        } else if (null != intListener) {
            intListener.onIndex(0);
        }
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public void OnStopClient(int connectionId) {

    }

    @Override
    public void OnStopServer() {

    }

    @Override
    public String getHost() {
        return this.host;
    }

    @Override
    public int getPort() {
        return this.port;
    }

    @Override
    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getServerName() {
        return this.serverName;
    }

    @Override
    public String getServerType() {
        return this.serverType;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getEpisode() {
        return episode;
    }

    @Override
    public int getIdTvShow() {
        return idTvShow;
    }

    @Override
    public String getQuality() {
        return quality;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public String getBackdrop() {
        return backdrop;
    }
    @Override
    public boolean OnServerBroken(int type, String errStr, int errCode) {
        //服务器断开
        if (null != intListener) {

            // A broken server is reported to intListener as index -1. No cached fields are cleared
            // here, and the method returns false.
            intListener.onIndex(-1);
        }

        return false;
    }

    @Override
    public void connect(String host, int port) {

        // host and port are stored even when no new link is opened.
        this.host = host;
        this.port = port;

        // Only states -1, 3, 4 and 5 open a new native link. For example, with state 0 after a
        // playing status, the existing link is reused and no native connect happens.
        if (state == -1 || state == 3 || state == 4 || state == 5) {
            JNIRenterixPlayControl.connect(this, host, port);
        } else {

            // A reuse after prepare clears the flag and notifies config once. A reuse without
            // prepare tells playCallback it is ready right away.
            if (isReconnecting) {
                isReconnecting = false;
                if (null != config) {

                    config.onDisconnected();
                }
            } else {
                if (null != playCallback) {
                    playCallback.onReady();
                }
            }
        }
    }

    @Override
    public void disconnect() {
        // Every cached field is reset to its constructor default, so the getters report nothing
        // left over from the previous session.
        this.state = -1;
        this.port = -1;
        this.host = null;
        this.serverType = null;
        this.serverName = null;
        this.filePath = null;
        this.title = null;
        this.isReconnecting = false;
        this.season = -1;
        this.episode = -1;
        this.idTvShow = -1;
        this.ip = null;
        this.quality = null;
        this.deviceName = null;
        this.backdrop = null;
        playMode = 1;
        Logger.error("disConnect" + connectionId);
        // The native client is stopped with the current id before that id is zeroed; zeroing it
        // first would pass 0.
        JNIRenterixPlayControl.stopRemoteClient(this, connectionId);
        // While the id is 0, every send method is a no-op until OnConnect supplies a new one.
        connectionId = 0;
        Logger.error("disConnect");
    }

    @Override
    public void release() {
        // Only the static reference is dropped. This object keeps its fields and native link, and
        // a later getInstance creates a separate client.
        instance = null;
    }

    @Override
    public void startPlay(String serverName, String serverType, String vidoXName, String vidoXServerType, String ip, int port
            , String quality, int episode, int idTvShow, int season, String deviceName, String backdrop, int playMode
            , String filePath, String vtxPort, String tcpPort, int libraryId) {
        // Without a connection the call is dropped silently and no field changes.
        if (connectionId != 0) {
            this.serverName = serverName;
            this.serverType = serverType;
            this.episode = episode;
            this.idTvShow = idTvShow;
            this.season = season;
            this.ip = ip;
            this.quality = quality;
            this.deviceName = deviceName;
            this.playMode = playMode;
            this.filePath = filePath;
            // title is set from filePath, so getTitle and getFilePath return the same value after
            // this call.
            this.title = filePath;
            this.backdrop = backdrop;
            StartPlayRequest startPlayRequest = new StartPlayRequest(vidoXName, vidoXServerType, ip, port, serverName
                    , serverType, quality, episode, idTvShow, season, this.filePath, deviceName, backdrop, playMode, vtxPort, tcpPort, libraryId);

            // The whole request goes out as one message. A later VideoPlayer.StartPlay message
            // makes PlayerMessageTask call playCallback.onReady.
            String cmdStr = startPlayRequest.toJson();
            Logger.debug("startPlay " + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void stop() {

        if (connectionId != 0) {

            StopPlay stopPlay = new StopPlay();

            String cmdStr = stopPlay.toJson();
            Logger.debug("playControl" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void sendCommand(String command, String value) {
        if (connectionId != 0) {
            // value may be null, in which case ControlPlayRequest leaves it out of params.
            ControlPlayRequest controlPlayRequest = new ControlPlayRequest(command, value);

            String cmdStr = controlPlayRequest.toJson();
            Logger.debug("playControl" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }

    }

    @Override
    public void requestAudioChannels() {
        if (connectionId != 0) {
            GetAudioChannels getAudioChannels = new GetAudioChannels();

            String cmdStr = getAudioChannels.toJson();
            Logger.debug("getAudios" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }


    }

    @Override
    public void requestSeekStatus() {
        if (connectionId != 0) {
            SeekStatusRequest seekStatusRequest = new SeekStatusRequest();

            String cmdStr = seekStatusRequest.toJson();
            Logger.debug("seekStatus" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void requestSubtitles() {
        if (connectionId != 0) {
            SubtitlesRequest subtitlesRequest = new SubtitlesRequest();

            String cmdStr = subtitlesRequest.toJson();
            Logger.debug("getSubtitles" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }

    }

    @Override
    public void closeSubtitle() {
        if (0 != connectionId) {
            SetSubtitleHide setSubtitleHide = new SetSubtitleHide((byte) 0);
            String cmdStr = setSubtitleHide.toJson();
            Logger.debug("closeSubtitle" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void setAudioChannel(String language, int streamId, int index) {
        if (connectionId != 0) {
            SetAudioChannelRequest setAudioChannelRequest = new SetAudioChannelRequest(language, streamId, index);
            String cmdStr = setAudioChannelRequest.toJson();
            Logger.debug("setAudios" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void setSubtitle(String language, int streamId, int index, String value) {
        if (connectionId != 0) {
            SetSubtitleRequest setSubtitleRequest = new SetSubtitleRequest(language, streamId, index, value);

            String cmdStr = setSubtitleRequest.toJson();
            Logger.debug("setSubtitles" + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void requestPlayerStatus() {
        if (connectionId != 0) {
            // Messages whose method is player.GetPlayerStatusInfo are parsed by PlayerMessageTask
            // with this same class and passed to statusListener.
            PlayerStatusInfoRequest playerStatus = new PlayerStatusInfoRequest();
            String cmdStr = playerStatus.toJson();
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);

        }
    }

    @Override
    public void setQuality(String quality, String maxBitrate) {
        if (connectionId != 0) {
            // maxBitrate travels under the bitrate key.
            SetQualityRequest setQualityRequest = new SetQualityRequest(quality, maxBitrate);

            String cmdStr = setQualityRequest.toJson();
            Logger.debug("setQuality " + cmdStr);
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public void requestChapter() {
        if (connectionId != 0) {
            GetChapter getChapter = new GetChapter();
            String cmdStr = getChapter.toJson();
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void requestCurrentSubSetting() {
        if (connectionId != 0) {
            CurrentSubSettingRequest currentSubSettingRequest = new CurrentSubSettingRequest();
            String cmdStr = currentSubSettingRequest.toJson();
            JNIRenterixPlayControl.sendMsg(connectionId, cmdStr);
        }
    }
}
