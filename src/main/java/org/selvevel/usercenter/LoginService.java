/*
 * Runs account actions (login, auto-login, top-up by key or CID, registration, cancel and logout)
 * as an Android service. Commands arrive either as intents through onStartCommand or as direct
 * calls on the instance returned by the binder. Each action checks its input, then hands the work
 * to JNIRenterixUtils along with a handler. When that handler reports status 1, the matching
 * result method reads the native result code and maps it to one of the constants below. Every
 * outcome, including early validation failures and the interim LOGING state, is sent to all
 * observers through the LoginSubjectImpl singleton. loginState and the two cancel flags are shared
 * between the command methods and the handlers, which read the flags through isCanceled.
 */
package org.selvevel.usercenter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginService extends Service{
	
	public static final String TAG = LoginService.class.getSimpleName();
	
	public static final String ACTION_REGISTER = "action_register";
	public static final String USERNAME_DATA = "username_data";
	public static final String EMAIL_DATA = "email_data";
	public static final String PASSWARD_DATA = "passward_data";
	public static final String CHINA_DATA = "china_data";
	
	public static final String ACTION_LOGING = "action_login";
	public static final String ACTION_AUTO_LOGIN = "action_auto_login";
	public static final String ACTION_CANCEL = "action_cancel";
	public static final String ACTION_LOGOUT = "action_logout";
	public static final String ACTION_TOPUPBYKEY = "action.topupbykey";
	public static final String ACTION_TOPUPBYCID = "action.topupbycid";
	public static final String TOPUP_DATA = "topup_data";
	
	/**
	 * Codes for login and top-up that are sent to observers and stored in loginState; LOGIN_CANCEL
	 * is 9 even though TOPUP_ERROR_VALUE_NULL takes 8.
	 */
	public static final int LOGING = 0;

	public static final int LOGIN_SUCESS = 1;

	public static final int LOGIN_ERROR_USERNAME_NULL = 2;

	public static final int LOGIN_ERROR_PASSWORD_NULL = 3;

	public static final int LOGIN_ERROR_USER_OR_PASS = 4;
	
	public static final int LOGIN_ERROR_NETWORK = 5;
	
	public static final int LOGIN_ERROR_CHIPID = 6;
	
	public static final int LOGIN_ERROR_UNKONW = 7;
	
	public static final int LOGIN_CANCEL = 9;
	
	public static final int TOPUP_ERROR_VALUE_NULL = 8;
	
	/**
	 * Registration codes reuse the same small integers as the login codes, and both families reach
	 * observers through the same update(int).
	 */
	public static final int REGISTER_SUCESS = 1;

	public static final int REGISTER_ERROR_USERNAME_NULL = 2;

	public static final int REGISTER_ERROR_USERNAME_LENGTH_FAIL = 3;
	
	public static final int REGISTER_ERROR_USERNAME_MATCH_FAIL = 4;
	
	public static final int REGISTER_ERROR_EMAIL_NULL = 5;

	public static final int REGISTER_ERROR_EMAIL_MATCH_FAIL = 6;
	
	public static final int REGISTER_ERROR_PASSWORD_NULL = 7;
	
	public static final int REGISTER_ERROR_PASSWORD_LENGTH_FAIL = 8;
	
	public static final int REGISTER_ERROR_PASSWORD_MATCH_FAIL = 9;
	
	public static final int REGISTER_ERROR_USERNAME_EXIST = 10;
	
	public static final int REGISTER_ERROR_EMAIL_EXIST = 11;

	public static final int REGISTER_ERROR_FOMART_FAIL = 12;
	
	public static final int REGISTER_ERROR_OTHER = 13;
	
	/**
	 * Stays -1 until the first action runs; no constant uses -1.
	 */
	public int loginState = -1;

	/**
	 * Read by UserHandler.isCanceled while a login or top-up is in progress; set back to false at
	 * the start of each login, top-up and auto-login.
	 */
	public boolean cancelLogin = false;
	/**
	 * Read by the handler that register creates, and set by cancelRegister.
	 */
	public boolean cancelregister = false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is ignored and no action runs.
		if(intent != null){
			String action = intent.getAction();
			if (ACTION_AUTO_LOGIN.equals(action)) {
				autoLogin(); 
			}else if (ACTION_LOGING.equals(action)) {
				cancelLogin = false;
				login(intent.getStringExtra(USERNAME_DATA),
						intent.getStringExtra(PASSWARD_DATA),
						intent.getBooleanExtra(CHINA_DATA, false));
			} else if (ACTION_TOPUPBYKEY.equals(action)) {
				cancelLogin = false;
				topupByKey(intent.getStringExtra(TOPUP_DATA));
			} else if (ACTION_TOPUPBYCID.equals(action)) {
				cancelLogin = false;
				topupByCid(intent.getStringExtra(TOPUP_DATA));
			} else if (ACTION_CANCEL.equals(action)) {
				// Cancel only sets the flag and the stored state; it does not send anything to
				// observers here.
				cancelLogin = true;
				loginState = LOGIN_CANCEL;
			}else if (ACTION_LOGOUT.equals(action)) {
				JNIRenterixUtils.logout();
				LoginLog.i(TAG + " logout ");
			}
		}
		// not restarted by the system after being killed
		return START_NOT_STICKY;
	}
	
	/**
	 * Bound clients get the outer instance, so they can call register, cancelRegister, getUserInfo
	 * and getLogiState directly.
	 */
	private MyBinder myBinder = new MyBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoginLog.i(TAG + " onDestroy ");
	}

	/**
	 * 自动登录
	 */
	public void autoLogin() {
		cancelLogin = false;
		JNIRenterixUtils$UserInfo userInfo;
		userInfo = getUserInfo();
		if (userInfo != null) {
			boolean isOnline = userInfo.isOnline;
			LoginLog.i(TAG + " isOnline " + isOnline);
			loginState = LOGING;
			int countrycode = userInfo.countrycode;
			String username = userInfo.username;
			String password = userInfo.password;
			LoginLog.i(TAG + " username " + username);
			// A stored country code of 1 is kept; any other value is sent as 300.
			if (countrycode == 1) {
				JNIRenterixUtils.setCountryCode(1);
			} else {
				JNIRenterixUtils.setCountryCode(300);
			}
			JNIRenterixUtils.doLogin(username, password, new UserHandler(UserHandler.LONGIN_TYPE));
			LoginSubjectImpl.getInstance().update(loginState);
		}
	}
	
	/**
	 * Returns the native result as it is, which is null when there is no current user.
	 */
	public JNIRenterixUtils$UserInfo getUserInfo() {
		JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
		if (userInfo == null){
			return null;
		}else {
			return userInfo;
		}
	}

	/*
	 *获取授权信息 
	 */
	public JNIRenterixUtils$LicenseInfo getLicenseInfo() {
		// Returns the native license info as it is, which may be null.
		JNIRenterixUtils$LicenseInfo licenseInfo = JNIRenterixUtils.getLicenseInfo();
		if (licenseInfo == null) {
			return null;
		}else {
			return licenseInfo;
		}
	}
	

	/**
	 * Returns the last stored state, which can still be LOGING or a cancel value.
	 */
	public int getLogiState() {
		return loginState;
	}
	
	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 * @param china
	 */
	private void login(String username, String password, boolean china) {
		// LOGING is set first, so observers receive LOGING when the native call started or an
		// error code when validation failed; TextUtils.isEmpty treats null and "" the same, and
		// the username is checked before the password.
		loginState = LOGING;
		if (TextUtils.isEmpty(username)) {
			loginState = LOGIN_ERROR_USERNAME_NULL;
		} else if (TextUtils.isEmpty(password)) {
			loginState = LOGIN_ERROR_PASSWORD_NULL;
		} else {
			// The native login receives the lowercase hex MD5 digest rather than the plain
			// password.
			String md5Password = stringToMD5(password);
			if (china) {
				JNIRenterixUtils.setCountryCode(1);
			} else {
				JNIRenterixUtils.setCountryCode(300);
			}
			
			JNIRenterixUtils.doLogin(username, md5Password, new UserHandler(UserHandler.LONGIN_TYPE));
		}
		LoginLog.i(TAG + "loginState" + loginState);
		LoginSubjectImpl.getInstance().update(loginState);

	}

	/**
	 * An empty or null key sends TOPUP_ERROR_VALUE_NULL (8) and skips the native call; otherwise
	 * LOGING is sent and topupResult reports the outcome later.
	 */
	private void topupByKey(String data) {
		loginState = LOGING;
		if (TextUtils.isEmpty(data)) {
			loginState = TOPUP_ERROR_VALUE_NULL;
		} else {
			JNIRenterixUtils.topupByKey(data, new UserHandler(UserHandler.TOPUP_TYPE));
		}
		LoginSubjectImpl.getInstance().update(loginState);

	}
	
	/**
	 * Works like topupByKey, but uses the CID entry point.
	 */
	private void topupByCid(String data) {
		loginState = LOGING;
		if (TextUtils.isEmpty(data)) {
			loginState = TOPUP_ERROR_VALUE_NULL;
		} else {
			JNIRenterixUtils.topupByCid(data, new UserHandler(UserHandler.TOPUP_TYPE));
		}
		LoginSubjectImpl.getInstance().update(loginState);

	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param email
	 * @param password
	 * @param confirm
	 * @param china
	 */
	public void register(String username, String email, String password,
			String confirm, boolean china) {
		// Checks run in order and send only the first failure: username present, trimmed length 3
		// to 25, pattern; email present and matching; password present, trimmed length 6 to 18,
		// equal to confirm. When every check passes, nothing is sent until registerResult runs.
		cancelregister = false;
		if (!TextUtils.isEmpty(username)) {
			String regiusername = username.trim();
			// For example, "  ab " trims to "ab", whose length is 2, so
			// REGISTER_ERROR_USERNAME_LENGTH_FAIL is sent.
			if (regiusername.length() < 3 || regiusername.length() > 25) {
				LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_LENGTH_FAIL);
			} else {
				// The name must start with a letter and continue with letters, digits or
				// underscores: "a_1" passes, while "1abc" fails.
				if (!regiusername.matches("^[a-zA-Z][a-zA-Z0-9_]*$")) {
					LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_MATCH_FAIL);
				} else {
					if (TextUtils.isEmpty(email)) {
						LoginSubjectImpl.getInstance().update(REGISTER_ERROR_EMAIL_NULL);
					} else {
						String regiemail = email.trim();
						// Accepts a local part of letters, digits, underscore, hyphen or dot, and
						// a domain of dot-ended labels (or a bracketed numeric prefix) followed by
						// 2 to 4 letters or 1 to 3 digits, with an optional closing bracket.
						if (!regiemail.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
							LoginSubjectImpl.getInstance().update(REGISTER_ERROR_EMAIL_MATCH_FAIL);
						} else {
							if (TextUtils.isEmpty(password)) {
								LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_NULL);
							} else {
								String regipassword = password.trim();
								if (regipassword.length() < 6
										|| regipassword.length() > 18) {
									LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_LENGTH_FAIL);
								} else {
									// Both sides are trimmed before comparing, so "secret1 "
									// matches "secret1".
									if (!regipassword.trim().equals(confirm.trim())) {
										LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_MATCH_FAIL);
									} else {
										if (china) {
											JNIRenterixUtils.setCountryCode(1);
										} else {
											JNIRenterixUtils.setCountryCode(300);
										}
										// The trimmed password is hashed, so surrounding spaces
										// never reach the server.
										String md5Password = stringToMD5(regipassword);
										//开始注册
										LoginLog.i(TAG+"renterixRegiste start");
										JNIRenterixUtils.renterixRegiste(regiusername,regiemail,md5Password,new JNIRenterixUtils$RenterixHandler() {
														@Override
														public void workStatus(
																int status) {
															// Only status 1 leads to reading the registration
															// result; every other status is ignored.
															switch (status) {
															case 1:
																registerResult();
																break;
															default:
																break;
															}
														}

														@Override
														public boolean isCanceled() {
															return cancelregister;
														}
													});
									}
								}

							}

						}
					}
				}
			}
		} else {
			LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_NULL);
		}
	}
	
	public void cancelRegister() {
		cancelregister = true;
	}

	/**
	 * One handler class serves both login and top-up; type picks which result method runs when
	 * status 1 arrives, and all other statuses do nothing.
	 */
	private class UserHandler implements JNIRenterixUtils$RenterixHandler {

		private int type;
		public static final int LONGIN_TYPE = 0;
		public static final int TOPUP_TYPE = 1;

		public UserHandler(int type) {
			this.type = type;
		}

		@Override
		public void workStatus(int status) {
			switch (status) {
			case 0:
				break;
			case 1:
				if (type == LONGIN_TYPE) {
					loginResult();
				} else if (type == TOPUP_TYPE) {
					topupResult();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public boolean isCanceled() {
			// Both handler types share cancelLogin, so ACTION_CANCEL also cancels a top-up in
			// progress.
			return cancelLogin;
		}

	}

	/**
	 * Maps the native top-up code onto the login constants: 0 gives USER_OR_PASS, 1 gives success,
	 * 2 gives network, and anything else, including 100, gives unknown.
	 */
	final void topupResult() {
		int topupResult = -1;
		topupResult = JNIRenterixUtils.getTopupResult();
		switch (topupResult) {
		case 0:
			loginState = LOGIN_ERROR_USER_OR_PASS;
			break;
		case 1:
			loginState = LOGIN_SUCESS;
			break;
		
		case 2:
			loginState = LOGIN_ERROR_NETWORK;
			break;
			
		case 100:
			loginState = LOGIN_ERROR_UNKONW;
			break;
		default:
			loginState = LOGIN_ERROR_UNKONW;
			break;
		}
		LoginLog.i(TAG + "loginState" + loginState);
		LoginSubjectImpl.getInstance().update(loginState);
	}
	
	/**
	 * Maps the native login code: 1 is success, 2 is user or password, 3 is chip ID, 4 is network
	 * and 0 is unknown. Any other code falls to USER_OR_PASS rather than unknown.
	 */
	final void loginResult() {
		switch (JNIRenterixUtils.getLoginResult()) {
		case 0:
			loginState = LOGIN_ERROR_UNKONW;
			break;
		case 3:
			loginState = LOGIN_ERROR_CHIPID;
			break;

		case 1:
			loginState = LOGIN_SUCESS;
			break;

		case 2:
			loginState = LOGIN_ERROR_USER_OR_PASS;
			break;
		case 4:
			loginState = LOGIN_ERROR_NETWORK;
			break;
		default:
			loginState = LOGIN_ERROR_USER_OR_PASS;
			break;
		}
		LoginLog.i(TAG + "loginState" + loginState);
		LoginSubjectImpl.getInstance().update(loginState);
	}
	
	/**
	 * 注册返回
	 */
	final void registerResult() {
		// Every branch of the switch overwrites this starting value; only native code 7 results in
		// success.
		int registerState = REGISTER_SUCESS;
		int pr_data = JNIRenterixUtils.getRenterixRegisteResult();
		switch (pr_data) {
		case 0:
			registerState = REGISTER_ERROR_USERNAME_EXIST;
			break;
		case 1:
			registerState = REGISTER_ERROR_EMAIL_EXIST;
			break;
		case 2:
			registerState = REGISTER_ERROR_FOMART_FAIL;
			break;
		case 7:
			registerState = REGISTER_SUCESS;
			break;
		default:
			registerState = REGISTER_ERROR_OTHER;
			break;
		}
		LoginLog.i(TAG + "registerResult" + pr_data);
		LoginSubjectImpl.getInstance().update(registerState);
		
	}

	/**
	 * Returns the MD5 of the string's UTF-8 bytes as lowercase hex, 32 characters long, or null if
	 * the algorithm or encoding is unavailable.
	 */
	private String stringToMD5(String str) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Integer.toHexString drops the leading zero, so byte 0x0A would give "a"; this
			// padding turns it into "0a" and keeps two characters per byte.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	/**
	 * getService returns the running service itself, which works only for clients in the same
	 * process.
	 */
	public class MyBinder extends Binder {
		public LoginService getService() {
			return LoginService.this;
		}
	}
	
}
