/*
 * Stand-in for the home media server's discovery: answers an SSDP M-SEARCH (UDP, on all
 * interfaces, joined to 239.255.255.250 where the machine allows) with an HTTP-over-UDP reply
 * whose headers give the server's uuid, name, address, port and type "vms":
 * ST and USN as in SSDP, plus DEVICE-UUID, DEVICE-NAME, SERVICE-TYPE, SERVICE-HOSTIP,
 * SERVICE-HOSTPORT, SERVICE-PROTOCOL, SERVICE-VERSION, SERVICE-VTXPORT and SERVICE-TCPPORT, one
 * for each field of the app's discovery record. SERVICE-PROTOCOL is the protocol version that the
 * app checks ("major-minor-patch", 3-0-1). Started with the system property mediaserver.playto=true,
 * it answers a second time as a play-to box on this machine (SERVICE-TYPE vms_playto_box, same
 * uuid, name and address), the box that the app's play-to list shows.
 */
package mediaserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class SsdpResponder implements Runnable {
    static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:vms:1";
    private final MediaServer server;
    private final MulticastSocket socket;
    private final boolean playToBox = Boolean.getBoolean("mediaserver.playto");

    SsdpResponder(MediaServer server, int port) throws IOException {
        this.server = server;
        socket = new MulticastSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        try {
            socket.joinGroup(InetAddress.getByName("239.255.255.250"));
        } catch (IOException e) {
            server.log("ssdp: multicast group not joined (" + e.getMessage() + "), unicast M-SEARCH only");
        }
        Thread t = new Thread(this, "ssdp-responder");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
                String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (wanted(msg)) {
                    for (String type : playToBox ? new String[] {"vms", "vms_playto_box"} : new String[] {"vms"}) {
                        byte[] reply = reply(packet.getSocketAddress(), type).getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    server.log("ssdp: " + e.getMessage());
                }
            }
        }
    }

    /** An M-SEARCH for everything, for root devices or for the vms type. */
    static boolean wanted(String msg) {
        if (!msg.startsWith("M-SEARCH")) {
            return false;
        }
        for (String line : msg.split("\r?\n")) {
            if (line.toUpperCase(Locale.ROOT).startsWith("ST:")) {
                String st = line.substring(3).trim().toLowerCase(Locale.ROOT);
                return st.equals("ssdp:all") || st.equals("upnp:rootdevice") || st.contains("vms");
            }
        }
        return false;
    }

    private String reply(SocketAddress to, String type) {
        String ip = localAddressFor(to);
        int port = server.getPort();
        return "HTTP/1.1 200 OK\r\n"
                + "CACHE-CONTROL: max-age=1800\r\n"
                + "EXT:\r\n"
                + "LOCATION: http://" + ip + ":" + port + "/index.html\r\n"
                + "SERVER: Java/" + System.getProperty("java.version") + " UPnP/1.0 mediaserver/" + server.upgrader.version() + "\r\n"
                + "ST: " + SEARCH_TARGET + "\r\n"
                + "USN: uuid:" + server.uuid + "::" + SEARCH_TARGET + "\r\n"
                + "DEVICE-UUID: " + server.uuid + "\r\n"
                + "DEVICE-NAME: " + server.name + "\r\n"
                + "SERVICE-TYPE: " + type + "\r\n"
                + "SERVICE-HOSTIP: " + ip + "\r\n"
                + "SERVICE-HOSTPORT: " + port + "\r\n"
                + "SERVICE-PROTOCOL: 3-0-1\r\n"
                + "SERVICE-VERSION: " + server.upgrader.version().replace('.', '-') + "\r\n"
                + "SERVICE-VTXPORT: " + port + "\r\n"
                + "SERVICE-TCPPORT: " + port + "\r\n"
                + "\r\n";
    }

    /** The address of this machine that the asker reaches it by. */
    private static String localAddressFor(SocketAddress to) {
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.connect(to);
            InetAddress local = probe.getLocalAddress();
            if (local != null && !local.isAnyLocalAddress()) {
                return local.getHostAddress();
            }
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }
}
