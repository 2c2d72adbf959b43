package org.selvevel.lib.smb;

import android.net.Uri;
import android.text.TextUtils;

import jcifs.Config;

public class SmbUrlHelper {
    public static final String TAG = SmbUrlHelper.class.getSimpleName();

    private static SmbUrlHelper instance = null;

    static {
        Config.setProperty("jcifs.encoding", "utf-8");
        Config.setProperty("jcifs.smb.client.dfs.disabled", "true");
        Config.setProperty("smb.client.disablePlainTextPasswords", "false");
    }

    public static synchronized SmbUrlHelper getInstance() {
        if (instance == null) {
            instance = new SmbUrlHelper();
        }
        return instance;
    }

    public static String buildUrl(String username,
                                  String password,
                                  String domain,
                                  String host,
                                  int port) {
        if (username != null) {
            int pos1 = username.indexOf('@');
            if (pos1 > 0) {
                domain = username.substring(pos1 + 1);
                username = username.substring(0, pos1);
            } else {
                pos1 = username.indexOf('\\');
                if (pos1 > 0) {
                    domain = username.substring(0, pos1);
                    username = username.substring(pos1 + 1);
                }
            }
        }

        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            //匿名登录不需要域名
            domain = null;
        }

        if (!TextUtils.isEmpty(password)) {
            password = Uri.encode(password, "UTF-8");
        }

        if (!TextUtils.isEmpty(username)) {
            username = Uri.encode(username, "UTF-8");
        }

        if (! TextUtils.isEmpty(domain)) {
            domain = Uri.encode(domain, "UTF-8");
        }

        String scheme = (TextUtils.isEmpty(password)) ? "" : ":" + password;
        String auth = (TextUtils.isEmpty(username)) ? "" : username + scheme + "@";
        String dm = (TextUtils.isEmpty(domain))? "" : domain + ";";

        return "smb://" + dm + auth + host + ((port == -1) ? "" : ":" + port);
    }

    /**
     * Empty or null becomes "/"; otherwise a leading and a trailing slash are added where missing,
     * so "music" becomes "/music/".
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "/";
        } else {
            if (! path.startsWith("/"))
                path = "/" + path;

            if (! path.endsWith("/"))
                path = path + "/";
        }

        return path;
    }
}
