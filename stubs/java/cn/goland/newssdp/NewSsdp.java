/*
 * Replacement for the native SSDP discovery library (libnewssdp; not available here), written in
 * Java: a real SSDP search. While started, it sends an M-SEARCH over UDP every few seconds (and at
 * once on refreshServersList()) to the address that the system property "ssdp.address" gives as
 * host:port, by default the standard multicast group 239.255.255.250:1900, and reads the answers.
 *
 * An answer is an HTTP/1.1 200 response whose headers describe one service, one header for each
 * field of SStateInfo, named after it in upper case with "-" for "_":
 *   DEVICE-UUID, DEVICE-NAME, SERVICE-TYPE (vms | vms2 | vms-box | vms_playto_box | ...),
 *   SERVICE-HOSTIP, SERVICE-HOSTPORT, SERVICE-PROTOCOL, SERVICE-VERSION, SERVICE-VTXPORT,
 *   SERVICE-TCPPORT, TOKEN-ID.
 * Without DEVICE-UUID the uuid comes from USN (uuid:<uuid>[::...]); without SERVICE-HOSTIP and
 * SERVICE-HOSTPORT the address comes from LOCATION (http://<host>:<port>/...), and the host
 * else from the sender's address.
 * Answers without SERVICE-TYPE or a uuid (other UPnP devices) are ignored. Play-to services (types
 * starting with "vms_playto") go to the play-to list and handler, all others to the server list
 * and handler. A service that is new or whose answer changed is handed to OnAddService; one that
 * has not answered for three searches in a row is dropped and handed to OnRemoveService. The
 * handlers are called on the search thread.
 */
