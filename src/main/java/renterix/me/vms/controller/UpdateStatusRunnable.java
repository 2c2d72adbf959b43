/*
 * Runs on the UI thread to update one download row in place from a progress or state event,
 * without rebuilding the list. It finds the row's icon, progress text, speed text and progress bar
 * by tags built from the item path plus a suffix, then sets them according to the job state and
 * error code. Any of these views can be absent when no matching row is attached, so every write is
 * guarded, and free space is refreshed first on each event.
 */
package renterix.me.vms.controller;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selvevel.download.AbstractDownloadJob;
import org.selvevel.download.VmfDownloadJob;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;

final class UpdateStatusRunnable implements Runnable {
	final AbstractDownloadJob a;
	final String b;
	final MobileSyncController c;

	UpdateStatusRunnable(MobileSyncController controller, AbstractDownloadJob task, String string) {
		c = controller;
		a = task;
		b = string;
	}

	@Override
	public final void run() {
		c.updateFreeSpace();
		VmfDownloadJob task = (VmfDownloadJob) a;
		// The tag key falls back to getDirector when getStudio is null, and must match the tags
		// the adapter gave the row's views.
		String path = task.getItem().getStudio();
		if (path == null) {
			path = task.getItem().getDirector();
		}
		int status = task.getState();
		Logger.debug("MobileSyncController handlerMessage id" + b);
		Logger.debug("MobileSyncController handlerMessage path" + path);
		Logger.debug("MobileSyncController handlerMessage loadstatus" + status);
		long size = task.getItem().getFileSize();
		// Tags are the key plus a suffix: a key "/a.mp4" looks up "/a.mp4status",
		// "/a.mp4progress", "/a.mp4speed" and "/a.mp4bar".
		ImageView imageView = (ImageView) c.listView.findViewWithTag(path + "status");
		TextView textView = (TextView) c.listView.findViewWithTag(path + "progress");
		TextView textView2 = (TextView) c.listView.findViewWithTag(path + "speed");
		ProgressBar progressBar = (ProgressBar) c.listView.findViewWithTag(path
				+ "bar");
		int errorCode = task.getErrorCode();
		// States 0 and 9 show waiting, 1 and 5 show progress, 2 shows the open label, 3 picks a
		// message by error code, and any other state changes no view.
		switch (status) {
			case 0:
			case 9:
				// Error code 5 also shows the file-too-large message in the waiting states.
				if (errorCode == 5) {
					c.showMessage(R.string.vms__file_size_is_large);
				}
				if (imageView != null) {
					imageView.setImageResource(R.drawable.down_start);
				}
				if (textView2 != null) {
					if (textView2.getVisibility() != TextView.VISIBLE) {
						textView2.setVisibility(TextView.VISIBLE);
					}
					textView2.setTextColor(c.activity.getResources().getColor(R.color.orange));
					textView2.setText(c.activity.getResources().getString(R.string.vms__waiting));
				}
				break;
			case 1:
			case 5: {
				if (imageView != null) {
					imageView.setImageResource(R.drawable.down_stop);
				}
				// The loaded amount is read from getDuration and the per-second rate from
				// getTotalSize; both are formatted as file sizes.
				long length = task.getItem().getDuration();
				long speed = task.getTotalSize();
				int color = c.activity.getResources().getColor(R.color.download_progress_color);
				// The text is "loaded/total" with only the loaded part coloured; if the loaded
				// part formats to 5 characters, the span covers characters 0 to 5.
				SpannableStringBuilder webBuilder = new SpannableStringBuilder(
						FileUtils2.formatFileSize(length) + "/"
								+ FileUtils2.formatFileSize(size));
				webBuilder.setSpan(new ForegroundColorSpan(color), 0,
						FileUtils2.formatFileSize(length).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (textView != null) {
					textView.setText(webBuilder);
					if (textView != null && textView.getVisibility() != TextView.VISIBLE) {
						textView.setVisibility(TextView.VISIBLE);
					}
				}
				// A rate of 0 leaves the speed text as it was.
				if (textView2 != null && speed != 0) {
					if (textView2.getVisibility() != TextView.VISIBLE) {
						textView2.setVisibility(TextView.VISIBLE);
					}
					textView2.setTextColor(color);
					textView2.setText(FileUtils2.formatFileSize(speed)
							+ "/s");
				}
				if (progressBar != null) {
					// The bar takes the getEpisode value as it is, against whatever maximum the
					// row's bar has.
					progressBar.setProgress(task.getItem().getEpisode());
				}
				break;
			}
			case 2: {
				if (imageView != null) {
					imageView.setImageResource(R.drawable.down_downloading);
				}
				if (textView != null) {
					if (textView != null && textView.getVisibility() != TextView.VISIBLE) {
						textView.setVisibility(TextView.VISIBLE);
					}
				}
				int color = c.activity.getResources().getColor(R.color.orange);
				if (textView2 != null) {
					if (textView2.getVisibility() != TextView.VISIBLE) {
						textView2.setVisibility(TextView.VISIBLE);
					}
					textView2.setTextColor(color);
					textView2.setText(c.activity.getResources().getString(R.string.vms__open));
				}
				break;
			}
			case 3:
				// Error code 1 shows the low-speed label, 4 the waiting label, 5 only the
				// file-too-large message with no view change, and any other code the failure
				// label.
				switch (errorCode) {
					case 1:
						if (textView2 != null) {
							if (textView2.getVisibility() != TextView.VISIBLE) {
								textView2.setVisibility(TextView.VISIBLE);
							}
							textView2.setText(c.activity.getResources().getString(R.string.vms__open_lowspeed));
							textView2.setTextColor(c.activity.getResources().getColor(R.color.list_focus_text));
						}
						if (imageView != null) {
							imageView.setImageResource(R.drawable.down_downloading);
						}
						break;
					case 4:
						if (imageView != null) {
							imageView.setImageResource(R.drawable.down_start);
						}
						if (textView2 != null) {
							if (textView2.getVisibility() != TextView.VISIBLE) {
								textView2.setVisibility(TextView.VISIBLE);
							}
							textView2.setTextColor(c.activity.getResources().getColor(R.color.orange));
							textView2.setText(c.activity.getResources().getString(R.string.vms__waiting));
						}
						break;
					case 5:
						c.showMessage(R.string.vms__file_size_is_large);
						break;
					default:
						if (textView2 != null) {
							if (textView2.getVisibility() != TextView.VISIBLE) {
								textView2.setVisibility(TextView.VISIBLE);
							}
							textView2.setText(c.activity.getResources().getString(R.string.vms__open_fail));
							textView2.setTextColor(c.activity.getResources().getColor(R.color.list_focus_text));
						}
						if (imageView != null) {
							imageView.setImageResource(R.drawable.down_downloading);
						}
						break;
				}
				// Every state-3 case resets the progress text to a zero amount over the total
				// size.
				if (textView != null) {
					textView.setText(FileUtils2.formatFileSize(0L) + "/"
							+ FileUtils2.formatFileSize(size));
					if (textView != null && textView.getVisibility() != TextView.VISIBLE) {
						textView.setVisibility(TextView.VISIBLE);
					}
				}
				break;
		}
	}
}
