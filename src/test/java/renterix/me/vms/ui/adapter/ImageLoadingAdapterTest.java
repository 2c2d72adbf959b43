/*
 * Checks that ImageLoadingAdapter's loadImage turns an image name into a request to the JSON-RPC
 * client's host and puts the fetched bitmap into an ImageView. A local HttpServer answers every
 * path with the same 6x4 PNG and records the raw request paths. The client is pointed at that
 * server and the loader is initialised before the adapter is used. The test then pumps the main
 * looper until the view holds a BitmapDrawable, and checks both the encoded path and the decoded
 * width.
 */
package renterix.me.vms.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import jsonrpc.api.client.JsonRpcClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A server image named by the app is fetched from the server's /image/ URL into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadingAdapterTest {

	/**
	 * Smallest concrete subclass that reaches the protected loadImage; getView only returns
	 * convertView, since no list is drawn here.
	 */
	static final class PosterAdapter extends ImageLoadingAdapter<String> {
		PosterAdapter(Context context) {
			super(context);
		}

		void show(String poster, ImageView view) {
			loadImage(poster, view);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}

	@Test
	public void posterIsLoadedFromTheServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The image is 6 pixels wide, so the later width check of 6 proves that the server's bytes
		// were decoded into the view.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// The server's handler thread adds to this list and the test thread reads it, hence a
		// copy-on-write list.
		final List<String> asked = new CopyOnWriteArrayList<String>();
		// Port 0 lets the OS choose a free port; the real port is read back from getAddress when
		// the client host is set.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The raw path keeps its percent-encoding, so the assertion sees exactly what the
				// loader sent.
				asked.add(exchange.getRequestURI().getRawPath());
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		Context context = RuntimeEnvironment.getApplication();
		try {
			JsonRpcClient.getInstance().setHost("127.0.0.1", server.getAddress().getPort());
			// VMSApp.onCreate initialises the loader; VMSApp is not in the build yet.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
			ImageView view = new ImageView(context);
			new PosterAdapter(context).show("posters/big one.png", view);
			// Up to 500 rounds of 10 ms, about 5 s; each round runs the queued main-thread tasks,
			// which is where the loader hands the bitmap to the view.
			for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(view.getDrawable() instanceof BitmapDrawable);
			// The slash and the space in "posters/big one.png" are both percent-encoded, so the
			// whole name stays one path segment after /image/.
			assertEquals("/image/posters%2Fbig%20one.png", asked.get(0));
			assertEquals(6, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			// Destroying the singleton loader lets the next test call init again.
			ImageLoader.getInstance().destroy();
			server.stop(0);
		}
	}
}
