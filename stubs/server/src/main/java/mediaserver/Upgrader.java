/*
 * Stand-in for the home media server: its own upgrade (SelveVel.Upgrade_GetState, _Download,
 * _Install). Newer builds are files named <name>-<version>.<ext> in the server's upgrade folder
 * (.mediaserver/upgrade in the media folder); changes.txt there holds the list of changes. A state
 * query when nothing runs checks the folder for a build above the running version; a download
 * copies that build into .mediaserver/download in the background while the state tells its
 * progress; install puts the downloaded build in place, after which the server reports its version.
 */
package mediaserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

final class Upgrader {
    private static final Pattern BUILD = Pattern.compile(".+-(\\d+(?:\\.\\d+)+)\\.[A-Za-z0-9.]+");

    private final MediaServer server;
    private String version = RpcMethods.VERSION;
    /** idle, download, downloadfin, downloadfailed */
    private String state = "idle";
    private File build;
    private String buildVersion;
    private File downloaded;
    private long copied, total;

    Upgrader(MediaServer server) {
        this.server = server;
    }

    synchronized String version() {
        return version;
    }

    synchronized ObjectNode getState() throws IOException {
        ObjectNode r = JsonNodeFactory.instance.objectNode();
        if (state.equals("idle")) {
            findBuild();
            r.put("state", "checkversionfin");
            r.put("detail", build != null ? "hasnewversion" : "alreadynewversion");
            r.put("progress", 0);
        } else {
            r.put("state", state);
            r.put("detail", "");
            if (state.equals("downloadfailed")) {
                state = "idle"; // told once; the next query checks again
            }
            r.put("progress", total == 0 ? 0 : copied * 100 / total);
        }
        r.put("currversion", version);
        r.put("newversion", build != null ? buildVersion : version);
        File changes = new File(folder(), "changes.txt");
        r.put("changes", build != null && changes.isFile()
                ? new String(Files.readAllBytes(changes.toPath()), StandardCharsets.UTF_8) : "");
        return r;
    }

    /** Starts copying the newer build; false when there is none or a download runs. */
    synchronized boolean download() {
        findBuild();
        if (build == null || state.equals("download")) {
            return false;
        }
        final File from = build;
        final File dir = new File(server.stateDir(), "download");
        dir.mkdirs();
        final File to = new File(dir, from.getName());
        state = "download";
        copied = 0;
        total = from.length();
        server.log("upgrade: downloading " + from.getName());
        Thread copy = new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                try (InputStream in = Files.newInputStream(from.toPath());
                        OutputStream out = Files.newOutputStream(to.toPath())) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                        synchronized (Upgrader.this) {
                            copied += n;
                        }
                    }
                    ok = true;
                } catch (IOException e) {
                    server.log("upgrade: download failed: " + e);
                }
                synchronized (Upgrader.this) {
                    downloaded = ok ? to : null;
                    state = ok ? "downloadfin" : "downloadfailed";
                }
            }
        }, "upgrade download");
        copy.setDaemon(true);
        copy.start();
        return true;
    }

    /** Puts the downloaded build in place; false when no download has finished. */
    synchronized boolean install() {
        if (downloaded == null || !downloaded.isFile()) {
            return false;
        }
        version = buildVersion;
        server.log("upgrade: installed " + downloaded.getName() + ", version " + version);
        downloaded.delete();
        downloaded = null;
        state = "idle";
        return true;
    }

    private File folder() {
        return new File(server.stateDir(), "upgrade");
    }

    /** The newest build in the upgrade folder above the running version, or none. */
    private void findBuild() {
        build = null;
        buildVersion = null;
        File[] files = folder().listFiles();
        for (File f : files == null ? new File[0] : files) {
            Matcher m = BUILD.matcher(f.getName());
            if (f.isFile() && m.matches() && compare(m.group(1), version) > 0
                    && (build == null || compare(m.group(1), buildVersion) > 0)) {
                build = f;
                buildVersion = m.group(1);
            }
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
