package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.goland.newssdp.NewSsdp;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.controller.PlayToPresenter;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.PlayControlFragment2;

/** Play-to: picking an announced box, and the control screen driving the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayToTest {

	@After
	public void tearDown() {
		RenterixPlayerClient.getInstance().disconnect();
		RenterixPlayerClient.getInstance().reset();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	@Test
	public void anAnnouncedBoxIsListedAndPicked() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PlayToDialog dialog = new PlayToDialog(activity);
		final Server[] picked = new Server[1];
		dialog.setListener(new OnDeviceSelectedListener() {
			@Override
			public void onDeviceSelected(Server server) {
				picked[0] = server;
			}
		});
		dialog.showDevices(null);
		NewSsdp.SStateInfo box = new NewSsdp.SStateInfo();
		box.service_type_ = "vms_playto_box";
		box.device_name_ = "TV";
		box.service_hostip_ = "127.0.0.1";
		box.service_hostport_ = "32080";
		dialog.onSsdpEvent("refresh.find.playto.vmsserver", box);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(R.id.device_list_view);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertEquals("TV", picked[0].getName());
		assertEquals("127.0.0.1", picked[0].getIp());
	}

	@Test
	public void theControlScreenPlaysAndPausesTheBox() throws Exception {
		Server box = new Server();
		box.setIp("127.0.0.1");
		box.setPort(32080);
		box.setName("box");
		PlaybackState.getInstance().setCurrentSession(box);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		intent.putExtra("host_key", "127.0.0.1");
		intent.putExtra("port_key", 32080);
		intent.putExtra("file_key", "/movies/Film.mkv");
		intent.putExtra("title_key", "Film");
		intent.putExtra("poster_url_key", "/movies/Film.jpg");
		intent.putExtra("backdrop_url_key", "/movies/Film-fanart.jpg");
		FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		PlayControlFragment2 fragment = (PlayControlFragment2) activity.getSupportFragmentManager()
				.findFragmentById(R.id.containerFrameView);
		final PlayToPresenter presenter = ReflectionHelpers.getField(fragment, "playController");
		final RenterixPlayerClient client = (RenterixPlayerClient) RenterixPlayerClient.getInstance();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				client.requestPlayerStatus();
				return presenter.playPauseView.isEnabled()
						&& (Integer) ReflectionHelpers.getField(presenter, "playState") == 0;
			}
		});
		presenter.playPauseView.performClick();
		ReflectionHelpers.setField(presenter, "playState", 5);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				client.requestPlayerStatus();
				return (Integer) ReflectionHelpers.getField(presenter, "playState") == 1;
			}
		});
	}
}
