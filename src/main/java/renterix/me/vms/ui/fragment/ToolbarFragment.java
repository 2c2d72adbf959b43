/*
 * Base for screens with a shared toolbar. Subclasses call bindViews on their root view to fill the
 * back button, right button, title and container fields. The back button is wired to close, which
 * finishes the activity unless a subclass overrides it.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.phone.R;

public abstract class ToolbarFragment extends BaseFragment2 {
	
	protected ImageButton backButton, rightButton;
	protected TextView titleView;
	protected LinearLayout container;
	
	/**
	 * The layout passed in must contain these ids, since backButton is used straight away.
	 */
	public final void bindViews(View view) {
		this.container = (LinearLayout) view.findViewById(R.id.toolbar_layout);
		this.backButton = (ImageButton) view.findViewById(R.id.backButton);
		this.backButton.setOnClickListener(this.backClickListener);
		this.rightButton = (ImageButton) view.findViewById(R.id.addButton);
		this.titleView = (TextView) view.findViewById(R.id.titleView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void close() {
		getActivity().finish();
	}
	
	/**
	 * Created when the fragment is constructed, so it already exists whenever bindViews attaches
	 * it.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
}
