/*
 * Holds a snapshot of what the remote player is playing, which parseResult fills from one flat
 * JSON object. getMethodName returns null, so this type is only parsed and never sent as a
 * request. Every key is optional. A missing number becomes 0, a missing string becomes null, and
 * the three series fields fall back to -1.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class PlaybackInfo extends RpcMessage{
    public long duration;
    public long position;
    public String host;
    public String title;
    public String file;
    public int port;
    public int chapter;
    public int chapterTotal;
    public int playMode;
    public String thumbnail;
    public boolean is3D;
    public String ff;
    public String rew;
    public String displayMode;

    public String deviceName;
    public String serverName;
    public int season = -1;        //剧集的季
    public int episode = -1;      //剧集的集
    public int idTvShow = -1;  //剧集的id

    public String backdrop;

    @Override
    protected String getMethodName() {
        return null;
    }

    @Override
    public void parseResult(JsonNode root) {
        // position and duration are read as longs, so values beyond the int range are kept whole.
        position=root.has("position")?root.get("position").getLongValue():0;
        duration=root.has("duration")?root.get("duration").getLongValue():0;
        chapter=root.has("chapter")?root.get("chapter").getIntValue():0;
        chapterTotal=root.has("chapterTotal")?root.get("chapterTotal").getIntValue():0;
        playMode=root.has("playMode")?root.get("playMode").getIntValue():0;
        displayMode=root.has("displayMode")?root.get("displayMode").getTextValue():null;

        // The key on the wire is 3D, while the field is named is3D.
        is3D=root.has("3D")?root.get("3D").getBooleanValue():false;
        host=root.has("host")?root.get("host").getTextValue():null;
        port=root.has("port")?root.get("port").getIntValue():0;
        title=root.has("title")?root.get("title").getTextValue():null;
        file=root.has("file")?root.get("file").getTextValue():null;
        thumbnail=root.has("thumbnail")?root.get("thumbnail").getTextValue():null;
        ff=root.has("ff")?root.get("ff").getTextValue():null;

        rew=root.has("rew")?root.get("rew").getTextValue():null;

        deviceName=root.has("deviceName")?root.get("deviceName").getTextValue():null;
        serverName=root.has("serverName")?root.get("serverName").getTextValue():null;

        // The key is spelled idTVshow, the same spelling StartPlayRequest writes. The fallback is
        // -1 rather than 0, so an absent id can be told apart from an id of 0.
        idTvShow=root.has("idTVshow")?root.get("idTVshow").getIntValue():-1;
        season=root.has("season")?root.get("season").getIntValue():-1;
        episode=root.has("episode")?root.get("episode").getIntValue():-1;
        backdrop = root.has("backdrop") ? root.get("backdrop").getTextValue() : null;
    }
}
