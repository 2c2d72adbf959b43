/*
 * Base controller that swaps between a message panel and a content panel. Subclasses assign both
 * panels, and every method checks each panel for null, so either may be absent. showMessage fills
 * the status text and an icon decoded from the given resource id, then hides the content.
 * showContent reverses the swap, and hideAll hides both panels.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.BitmapUtils;

public abstract class ServerStatusPage extends AbstractController {
	protected LinearLayout	messagePanel;

	protected LinearLayout	contentPanel;

	public ServerStatusPage(final FragmentActivity activity, final Handler handler) {
		super(activity, handler);
	}

	public final void showMessage(final String message, final int type) {
		if (messagePanel != null) {
			messagePanel.setVisibility(View.VISIBLE);
			final ImageView messageImageView = (ImageView) messagePanel.findViewById(R.id.statusicon);
			final TextView messageTextView = (TextView) messagePanel.findViewById(R.id.statustext);
			messageTextView.setText(message);
			// type is passed to BitmapUtils.decodeResource as the icon's resource id, not as a
			// message kind.
			messageImageView.setImageBitmap(BitmapUtils.decodeResource(activity, type));
		}
		if (contentPanel != null) {
			contentPanel.setVisibility(View.GONE);
		}
	}

	public final void showContent() {
		if (messagePanel != null) {
			messagePanel.setVisibility(View.GONE);
		}
		if (contentPanel != null) {
			contentPanel.setVisibility(View.VISIBLE);
		}
	}

	public final void hideAll() {
		if (messagePanel != null) {
			messagePanel.setVisibility(View.GONE);
		}
		if (contentPanel != null) {
			contentPanel.setVisibility(View.GONE);
		}
	}
}
