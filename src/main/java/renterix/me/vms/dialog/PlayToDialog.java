/*
 * Shows play-to targets found over SSDP and reports the one the user picks. showDevices builds the
 * adapter with a placeholder first row, seeds it from NewSsdp's current list and spins the refresh
 * button for three seconds. Later hub events for the two play-to service types become
 * AddDeviceTask or RemoveDeviceTask, posted to the handler so the list changes on the handler's
 * thread. Picking a row dismisses the dialog and hands the Server, or null, to the listener.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;
import cn.goland.newssdp.NewSsdp.SStateInfo;

import java.util.ArrayList;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.SelectPlayListAdapter;
import renterix.me.vms.ui.adapter.VideoCardAdapter;

public final class PlayToDialog extends Dialog implements
		AdapterView.OnItemClickListener, SsdpListener, View.OnClickListener {
	private OnDeviceSelectedListener listener;
	private View listContainer;
	private TextView titleView;
	private ListView deviceList;
	ImageView refreshButton;
	private VideoCardAdapter browseAdapter;
	private Context context;
	/**
	 * Set to 0 in the constructor; seeding, SSDP refresh, adding, removing and selecting all run
	 * only when it is 0.
	 */
	private int playToMode;
	
	/**
	 * This is the backing list handed to the adapter; PlayToDismissListener clears it, so a
	 * reopened dialog starts empty.
	 */
	List<Server> devices = new ArrayList<Server>();
	SelectPlayListAdapter adapter;
	
	private Object lock = new Object();
	/**
	 * Created in the constructor, so it posts to the Looper of the thread that built the dialog.
	 */
	Handler handler = new Handler();
	
	/**
	 * True while the refresh spinner runs; it blocks repeat refresh taps until AutoHideRunnable or
	 * a dismiss resets it.
	 */
	boolean refreshing = false;
	/**
	 * 刷新后自动隐藏动画
	 */
	Runnable hideRunnable = new AutoHideRunnable(this);

	public PlayToDialog(Context context) {
		super(context, 2131230745);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.playToMode = 0;
		setContentView(2130903327);
		this.setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.title_textview);
		deviceList = (ListView) findViewById(R.id.device_list_view);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);

		deviceList.setOnItemClickListener(this);
		refreshButton.setOnClickListener(this);
		listContainer = findViewById(R.id.list_container);

		// Registered at construction, so SSDP events can arrive before showDevices runs.
		SsdpCallbackHub.getInstance().addListener(this);
		this.setOnDismissListener(new PlayToDismissListener(this));
	}
	
	public void showDevices(String selectedServer) {
		adapter = new SelectPlayListAdapter(context);
		// Placeholder row at index 0, named from a string resource; onItemClick reports position 0
		// as null.
		Server item = new Server();
		item.setName(context.getString(2131100178));
		devices.add(0, item);
		adapter.setItems(devices, false);
		adapter.setCurrentHost(selectedServer);
		deviceList.setAdapter(adapter);

		titleView.setText(2131100216);
		updateListHeight();

		this.show();
		refreshing = true;
		Animation rotation = AnimationUtils.loadAnimation(context,
				2130968588);
		rotation.setRepeatMode(Animation.RESTART);
		rotation.setRepeatCount(Animation.INFINITE);
		refreshButton.startAnimation(rotation);
		// The spinner stops after 3000 ms whether or not discovery has finished.
		handler.postDelayed(hideRunnable, 3000);
		
		// Seeds the list from the devices NewSsdp already knows, keeping only the two play-to
		// service types.
		List<SStateInfo> info = NewSsdp.getPlayToList();
		if (this.playToMode == 0 && info != null) {
			for(SStateInfo s : info) {
				String server = s.service_type_;
				if (!"vms_playto_box".equals(server)
						&& !"vms_playto_win".equals(server)) {
					continue;
				}
				
				String uuid = s.device_uuid_;
				String name = s.device_name_;
				Logger.debug("getPlayTolist()    serverName="+name);
				String ip = s.service_hostip_;
				String version = s.service_version_;
				// A non-numeric port string makes parseInt throw NumberFormatException.
				int port = Integer.parseInt(s.service_hostport_);
				String protocol = s.service_protocol_;
				String vtxport = s.service_vtxport;
				String tcpport = s.service_tcpport;
				String tokenid = s.token_id_;
				
				Server device = new Server(null, name, null, null, ip, port,
						server, "SelveVel", null, null, 0, uuid, version,
						protocol, vtxport, tcpport, tokenid);
				
				// Duplicates under Server.equals are skipped, so a device that is already listed
				// is not added twice.
				if (!devices.contains(device)) {
					devices.add(device);
				}
			}
			
			updateListHeight();
			
			if (this.playToMode == 0
					&& devices.size() != 0) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	

	/**
	 * With more than four rows the list container gets a fixed height from a dimension resource;
	 * for example, the placeholder plus four devices makes five rows and caps the height. With
	 * four or fewer rows the height is left as it is.
	 */
	final void updateListHeight() {
		if (adapter != null && adapter.getCount() > 4) {
			int height = context.getResources().getDimensionPixelSize(
					2131296654);
			ViewGroup.LayoutParams c = listContainer.getLayoutParams();
			c.height = height;
			listContainer.setLayoutParams(c);
		}

		if (browseAdapter != null && browseAdapter.getCount() > 4) {
			int height = context.getResources().getDimensionPixelSize(
					2131296654);
			ViewGroup.LayoutParams c = listContainer.getLayoutParams();
			c.height = height;
			listContainer.setLayoutParams(c);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null && playToMode == 0) {
			this.dismiss();
			List<Server> devices = adapter.getItems();
			// Position 0 is the placeholder and maps to null; any other position indexes the
			// adapter's items directly.
			listener.onDeviceSelected(position == 0 ? null : devices
					.get(position));
		}
		
	}

	@Override
	public void dismiss() {
		refreshing = false;
		// Drops a pending hide so it can't run after the dialog closes; PlayToDismissListener does
		// the same.
		handler.removeCallbacks(hideRunnable);
		SsdpCallbackHub.getInstance().removeListener(this);
		super.dismiss();
	}

	public void setListener(OnDeviceSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh_button) {
			if (!refreshing) {
				refreshing = true;

				Animation rotation = AnimationUtils.loadAnimation(context,
						2130968588);
				rotation.setRepeatMode(Animation.RESTART);
				rotation.setRepeatCount(Animation.INFINITE);
				refreshButton.startAnimation(rotation);

				if (playToMode == 0) {
					// 刷新
					NewSsdp.refreshServersList();
				}
				handler.postDelayed(hideRunnable, 3000);
			}
		}
	}

	@Override
	public
	void onSsdpEvent(String event, SStateInfo info) {
		// Only find and remove events are handled; any other event is ignored.
		if ("refresh.find.playto.vmsserver".equals(event)) {
			synchronized (lock) {
				Logger.debug("Find new device in Playto list, the type is "+info.service_type_);
				String server = info.service_type_;
				if ("vms_playto_box".equals(server)
						|| "vms_playto_win".equals(server)) {	
					String uuid = info.device_uuid_;
					String name = info.device_name_;
					String ip = info.service_hostip_;
					int port = Integer.parseInt(info.service_hostport_);
					String version = info.service_version_;
					String protocol = info.service_protocol_;
					String vtxport = info.service_vtxport;
					String tcpport = info.service_tcpport;
					String tokenid = info.token_id_;

					Server device = new Server(null, name, null, null, ip,
							port, server, "SelveVel", null, null, 0,
							uuid, version, protocol, vtxport, tcpport,
							tokenid);

					// The Server is built here under the lock, but AddDeviceTask adds it on the
					// handler's thread.
					if (this.playToMode == 0) {
						handler.post(new AddDeviceTask(this,device));
					}
				}
			}
			// ------------移除设备------------
		} else if ("refresh.remove.playto.vmsserver".equals(event)) {
			Logger.debug("Remove device in Playto list, the type is "+info.service_type_);
			synchronized (lock) {
				String server = info.service_type_;
				if ("vms_playto_box".equals(server)
						|| "vms_playto_win".equals(server)) {
					if (this.playToMode == 0) {
						// Only the raw info is posted; RemoveDeviceTask builds the matching Server
						// on the handler's thread.
						handler.post(new RemoveDeviceTask(this,info));
					}
				}
			}
		}
	}
}