package cn.goland.newssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class NewSsdp {
    /** Where the M-SEARCH goes, as host:port. */
    public static final String ADDRESS_PROPERTY = "ssdp.address";
    static final String DEFAULT_ADDRESS = "239.255.255.250:1900";
    static final int SEARCH_INTERVAL_MS = 5000;
    static final int MISSED_SEARCHES = 3;

    public interface SsdpHandler {
        void OnAddService(SStateInfo info);

        void OnRemoveService(SStateInfo info);
    }

    /** One service found on the LAN. */
    public static class SStateInfo {
        public String device_uuid_;
        public String device_name_;
        public String service_type_;
        public String service_hostip_;
        public String service_hostport_;
        public String service_protocol_;
        public String service_version_;
        public String service_vtxport;
        public String service_tcpport;
        public String token_id_;

        public SStateInfo() {
        }

        /** A service can be used once its uuid, address and type are known. */
        public boolean IsLegal() {
            return notEmpty(device_uuid_) && notEmpty(service_hostip_) && notEmpty(service_type_);
        }

        String describe() {
            return device_uuid_ + '|' + device_name_ + '|' + service_type_ + '|' + service_hostip_ + '|'
                    + service_hostport_ + '|' + service_protocol_ + '|' + service_version_ + '|'
                    + service_vtxport + '|' + service_tcpport + '|' + token_id_;
        }
    }

    private static final class Entry {
        SStateInfo info;
        int lastSearch;
    }

    private static final Object lock = new Object();
    private static final Map<String, Entry> services = new LinkedHashMap<String, Entry>();
    private static SsdpHandler serverHandler;
    private static SsdpHandler playToHandler;
    private static SStateInfo currentServer;
    private static SearchThread thread;

    private NewSsdp() {
    }

    public static void ssdpInit(String logDir, String dataDir, int mode) {
        synchronized (lock) {
            services.clear();
        }
    }

    public static void ssdpUnInit() {
        stop();
        synchronized (lock) {
            services.clear();
            serverHandler = null;
            playToHandler = null;
        }
    }

    public static void setCallBack(SsdpHandler handler) {
        synchronized (lock) {
            serverHandler = handler;
        }
    }

    public static void setPlayToCallBack(SsdpHandler handler) {
        synchronized (lock) {
            playToHandler = handler;
        }
    }

    public static void start() {
        synchronized (lock) {
            if (thread != null) {
                return;
            }
            try {
                thread = new SearchThread(new DatagramSocket());
            } catch (IOException e) {
                return;
            }
            thread.start();
        }
    }

    public static void stop() {
        SearchThread t;
        synchronized (lock) {
            t = thread;
            thread = null;
        }
        if (t != null) {
            t.finish();
        }
    }

    /** Searches again at once; the lists keep what is known until the answers come. */
    public static void refreshServersList() {
        synchronized (lock) {
            if (thread != null) {
                thread.searchNow = true;
            }
        }
    }

    public static ArrayList<SStateInfo> getServersList() {
        return list(false);
    }

    public static ArrayList<SStateInfo> getPlayToList() {
        return list(true);
    }

    public static void setCurrentServer(SStateInfo info) {
        synchronized (lock) {
            currentServer = info;
        }
    }

    /** The server last passed to setCurrentServer, or null. */
    public static SStateInfo getCurrentServer() {
        synchronized (lock) {
            return currentServer;
        }
    }

    private static ArrayList<SStateInfo> list(boolean playTo) {
        ArrayList<SStateInfo> out = new ArrayList<SStateInfo>();
        synchronized (lock) {
            for (Entry e : services.values()) {
                if (isPlayTo(e.info) == playTo) {
                    out.add(e.info);
                }
            }
        }
        return out;
    }

    static boolean isPlayTo(SStateInfo info) {
        return info.service_type_.startsWith("vms_playto");
    }

    static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** Parses one answer; null when it is no SSDP answer or describes no service of ours. */
    static SStateInfo parse(String text, InetAddress sender) {
        String[] lines = text.split("\r?\n");
        if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("HTTP/1.1 200")) {
            return null;
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US),
                        lines[i].substring(colon + 1).trim());
            }
        }
        SStateInfo info = new SStateInfo();
        info.service_type_ = headers.get("SERVICE-TYPE");
        info.device_uuid_ = headers.get("DEVICE-UUID");
        String usn = headers.get("USN");
        if (!notEmpty(info.device_uuid_) && usn != null && usn.regionMatches(true, 0, "uuid:", 0, 5)) {
            int end = usn.indexOf("::");
            info.device_uuid_ = usn.substring(5, end < 0 ? usn.length() : end);
        }
        if (!notEmpty(info.service_type_) || !notEmpty(info.device_uuid_)) {
            return null;
        }
        info.service_hostip_ = headers.get("SERVICE-HOSTIP");
        info.service_hostport_ = headers.get("SERVICE-HOSTPORT");
        String location = headers.get("LOCATION");
        if (location != null && (!notEmpty(info.service_hostip_) || !notEmpty(info.service_hostport_))) {
            try {
                URI uri = new URI(location);
                if (!notEmpty(info.service_hostip_)) {
                    info.service_hostip_ = uri.getHost();
                }
                if (!notEmpty(info.service_hostport_) && uri.getPort() > 0) {
                    info.service_hostport_ = String.valueOf(uri.getPort());
                }
            } catch (Exception e) {
                // a malformed LOCATION gives no address
            }
        }
        if (!notEmpty(info.service_hostip_)) {
            info.service_hostip_ = sender.getHostAddress();
        }
        info.device_name_ = headers.get("DEVICE-NAME");
        info.service_version_ = headers.get("SERVICE-VERSION");
        info.service_protocol_ = headers.get("SERVICE-PROTOCOL");
        info.service_vtxport = headers.get("SERVICE-VTXPORT");
        info.service_tcpport = headers.get("SERVICE-TCPPORT");
        info.token_id_ = headers.get("TOKEN-ID");
        return info;
    }

    private static final class SearchThread extends Thread {
        final DatagramSocket socket;
        volatile boolean running = true;
        volatile boolean searchNow = true;
        int searches;

        SearchThread(DatagramSocket socket) {
            super("ssdp-search");
            this.socket = socket;
            setDaemon(true);
        }

        void finish() {
            running = false;
            socket.close();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[4096];
            long nextSearch = 0;
            try {
                socket.setSoTimeout(250);
                while (running) {
                    long now = System.currentTimeMillis();
                    if (searchNow || now >= nextSearch) {
                        searchNow = false;
                        nextSearch = now + SEARCH_INTERVAL_MS;
                        search();
                    }
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    SStateInfo info = parse(new String(packet.getData(), 0, packet.getLength(),
                            StandardCharsets.UTF_8), packet.getAddress());
                    if (info != null) {
                        found(info);
                    }
                }
            } catch (IOException e) {
                // the socket was closed by stop(), or the network is gone: the search ends
            }
        }

        private void search() throws IOException {
            String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
            int colon = address.lastIndexOf(':');
            String host = address.substring(0, colon);
            int port = Integer.parseInt(address.substring(colon + 1));
            String request = "M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + address + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 2\r\n"
                    + "ST: ssdp:all\r\n\r\n";
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            try {
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    throw e;
                }
                // no route now (no network): try again at the next search
            }
            expire();
            searches++;
        }

        private void found(SStateInfo info) {
            String key = info.device_uuid_ + '|' + info.service_type_;
            SsdpHandler handler;
            synchronized (lock) {
                if (!running) {
                    return;
                }
                Entry entry = services.get(key);
                boolean changed = entry == null || !entry.info.describe().equals(info.describe());
                if (entry == null) {
                    entry = new Entry();
                    services.put(key, entry);
                }
                entry.lastSearch = searches;
                if (!changed) {
                    return;
                }
                entry.info = info;
                handler = isPlayTo(info) ? playToHandler : serverHandler;
            }
            if (handler != null) {
                handler.OnAddService(info);
            }
        }

        private void expire() {
            ArrayList<SStateInfo> gone = new ArrayList<SStateInfo>();
            synchronized (lock) {
                for (Iterator<Entry> it = services.values().iterator(); it.hasNext(); ) {
                    Entry entry = it.next();
                    if (searches - entry.lastSearch >= MISSED_SEARCHES) {
                        it.remove();
                        gone.add(entry.info);
                    }
                }
            }
            for (SStateInfo info : gone) {
                SsdpHandler handler;
                synchronized (lock) {
                    handler = isPlayTo(info) ? playToHandler : serverHandler;
                }
                if (handler != null) {
                    handler.OnRemoveService(info);
                }
            }
        }
    }
}
