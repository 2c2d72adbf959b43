/*
 * Backs the add-server screen in three form variants chosen by initViews: a server form with a
 * port and a web page (type 0), a Samba form (type 1) and an FTP form (type 2). connectServer
 * validates host and port and hands them to ServerAddCallback. addSambaServer and addFtpServer
 * build a Server and route it through ServerCheckCallback to the add or update callbacks. The
 * inherited connecting flag blocks repeat submits until a callback or onError2 clears it, and mode
 * steers how a successful connection ends.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Locale;

import jcifs.smb.SmbAuthException;

import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.CommonPlaySettingFragment;

@SuppressLint("SetJavaScriptEnabled")
public final class ServerAddController extends PictureBaseFragment implements
		View.OnClickListener, View.OnFocusChangeListener {
	private EditText hostEdit;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText portEdit;
	private EditText domainEdit;
	private TextView protocolLabel;
	private TextView hostLabel;
	/**
	 * This index is shared by the label array arr_protocols and FileUtils2.getCharsetNames, so
	 * both lists must keep the same order and length.
	 */
	private int protocolIndex = 0;
	/**
	 * Filled later by ServerListCallback2; it stays null until that reply arrives.
	 */
	List<Server> serverList = null;
	/**
	 * Read by ServerAddCallback, where modes 1, 2 and 3 each finish differently; mode 2 also
	 * changes how finishWithServer closes.
	 */
	int mode;
	boolean busy = false;
	WebView webView;

	public final void setMode(final int mode) {
		this.mode = mode;
	}

	// State 2 opens the update screen for the server; states 1 and 2 count as handled here.
	boolean openServerFragment(Server server) {
		// Uses checkVersion's result: 2 launches the update chooser with the server's host and
		// port, 1 returns true without doing anything, and any other value returns false so the
		// caller continues.
		boolean handled = true;
		int state = checkVersion(server);
		if (state == 2) {
			Intent intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("host", server.getIp());
			intent.putExtra("port", server.getPort());
			intent.putExtra("fragment_name", ChooseUpdateServerFragment.class.getName());
			activity.startActivity(intent);
		} else if (state != 1) {
			handled = false;
		}
		return handled;
	}

	public ServerAddController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// Requests the saved servers immediately, so the list is usually present before a save
		// compares against it.
		itemCallback.getItemList(new ServerListCallback2(this));
	}

	@Override
	public final void show2() {
		super.show2();
	}

	@Override
	public final void hide() {
		super.hide();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_protocol: {
			Intent intent = new Intent(activity,
					FragmentManagerActivity.class);
			intent.putExtra("fragment_name", CommonPlaySettingFragment.class.getName());
			intent.putExtra("intent_title_key", activity.getResources().getString(R.string.sorce_text));
			// The current index preselects the picker entry. This method only launches the picker;
			// setProtocol is what changes the index and label.
			intent.putExtra("intent_position_key", protocolIndex);
			intent.putExtra("intent_type_key", 103);
			activity.startActivityForResult(intent, 0);
		}
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void initViews(View view,int type) {

		hostEdit = (EditText) view.findViewById(R.id.et_host);
		// Looked up on the activity rather than the passed view; onFocusChange reads it for
		// padding.
		hostLabel = (TextView) activity.findViewById(R.id.tv_host_label);
		String ip = NetworkUtils.getLocalIpAddress();
		if (ip != null && ip.length() > 0
				&& NetworkUtils.isWifiOrEthernetConnected(activity)) {
			int isIndex = ip.lastIndexOf(".");
			if (isIndex != -1) {
					String videoPath = ip.substring(0, isIndex+1);
					hostEdit.setText(videoPath);

			}
		}
		// Each type binds only its own fields, and the others stay null. fillForm needs type 1
		// (usernameEdit); fillFtpForm and setProtocol need type 2 (portEdit, protocolLabel).
		switch (type) {
		case 2: {
			portEdit = (EditText) view.findViewById(R.id.et_port);
			portEdit.setText("21");
			hostEdit.setOnFocusChangeListener(this);
			portEdit.setOnFocusChangeListener(this);
			RelativeLayout codeView = (RelativeLayout) view.findViewById(R.id.btn_protocol);
			codeView.setOnClickListener(this);
			protocolLabel = (TextView) view.findViewById(R.id.tv_protocol);
			setProtocol(0);
			domainEdit = (EditText) view.findViewById(R.id.et_domain);
			passwordEdit = (EditText) view.findViewById(R.id.et_password);
		}
			break;
		case 1: {
			usernameEdit = (EditText) view.findViewById(R.id.et_domainsamba);
			hostEdit.setOnFocusChangeListener(this);
			usernameEdit.setOnFocusChangeListener(this);
			domainEdit = (EditText) view.findViewById(R.id.et_domain);
			passwordEdit = (EditText) view.findViewById(R.id.et_password);
		}
			break;
		case 0:{
			portEdit = (EditText) view.findViewById(R.id.et_port);
			portEdit.setText("32080");
			hostEdit.setOnFocusChangeListener(this);
			portEdit.setOnFocusChangeListener(this);
			webView = (WebView)view.findViewById(R.id.server_webview);
			if(webView != null){
				Locale locale = activity.getResources().getConfiguration().locale;
				String language = locale.getLanguage();
				String country = locale.getCountry();
				Logger.debug("language str=" + language);
				String languageStr = new StringBuilder()
						.append(language).append("_")
						.append(country).toString();
				// The locale string is language plus country, so zh and CN give "zh_CN"; only that
				// exact locale loads the page.
				if ("zh_CN".equals(languageStr)) {
					boolean isNetValid = NetworkUtils.isNetworkAvailable(activity);
					Logger.debug("-----network--------=" + isNetValid);
					if (!isNetValid) {
						Logger.debug("---------无网络--------");
						webView.setVisibility(View.GONE);
						// Without a network the view is removed from the layout and web setup is
						// skipped. Other locales only make the view invisible, keeping its space.
						return;
					}
					WebSettings webseting = webView.getSettings();
					if ( webseting != null){
						webseting.setJavaScriptEnabled(true);
						webseting.setUseWideViewPort(true);
						webseting.setLoadWithOverviewMode(true);
						webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					}
						webView.loadUrl("https://servers.example/app/server.php");
						// From here, SslWebViewClient changes the view's visibility when a page
						// finishes or a TLS error arrives.
						webView.setWebViewClient(new SslWebViewClient(this));
				} else {
					Logger.debug("-----nochinese--------");
					webView.setVisibility(View.INVISIBLE);
				}
			}
		}
			break;
		}
	}

	public final void setProtocol(int index) {
		protocolIndex = index;
		String[] _protocols = activity.getResources()
				.getStringArray(R.array.arr_protocols);
		// The index must be within the array, or an ArrayIndexOutOfBoundsException is thrown.
		protocolLabel.setText(_protocols[index]);
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// The listener is registered only on EditText fields, so the cast holds.
		EditText editText = (EditText) view;
		if (hasFocus) {
			// Indents the text past the host label: a label ending at 120 px gives a left padding
			// of 122. Losing focus keeps the padding.
			int left = hostLabel.getRight() + 2;
			int right = activity.getResources().getDimensionPixelSize(R.dimen.margin_normal);
			editText.setPadding(left, 0, right, 0);
			editText.setSelection(editText.getText().length());
		}
	}

	public final void fillForm(Server server) {
		if (server != null) {
			hostEdit.setText(String.valueOf(server.getIp()));
			// The pairing is crossed, domain into usernameEdit and user name into domainEdit. This
			// mirrors how addSambaServer reads them back, so a round trip keeps each value.
			usernameEdit.setText(server.getDomain() == null ? "" : server.getDomain());
			domainEdit.setText(server.getUserName() == null ? "" : server.getUserName());
			passwordEdit.setText(server.getPassword() == null ? "" : server.getPassword());
		}
	}

	public final void addSambaServer() {
		try {
			// Throws NetworkException when offline, which is caught below to show the network
			// message.
			NetworkUtils.checkNetworkAvailable(activity);
			String host = hostEdit.getText().toString();
			// A Samba host only has to be non-empty; unlike FTP, it is not checked by
			// AddressValidator and no port is read.
			if (TextUtils.isEmpty(host)) {
				showMessage(R.string.msg_server_address);
			} else {
				Server server = new Server();
				server.setIp(host.trim());
				String domain = usernameEdit.getText().toString();
				server.setDomain(domain == null ? domain : domain.trim());
				domain = domainEdit.getText().toString();
				server.setUserName(domain == null ? domain : domain.trim());
				String password = passwordEdit.getText().toString();
				server.setPassword(password == null ? password : password.trim());
				server.setType("smb");
				server.setPort(-1);
				server.setPath("/");

				// A second tap while a save is in flight does nothing, and the values typed for it
				// are dropped.
				if (!connecting) {
					connecting = true;
					showProgressDialog();
					saveServer(server);
				}
			}
		} catch (NetworkException e) {
			showMessage(R.string.msg_network_unavailable);
		}
	}

	public final void addFtpServer() {
		try {

			NetworkUtils.checkNetworkAvailable(activity);
			String host = hostEdit.getText().toString();
        if (!AddressValidator.isValidAddress(host)) {
				showMessage(R.string.msg_server_address);
			} else {
				String _port = portEdit.getText().toString();
				int port = -1;
				try {
					if (TextUtils.isEmpty(_port)) {
						showMessage(R.string.msg_server_port);
						return;
					}
					port = Integer.parseInt(_port);
					// Accepts 0 to 65535. Empty text, non-digits such as "21a", and values like
					// 70000 each show the port message and return.
					if (port < 0 || port > 65535) {
						showMessage(R.string.msg_server_port);
						return;
					}
				} catch (NumberFormatException e) {
					showMessage(R.string.msg_server_port);
					return;
				}
				String[] codes = FileUtils2.getCharsetNames();
				// Picks the encoding at the same index as the label shown by setProtocol.
				String code = codes[protocolIndex];
				Server server = new Server();
				server.setIp(host.trim());
				server.setPort(port);
				String domain = domainEdit.getText().toString();
				server.setUserName(domain == null ? domain : domain.trim());
				String password = passwordEdit.getText().toString();
				server.setPassword(password == null ? password : password.trim());
				server.setCode(code);
				server.setPath("/");
				server.setType("ftp");

				if (!connecting) {
					connecting = true;
					showProgressDialog();
					saveServer(server);
				}
			}
		} catch (NetworkException e) {
			showMessage(R.string.msg_network_unavailable);
		}
	}

	public final void fillFtpForm(Server server) {
		if (server != null) {
			hostEdit.setText(String.valueOf(server.getIp()));
			portEdit.setText(String.valueOf((server.getPort() != null
					&& server.getPort() > 0) ? server.getPort() : 21));
			String code = server.getCode();
			// A code not found in the charset list leaves the current selection unchanged; an
			// empty code resets the selection to index 0.
			if (!TextUtils.isEmpty(code)) {
				String[] codes = FileUtils2.getCharsetNames();
				for (int i = 0; i < codes.length; i++) {
					if (code.equals(codes[i])) {
						setProtocol(i);
						break;
					}
				}
			} else {
				setProtocol(0);
			}
			domainEdit.setText(server.getUserName() == null ? "" : server.getUserName());
			passwordEdit.setText(server.getPassword() == null ? "" : server.getPassword());
		}
	}

	public final void connectServer() {
		try {
			NetworkUtils.checkNetworkAvailable(activity);
			String host = hostEdit.getText().toString();
        if (!AddressValidator.isValidAddress(host)) {
				showMessage(R.string.msg_server_address);
			} else {
				String _port = portEdit.getText().toString();
				int port = -1;
				try {
					if (TextUtils.isEmpty(_port)) {
						showMessage(R.string.msg_server_port);
						return;
					}
					port = Integer.parseInt(_port);
					if (port < 0 || port > 65535) {
						showMessage(R.string.msg_server_port);
						return;
					}
				} catch (NumberFormatException e) {
					showMessage(R.string.msg_server_port);
					return;
				}
				if (!connecting) {
					connecting = true;
					showProgressDialog();
					// Host and port are also kept in the inherited fields title and retryCount.
					title = host;
					retryCount = port;
					VDMLog.logMessage("connect server host" + host + " port "
							+ port);
					JNIRenterixUtils$UserInfo u = JNIRenterixUtils.getCurrentUserInfo();
					// Passes the signed-in user's name, or null when no user info exists.
					serverCallback.getServerInfo(new ServerAddCallback(
									ServerAddController.this, host, port), host, port,
							u==null?null:u.username);
				}
			}
		} catch (NetworkException e) {
			showMessage(R.string.msg_network_unavailable);
		}
	}

	private void saveServer(final Server server) {
		// ServerCheckCallback receives the check result and chooses between add and update.
		serverCallback.setServerItem(new ServerCheckCallback(
						ServerAddController.this, server),
				server);
	}

	@Override
	public final void onError2(Exception ex, String message) {
		// Clears both busy flags and the dialog before choosing a message, so a new attempt is
		// possible after any error.
		connecting = false;
		hideProgressDialog();
		busy = false;
		if (ex instanceof NetworkException) {
			showMessage(R.string.msg_network_unavailable);
		} else if (ex instanceof IOException || ex instanceof SocketException) {
			// SmbAuthException is an IOException subtype, so it is tested inside this branch to
			// show the credentials message instead of the generic failure.
			if (ex instanceof SmbAuthException) {
				showMessage(R.string.common_user_null_msg);
			} else {
				showMessage(R.string.msg_connect_server_fail);
			}
		} else if (ex instanceof StorageException) {
			showMessage(R.string.common_user_null_msg);
		}
		// Exceptions of other types show no message but are still logged.
		VDMLog.logMessage("connect server fail ");
	}

	public final void finishWithServer(Server server) {
		hideProgressDialog();
		PlaybackState playbackState = PlaybackState.getInstance();
		// Makes this server the current playback session of type 1 and clears the reported keys
		// before the screen closes.
		playbackState.setCurrentSession(server);
		playbackState.clearReportedKeys();
		playbackState.setSessionType(1);
		// Mode 2 resets app state and signals the main screen instead of setting a result; other
		// modes return the server with result code 1.
		if(mode == 2){
			VMSApp app = VMSApp.getInstance();
			AppStateUtils.reset();
			EventMessage message = new EventMessage("refresh.main.add.server",null);
			app.dispatchEvent(message);
		}else{
			Intent intent = new Intent();
			intent.putExtra("extra.server", server);
			activity.setResult(1, intent);
		}
		activity.finish();

	}

	@Override
	public final void onEvent(EventMessage msg) {
		// An install-new-server event closes this screen.
		if ("refresh_intall_new_server".equals(msg.getAction())) {
			activity.finish();
		}
	}

	}
