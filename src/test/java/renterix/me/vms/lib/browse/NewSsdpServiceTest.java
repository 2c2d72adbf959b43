/*
 * Checks SSDP discovery end to end on loopback. A background thread answers every M-SEARCH with
 * three replies. A system property points NewSsdp at that responder. The service is then created
 * and the events it sends through SsdpCallbackHub are collected in a queue. The test expects two
 * events: one for the media server and one for the play-to box. The reply without device headers
 * yields nothing, and the global server and play-to lists are filled.
 */
package renterix.me.vms.lib.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import cn.goland.newssdp.NewSsdp;

/** Discovery: a media server and a play-to box answering on this machine reach the app's listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewSsdpServiceTest {

	/**
	 * Builds an SSDP-style HTTP reply ending in a blank line. A null type leaves out every device
	 * header, as a plain UPnP device would. For example, answer("srv-1", "Den", "vms", 32080)
	 * carries USN uuid:srv-1::urn:test and SERVICE-VTXPORT 32080, which the test later reads back
	 * as service_hostport_ "32080".
	 */
	private static String answer(String uuid, String name, String type, int port) {
		return "HTTP/1.1 200 OK\r\nST: ssdp:all\r\nUSN: uuid:" + uuid + "::urn:test\r\n"
				+ "LOCATION: http://127.0.0.1:" + port + "/index.html\r\n"
				+ (type == null ? "" : "DEVICE-NAME: " + name + "\r\nSERVICE-TYPE: " + type + "\r\n"
						+ "SERVICE-PROTOCOL: jsonrpc\r\nSERVICE-VTXPORT: " + port + "\r\n")
				+ "\r\n";
	}

	@Test
	public void serversAnsweringTheSearchReachTheListeners() throws Exception {
		final DatagramSocket responder = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[2048];
				try {
					// Runs until the socket is closed in the finally block; receive then throws,
					// the empty catch swallows it and the thread ends.
					while (true) {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						responder.receive(p);
						// Only search requests get answers; any other datagram is skipped.
						if (!new String(buf, 0, p.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
							continue;
						}
						// another UPnP device (ignored), a media server and a play-to box
						for (String a : new String[] {answer("router", null, null, 80), answer("srv-1", "Den", "vms", 32080),
								answer("box-1", "TV", "vms_playto_box", 32081)}) {
							byte[] b = a.getBytes(StandardCharsets.US_ASCII);
							// Each reply goes back to the sender's address, which is the service's
							// own search socket.
							responder.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
						}
					}
				} catch (Exception closed) {
				}
			}
		});
		thread.start();
		// Set before the service is created so its search is addressed to the responder's loopback
		// port.
		System.setProperty(NewSsdp.ADDRESS_PROPERTY, "127.0.0.1:" + responder.getLocalPort());
		final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		SsdpListener listener = new SsdpListener() {
			@Override
			public void onSsdpEvent(String event, NewSsdp.SStateInfo info) {
				events.add(new Object[] {event, info});
			}
		};
		// Registered before the service starts so no early event is missed.
		SsdpCallbackHub.getInstance().addListener(listener);
		ServiceController<NewSsdpService> service = Robolectric.buildService(NewSsdpService.class).create();
		try {
			// Arrival order is not fixed, so the next lines pick the server and the box by event
			// name.
			Object[] first = events.poll(5, TimeUnit.SECONDS);
			Object[] second = events.poll(5, TimeUnit.SECONDS);
			assertNotNull(second);
			Object[] server = "refresh.find.vmsserver".equals(first[0]) ? first : second;
			Object[] box = server == first ? second : first;
			NewSsdp.SStateInfo info = (NewSsdp.SStateInfo) server[1];
			assertEquals("refresh.find.vmsserver", server[0]);
			assertEquals("srv-1", info.device_uuid_);
			assertEquals("Den", info.device_name_);
			assertEquals("vms", info.service_type_);
			assertEquals("127.0.0.1", info.service_hostip_);
			assertEquals("32080", info.service_hostport_);
			assertEquals("refresh.find.playto.vmsserver", box[0]);
			assertEquals("box-1", ((NewSsdp.SStateInfo) box[1]).device_uuid_);
			// A quiet 300 ms shows that the router's reply, which has no device headers, produced
			// no third event.
			assertNull(events.poll(300, TimeUnit.MILLISECONDS));
			assertEquals(1, NewSsdp.getServersList().size());
			assertEquals("TV", NewSsdp.getPlayToList().get(0).device_name_);
		} finally {
			// The property is cleared so it cannot leak into other tests. Closing the socket ends
			// the responder thread.
			service.destroy();
			SsdpCallbackHub.getInstance().removeListener(listener);
			System.clearProperty(NewSsdp.ADDRESS_PROPERTY);
			responder.close();
		}
	}
}
