/*
 * Exposes, as int constants and static native methods, login and logout, user and server lists,
 * log upload, country code, top-up, version check, registration and license lookup. Each async
 * call pairs with a getter: doLogin with getLoginResult, sendLog with getSendLogResult, and both
 * topup calls with getTopupResult. Likewise checkVersion pairs with getCheckVersionResult, and
 * renterixRegiste with getRenterixRegisteResult. The constant groups, told apart by prefix, reuse
 * the same small numbers, so a value only has meaning next to the call that produced it.
 */
package org.selvevel.usercenter;

import java.util.ArrayList;

/**
 * Static JNI bridge to the user-center library. The async calls take a RenterixHandler and return at
 * once; their result is read afterwards through the matching get*Result method.
 */
public class JNIRenterixUtils {

	// get code info
	public static final int ResultCode_Success = 1;
	/**
	 * Compare against these names, not against zero: a nonzero test would count
	 * ResultCode_NetworkError (2) as success along with Success (1).
	 */
	public static final int ResultCode_Failed = 0;
	public static final int ResultCode_Unknown = 100;
	public static final int ResultCode_NetworkError = 2;

	public static final int CountryCode_Unkown = 0;
	public static final int CountryCode_Others = 300;
	public static final int CountryCode_China = 1;

	public static final int SUPPORT_BD_NAV = 101;
	public static final int SUPPORT_HD_AUDIO = 102;

	/**
	 * The registration codes skip 4, and success is 7, so checking against ResultCode_Success (1)
	 * would misread RegisteStatus_Existed_Email as success.
	 */
	public static final int RegisteStatus_Existed_Username = 0;
	public static final int RegisteStatus_Existed_Email = 1;
	public static final int RegisteStatus_Fomart_Error = 2;
	public static final int RegisteStatus_Error_Other = 3;
	public static final int RegisteStatus_Error_Network = 5;
	public static final int RegisteStatus_Error_Exception = 6;

	public static final int RegisteStatus_Success = 7;

	public static final int UpdateNone = 0;
	public static final int UpdateAvail = 1;
	/**
	 * VersionCheckStatus uses 0, 1 and 2 for failed, success and network error, the same numbers
	 * as the ResultCode group; UpdateNone and UpdateAvail form a separate 0/1 pair.
	 */
	public static final int VersionCheckStatus_Success = 1;
	public static final int VersionCheckStatus_Failed = 0;
	public static final int VersionCheckStatus_NetworkError = 2;

	/**
	 * This group reuses 0 to 4; for example 2 means sErrorUserPass here but sExpire in
	 * JNIRenterixUtils$LicenseInfo, and the network error is 4 here but 2 in ResultCode.
	 */
	public static final int sUnknown = 0;
	public static final int sSuccess = 1;
	public static final int sErrorUserPass = 2;
	public static final int sErrorChipId = 3;
	public static final int sErrorNetwork = 4;

	static {
		// A missing library fails class initialization, after which every call on this class
		// throws.
		System.loadLibrary("vidonutils-jni");
	}

	public native static boolean init(JNIRenterixUtils$Config config);

	public native static void deinit();

	public native static boolean doLogin(String username, String password, JNIRenterixUtils$RenterixHandler handler);

	public native static boolean logout();

	public native static int getLoginResult();

	public native static JNIRenterixUtils$UserInfo getCurrentUserInfo();

	public native static JNIRenterixUtils$UserInfo[] getUserInfo();

	public native static boolean sendLog(JNIRenterixUtils$ConfigSendLog config, JNIRenterixUtils$RenterixHandler handler);

	public native static int getSendLogResult();

	public native static boolean isFunctionAvailable(int supportType);

	public native static boolean setCountryCode(int countryCode);

	public native static int getCountryCode();

	public native static JNIRenterixUtils$Code[] getAvailableCode();

	public native static boolean topupByCid(String cid, JNIRenterixUtils$RenterixHandler handler);

	public native static boolean topupByKey(String key, JNIRenterixUtils$RenterixHandler handler);

	public native static int getTopupResult();

	public native static ArrayList<JNIRenterixUtils$ServerDeviceInfo> getLoginServerList();

	/**
	 * checkVersion and renterixRegiste return int, unlike the boolean returned by doLogin, sendLog
	 * and the topup calls.
	 */
	public native static int checkVersion(JNIRenterixUtils$VersionCheckInfo versionCheckInfo, JNIRenterixUtils$RenterixHandler handler);

	public native static JNIRenterixUtils$VersionCheckResult getCheckVersionResult();

	public native static int renterixRegiste(String username, String email, String password, JNIRenterixUtils$RenterixHandler handler);

	public native static int getRenterixRegisteResult();

	public native static JNIRenterixUtils$LicenseInfo getLicenseInfo();

}
