/*
 * Handles a tap on a file browser row's check icon. It moves the row between the three states kept
 * in the icon's tag and passes changes to the adapter's PathDao. The listener keeps the file and
 * view holder it was bound with, so it updates the icon and row highlight in place. A file that is
 * missing or cannot be executed is refused with a toast before any change.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import renterix.me.vms.R;

final class FileCheckClickListener implements View.OnClickListener {

	final FileBrowserAdapter adapter;
	final File file;
	final FileBrowserViewHolder holder;

	FileCheckClickListener(FileBrowserAdapter adapter, File file,
			FileBrowserViewHolder holder) {
		this.adapter = adapter;
		this.file = file;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		if (this.file == null || !this.file.exists() || !this.file.canExecute()) {
			Toast.makeText(adapter.context,
					R.string.str_filetype_error, Toast.LENGTH_LONG)
					.show();
			return;
		}
		int checkState;
		// A tag that was never set counts as 0, the none state.
		Integer i = (Integer) v.getTag();
		if (i == null) {
			checkState = 0;
		} else {
			checkState = i.intValue();
		}

		String currentPath = this.file.getPath();
		// From none: findPath is called for this path, then updatePath for each ancestor, and the
		// row becomes fully checked. For /a/b, the ancestors visited are /a and then /, and the
		// loop stops once the path is /.
		if (checkState == adapter.selectNoneState) {
			adapter.fileHelper.findPath(currentPath, adapter.mode);
			// walk up to the root, handling every ancestor folder
			File pathFile = this.file;
			while (pathFile.getPath() != null
					&& !pathFile.getPath().equals("/")) {
				pathFile = pathFile.getParentFile();
				if (pathFile != null) {
					adapter.fileHelper
							.updatePath(pathFile.getPath(), adapter.mode);
				}
			}
			v.setTag(adapter.selectAllState);
			holder.checkIconView
					.setImageResource(R.drawable.filebrowser_checked);
			holder.rowLayout.setSelected(true);
		} else if (checkState == adapter.selectAllState) {
			adapter.fileHelper.updatePath(currentPath, adapter.mode);
			v.setTag(adapter.selectNoneState);
			holder.checkIconView
					.setImageResource(R.drawable.filebrowser_check);
			holder.rowLayout.setSelected(false);
		} else if (checkState == adapter.selectPartialState) {
			List<String> browserPathsList = adapter.fileHelper
					.findPathsByType(adapter.mode);
			if (browserPathsList != null) {
				for (String path : browserPathsList) {
					if (!path.equals(currentPath)
							&& path.startsWith(currentPath + "/")) {
						adapter.fileHelper.updatePath(path, adapter.mode);
					}
				}
			}
			adapter.fileHelper.findPath(currentPath, adapter.mode);
			v.setTag(adapter.selectAllState);
			holder.checkIconView
					.setImageResource(R.drawable.filebrowser_checked);
			holder.rowLayout.setSelected(true);
		}
	}
}
