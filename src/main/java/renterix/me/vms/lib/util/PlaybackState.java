/*
 * Singleton holding the selected server session, the server address and the media connection
 * details. setCurrentSession and setServerAddress both push host settings into
 * ApiImplFactory.setHost, so the host configuration reflects whichever of them ran last. The media
 * fields are stored and returned as given and do not touch ApiImplFactory.
 */
package renterix.me.vms.lib.util;

import java.util.HashMap;
import java.util.Map;

import renterix.me.model.Server;
import renterix.me.vms.lib.remote.ApiImplFactory;

/**
 * Holds the current server session and the media connection info.
 *
 */
public final class PlaybackState {

    private static PlaybackState instance;
    private boolean initialized = false;
    private int sessionType;

    /**
     * This map is static and shared by all code. clearReportedKeys resets it to a single entry for
     * the current session.
     */
    public static Map<String, Boolean> reportedKeys = new HashMap<String, Boolean>();

    private Server currentSession;
    private String serverAddress;
    private String deviceId;
    private String mediaToken;
    private String clientCode;
    private int mediaPort;
    private String mediaHost;

    private PlaybackState() {
    }

    public static synchronized PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }

        return instance;
    }

    /**
     * A null session resets the host to null values with port -1. Otherwise the session's ip, port
     * and token are combined with the address and device id held here, so setServerAddress must
     * run first if its address is to be included.
     */
    public final void setCurrentSession(final Server currentSession) {
        this.currentSession = currentSession;
        if(null==currentSession){
            ApiImplFactory.setHost(null, -1, null, null, null);
        }else {
            ApiImplFactory.setHost(currentSession.getIp(),
                    currentSession.getPort(), serverAddress, deviceId, currentSession.getTokenId());
        }

    }

    public final Server getCurrentSession() {
        return currentSession;
    }

    public final void setSessionType(final int sessionType) {
        this.sessionType = sessionType;
    }

    public final int getSessionType() {
        return sessionType;
    }

    /**
     * Also clears deviceId. When a session exists, it pushes the host again with the new address
     * and no device id; with no session the address is only stored until setCurrentSession runs.
     */
    public final void setServerAddress(final String serverAddress) {
        this.serverAddress = serverAddress;
        this.deviceId=null;
        if(null!=currentSession)
        ApiImplFactory.setHost(currentSession.getIp(), currentSession.getPort(), serverAddress, null, currentSession.getTokenId());
    }

    public void setMediaInfo(String code,int port,String token,String host){
        this.mediaToken=token;
        this.clientCode=code;
        this.mediaPort=port;
        this.mediaHost=host;
    }

    public String getMediaHost() {
        return mediaHost;
    }

    public final String getServerAddress() {
        return serverAddress;
    }

    public String getClientCode(){
        return clientCode;
    }

    public String getMediaToken(){
        return mediaToken;
    }

    public int getMediaPort(){
        return mediaPort;
    }
    /**
     * Returns false when no session is set, since the domain is then null.
     */
    public final boolean isMovieBar() {
        String mDomain = null == currentSession ? null: currentSession.getDomain();
        return "moviebar".equals(mDomain);
    }

    public void clearReportedKeys() {
        if (currentSession != null) {
            reportedKeys.clear();
            String key = currentSession.getName() + "-" + currentSession.getIp();
            key = HashUtil.md5Short(key);
            reportedKeys.put(key, true);
        }

    }

}
