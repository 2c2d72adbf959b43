/*
 * Holds a flat set of public download, playback and device settings, most with defaults.
 * Vmfdownload keeps one instance as mConfig and logs it through toString in init, just before
 * calling ntConfigDownload. Callers set the fields directly, and nothing here checks their values
 * or ranges.
 */
package org.selvevel.player;

import android.os.Build;

public class Vmfdownload$NativeConfigs {
	// download config
	public String SaveFilePath;
	public long RemainLen;
	public boolean bBreakPoint;
	public String strOriChannelid;
	public boolean bDownloadOutSubtitle;
	public String szOutSubPath;
	public String szAudioSelect;
	public int nSubtitleType;
	public String szSubTitleSelect;

	/**
	 * Package-private, unlike the other fields, so only code in org.selvevel.player can change it
	 * from its false default.
	 */
	boolean isPassthroughOn = false;
	public String audioDevice;
	public String subDir;
	public String charSet = "UTF-8";
	public String GUIcharSet = "UTF-8";
	public String GPUModule;
	public boolean isSreenSafeOn = true;
	public String logPath;
	public int bdPlaymode = 0;// default is normal mode, 1 is simulate mode
	public float starttime = 0;// from the start time
	public int playlist = 0x000FFFFF;// playlists for bluray
	public int playerType = 0;// device player mode, 0 is default
	public int sourceType = 0;// local or network
	public int vtxPort = 32080;
	public int tcpPort = 33000;
	public String serverIP;
	public String vmfPath;
	public String vmfMode = "download";// play mode
	public String quality = "auto";
	public String langAudio = "english";
	public String langSub = "english";
	public String deviceResolution = "1920x1080";
	public int bitrate = 4000;
	public float fps = 23.976f;
	public String networkMode = "wifi";
	/**
	 * Built once, when each instance is constructed, by joining brand and model with a hyphen,
	 * giving a "brand-model" string.
	 */
	public String deviceName = Build.BRAND + "-" + Build.MODEL;
	/**
	 * Concatenating an empty string turns the int SDK level into text, so level 29 becomes "29".
	 */
	public String deviceVersion = Build.VERSION.SDK_INT + "";
	public String clientName = "RenteRix-Android";
	public String clientVersion = "2.4.0";
	public String deviceType = "phone";
	public int tokenLocal;
	public int tokenRemote;
	public boolean IsAD;

	/**
	 * Lists every field, with the download settings last. Vmfdownload.init logs this string, so a
	 * new field that is not added here will not appear in that log line.
	 */
	@Override
	public String toString(){
		return "NativeConfigs [isPassthroughOn=" + isPassthroughOn + ", audioDevice=" + audioDevice + ", subDir="
				+ subDir + ", charSet=" + charSet + ", GUIcharSet=" + GUIcharSet + ", GPUModule=" + GPUModule
				+ ", isSreenSafeOn=" + isSreenSafeOn + ", logPath=" + logPath + ", bdPlaymode=" + bdPlaymode
				+ ", starttime=" + starttime + ", playlist=" + playlist + ", playerType=" + playerType
				+ ", sourceType=" + sourceType + ", vtxPort=" + vtxPort + ", tcpPort=" + tcpPort + ", serverIP="
				+ serverIP + ", vmfPath=" + vmfPath + ", vmfMode=" + vmfMode + ", quality=" + quality + ", langAudio="
				+ langAudio + ", langSub=" + langSub + ", deviceResolution=" + deviceResolution + ", bitrate="
				+ bitrate + ", fps=" + fps + ", networkMode=" + networkMode + ", deviceName=" + deviceName
				+ ", deviceVersion=" + deviceVersion + ", clientName=" + clientName + ", clientVersion="
				+ clientVersion + ", deviceType=" + deviceType + ", tokenLocal=" + tokenLocal + ", tokenRemote="
				+ tokenRemote + ", IsAD=" + IsAD + ", SaveFilePath=" + SaveFilePath + ", RemainLen=" + RemainLen
				+ ", bBreakPoint=" + bBreakPoint + ", strOriChannelid=" + strOriChannelid + ", bDownloadOutSubtitle="
				+ bDownloadOutSubtitle + ", szAudioSelect=" + szAudioSelect + ", nSubtitleType=" + nSubtitleType
				+ ", szOutSubPath=" + szOutSubPath + ", szSubTitleSelect=" + szSubTitleSelect + "]";
	}

}
