package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.call.model.VideoModel$SearchModle;
import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.usercenter.LoginService;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.FilmSearchFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;

/**
 * Home page, movies and search against the stand-in media server on a temporary folder of
 * movies, some with metadata.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMoviesTest {

	private File media;
	private MediaServer server;

	@Before
	public void start() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
		media = Files.createTempDirectory("media").toFile();
		write("movies/Heat.mkv", "x");
		write("movies/Heat.json", "{\"title\":\"Heat\",\"year\":1995,\"genre\":[\"Crime\"]}");
		write("movies/Alien.mkv", "x");
		write("movies/Alien.json", "{\"title\":\"Alien\",\"year\":1979,\"genre\":[\"Horror\"]}");
		write("movies/Ronin.mkv", "x");
		server = new MediaServer(media, 0);
		server.start();
		Server session = new Server();
		session.setIp("127.0.0.1");
		session.setPort(server.getPort());
		PlaybackState.getInstance().setServerAddress("guest");
		PlaybackState.getInstance().setCurrentSession(session);
	}

	@After
	public void stop() {
		ManagerRegistry.releaseAll();
		server.stop();
	}

	private void write(String path, String text) throws IOException {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/** Runs the main looper until done says so (the managers answer from their own threads). */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	private static FragmentManagerActivity open(Class<?> fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", fragment.getName());
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	@Test
	public void searchFindsByNameAndSaysSoWhenNothingMatches() throws Exception {
		FragmentManagerActivity activity = open(FilmSearchFragment.class);
		final GridView grid = (GridView) activity.findViewById(R.id.library_grid);
		final View empty = activity.findViewById(R.id.layout_empty);
		EditText input = (EditText) activity.findViewById(R.id.edittext_search);
		input.setText("hea");
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() > 0);
		boolean found = false;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			if (item instanceof VideoModel$SearchModle) {
				assertTrue(((VideoModel$SearchModle) item).title.contains("Heat"));
				found = true;
			}
		}
		assertTrue(found);

		input.setText("zzz");
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void aFoundMovieOpensItsDetailPage() throws Exception {
		FragmentManagerActivity search = open(FilmSearchFragment.class);
		final GridView grid = (GridView) search.findViewById(R.id.library_grid);
		((EditText) search.findViewById(R.id.edittext_search)).setText("alien");
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() > 0);
		int row = 0;
		while (!(grid.getAdapter().getItem(row) instanceof VideoModel$SearchModle)) {
			row++;
		}
		grid.performItemClick(null, row, grid.getAdapter().getItemId(row));
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(LibraryDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		FragmentManagerActivity detail = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.titleView);
		waitFor(() -> title.getText().toString().contains("Alien"));
	}

	@Test
	public void homePageInServerModeListsTheServersLibraries() throws Exception {
		// the login service bound as the app binds it; the UPnP stack does not run here
		Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(login,
				login.getComponent(), Robolectric.buildService(LoginService.class, login).create().get().onBind(login));
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView libraries = (GridView) main.findViewById(R.id.media_grid);
		waitFor(() -> libraries.getAdapter() != null && libraries.getAdapter().getCount() > 0);
		boolean movies = false;
		for (int i = 0; i < libraries.getAdapter().getCount(); i++) {
			movies |= "movies".equals(((SelveVelMode$MediaLibrary) libraries.getAdapter().getItem(i)).name);
		}
		assertTrue(movies);
	}
}
