/*
 * Builds the VideoPlayer.StartPlay message that gives the remote player server, address, file,
 * series and display details as flat params. The constructor only copies its arguments and toJson
 * writes the fields, so a field changed after construction is what gets sent. parseResult is
 * empty, so a reply leaves the fields unchanged.
 */
package org.selvevel.lib.rpc;

import android.text.TextUtils;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class StartPlayRequest extends RpcMessage {
    public String serverName;
    public String serverType;
    public String ip;
    public int port;
    public String file;
    public String title;
    public String quality;
    public int season = -1;        //剧集的季
    public int episode = -1;      //剧集的集
    public int idTvShow = -1;  //剧集的id
    public String deviceName;
    public String thumbnail;
    /**
     * The default of 1 here and the -1 defaults of the series fields apply only to the no-argument
     * constructor; the full constructor overwrites them all.
     */
    public int playMode = 1;
    public String vtxPort;
    public String tcpPort;
    public int libraryId;
    public String backdrop;

    public StartPlayRequest() {

    }

    public StartPlayRequest(String serverName, String serverType,
                            String ip, int port, String file, String title,
                            String quality, int season, int episode, int idtvshow,
                            String deviceName, String thumbnail, String backDrop, int playMode,
                            String vtxPort, String tcpPort, int libraryId) {
        this.serverName = serverName;
        this.serverType = serverType;
        this.ip = ip;
        this.port = port;
        this.file = file;
        this.title = title;
        this.quality = quality;
        this.season = season;
        this.episode = episode;
        this.idTvShow = idtvshow;
        this.deviceName = deviceName;
        this.thumbnail = thumbnail;
        this.playMode = playMode;
        this.vtxPort = vtxPort;
        this.tcpPort = tcpPort;
        this.libraryId = libraryId;
        this.backdrop = backDrop;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.StartPlay";
    }

    public String toJson() {

        ObjectNode params = createParams();

        params.put("serverName", serverName);
        params.put("serverType", serverType);
        params.put("ip", ip);
        params.put("port", port);
        params.put("file", file);
        params.put("title", title);
        // quality is left out when it is null or empty, as judged by Android's TextUtils.isEmpty.
        // Every other key is always written.
        if (!TextUtils.isEmpty(this.quality)) {
            params.put("quality", quality);
        }
        params.put("episode", episode);
        params.put("season", season);
        // The key idTVshow has the same spelling PlaybackInfo reads back.
        params.put("idTVshow", idTvShow);
        params.put("deviceName", deviceName);
        params.put("thumbnail", thumbnail);
        params.put("playMode", playMode);
        // The two extra ports use the lower-case keys vtxport and tcpport and are sent as strings,
        // while port is written as an int.
        params.put("vtxport", vtxPort);
        params.put("tcpport", tcpPort);
        params.put("libraryid", libraryId);
        params.put("backdrop", backdrop);
        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {


    }

    @Override
    public String toString() {
        // Only ip and port are shown, with no separators; for example, ip x and port 8080 print as
        // [ipxport8080].
        return "[ip" + ip + "port" + port + "]";
    }

}
