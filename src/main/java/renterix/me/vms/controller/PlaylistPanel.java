/*
 * Runs a list of saved media entries in two modes: in normal mode a tap plays an entry, and in
 * edit mode taps check rows for bulk deletion. Data comes from the ItemFlagCallback manager.
 * refresh loads the list, and every delete goes through deleteGenre with a PlaylistRemoveTask that
 * removes the entry from the adapter and updates the bars when the list empties. bindViews11 and
 * setEditButton supply the views, so they must run before toggleEditMode or the click handlers
 * touch them. The select-all button's tag, "All" or "Cancel", records what its next tap will do.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.model.Genre2;
import renterix.me.phone.R;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.lib.callback.ItemFlagCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.adapter.FileRowHolder;
import renterix.me.vms.ui.adapter.MediaFileAdapter;
import renterix.me.vms.ui.activity.VideoPlayActivity;

public final class PlaylistPanel extends AbstractController implements View.OnClickListener, View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    ListView listView;
    ImageView image;
    LinearLayout editBar;
    LinearLayout bottomBar;
    ImageButton editButton;
    private ImageButton deleteButton;
    private TextView deleteLabel;
    private ImageButton selectAllButton;
    private TextView selectAllLabel;
    /**
     * Field initializers run after the superclass constructor, so activity is already set when the
     * manager is fetched.
     */
    private ItemFlagCallback dataLoader = ManagerRegistry.getNetMediaManager(activity.getApplicationContext(), this);
    MediaFileAdapter adapter;
    public static int MODE_NORMAL = 0;
    public static int MODE_EDIT = 1;
    /**
     * Static, so every panel shares one mode and it outlives any single panel; a new panel starts
     * in whatever mode the last one left.
     */
    public static int mode = MODE_NORMAL;

    static void access$2600(PlaylistPanel panel, String path, String name) {
        panel.playFile(path, name);
    }

    static void access$3200(PlaylistPanel panel) {
        Map<Integer, Boolean> checked = panel.adapter.checkedMap;
        List<Genre2> items = panel.adapter.getItems();
        // snapshot keeps the original positions while entries are removed from the live list
        List snapshot = new ArrayList<>();
        snapshot.addAll(items);
        // Each checked entry has its delete sent and is removed from the live list at once.
        // PlaylistRemoveTask later calls remove again, which does nothing for an entry no longer
        // in the list.
        for (Integer key : checked.keySet()) {
            int index = key;
            if (checked.get(index).booleanValue()) {
                Genre2 entry = (Genre2) snapshot.get(index);
                panel.deleteItem(entry);
                items.remove(entry);
                panel.adapter.setChecked(index, false);
                panel.adapter.notifyDataSetChanged();
            }
        }
        // The checks are cleared, the bottom bar is hidden and delete is disabled without waiting
        // for the server's answers.
        panel.adapter.clearChecked();
        panel.bottomBar.setVisibility(View.GONE);
        panel.setDeleteEnabled(false);
    }

    public PlaylistPanel(FragmentActivity activity, Handler mainHandler) {
        super(activity, mainHandler);
        // The adapter exists from construction, but the list and bar views stay null until
        // bindViews11 runs.
        this.adapter = new MediaFileAdapter(activity);
    }

    @Override
    public void show2() {
        // Re-registers this panel as the manager's listener each time the panel is shown.
        if(dataLoader != null){
            dataLoader.setListener(this);
        }
    }

    public void setEditButton(ImageButton button) {
        this.editButton = button;
    }

    public void deleteItemAt(int position) {
        // The position indexes the adapter's current list; the entry leaves that list only when
        // its PlaylistRemoveTask runs.
        this.deleteItem((Genre2) this.adapter.getItems().get(position));
    }

    private void deleteItem(Genre2 entry) {
        this.dataLoader.deleteGenre(new PlaylistRemoveTask(this, entry), entry);
    }

    /**
     * Deletes every checked entry (each one leaves the list when the server has answered), then
     * leaves edit mode, which clears the checks.
     */
    void deleteCheckedItems() {
        List items = this.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // checkedMap is keyed by position, and a missing key counts as unchecked.
            Boolean checked = this.adapter.checkedMap.get(i);
            if (checked != null && checked) {
                this.deleteItem((Genre2) items.get(i));
            }
        }
        this.toggleEditMode();
    }

    public void refresh() {
        this.dataLoader.getGenres(new PlayListRefresher(this));
    }

    void playFile(String path, String name) {
        // Only the part after the last slash is shown: "movies/a.mp4" becomes "a.mp4", and a name
        // without a slash is used whole.
        int slashIndex = name.lastIndexOf("/");
        String displayName;
        if (slashIndex != -1) {
            displayName = name.substring(slashIndex + 1);
        } else {
            displayName = name;
        }

        // The full path and the short name travel as bundle extras to VideoPlayActivity, with a
        // fixed type of 8.
        Intent intent = new Intent(this.activity, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.selvevel.play.file", path);
        bundle.putString("video.play.name", displayName);
        bundle.putInt("video.play.type", 8);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    @Override
    public void hide() {
    }

    public void releaseImage() {
        if (this.image != null) {
            // Resource 0 leaves the view without a drawable, so its image can be collected before
            // the GC request.
            this.image.setImageResource(0);
            Runtime.getRuntime().gc();
        }

    }

    public void toggleEditMode() {
        // Flips between the two modes. Leaving edit mode also clears all checks and resets
        // select-all so that its next tap selects everything.
        mode = mode == MODE_NORMAL? MODE_EDIT : MODE_NORMAL;
        if (this.adapter != null) {
            this.adapter.checkable = mode != MODE_NORMAL;
            if (mode == MODE_NORMAL) {
                this.adapter.clearChecked();
                this.setSelectAllState(false);
            }

            this.adapter.notifyDataSetChanged();
        }

        this.editBar.setVisibility( mode == MODE_NORMAL? View.GONE : View.VISIBLE);
        this.setDeleteEnabled(this.adapter.hasChecked());
        // isShown is true only when the edit bar and all its ancestors are visible and attached,
        // so the icon follows what is on screen rather than the mode alone.
        this.editButton.setImageResource(this.editBar.isShown() ? 2130837785 : 2130837675);
    }

    public void bindViews11(View view) {
        this.listView = (ListView) view.findViewById(R.id.list_view);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.editBar = (LinearLayout) view.findViewById(R.id.bands_detele_layout);
        this.bottomBar = (LinearLayout) view.findViewById(R.id.v_bottom_bar);
        this.deleteButton = (ImageButton) view.findViewById(R.id.movie_delete_button);
        this.selectAllButton = (ImageButton) view.findViewById(R.id.movie_select_button);
        this.deleteLabel = (TextView) view.findViewById(R.id.movie_delete_label);
        this.selectAllLabel = (TextView) view.findViewById(R.id.movie_select_label);
        // Because the tag starts as "Cancel", the first select-all tap clears the checks and
        // switches the tag to "All". Later, setSelectAllState sets the tag from toggleEditMode and
        // from row taps.
        this.selectAllButton.setTag("Cancel");
        this.deleteButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        this.deleteLabel.setOnClickListener(this);
        this.selectAllLabel.setOnClickListener(this);
        this.image = (ImageView) view.findViewById(R.id.surface_image);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (mode == MODE_EDIT) {
            // Each row view carries a FileRowHolder tag. The checkbox, the row highlight and the
            // adapter's checkedMap are kept in step, and then the delete and select-all buttons
            // follow the new state.
            FileRowHolder holder = (FileRowHolder) itemView.getTag();
            CheckBox checkBox = holder.checkBox;
            LinearLayout background = holder.selectedBackground;
            checkBox.toggle();
            background.setSelected(checkBox.isChecked());
            this.adapter.setChecked(position, checkBox.isChecked());
            this.setDeleteEnabled(this.adapter.hasChecked());
            this.setSelectAllState(this.adapter.isAllChecked());
        } else {
            Genre2 entry = (Genre2) this.adapter.getItems().get(position);
            String protocol = entry.getProtocol();
            String path = entry.getPath();
            String name = entry.getName();
            String userName = entry.getUserName();
            String password = entry.getPassword();
            // smb and ftp entries first fetch the default server, and ShareUrlResolver then takes
            // over with the entry's credentials; nothing is played here.
            if ("smb".equals(protocol) || "ftp".equals(protocol)) {
                Uri.parse(path).getHost();
                this.dataLoader.getDefaultServer(new ShareUrlResolver(this, userName, name, path, password, protocol));
                return;
            }

            // SelveVel entries do nothing on tap.
            if (!"SelveVel".equals(protocol)) {
                this.playFile(path, name);
                return;
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.movie_delete_button:
            case R.id.movie_delete_label:
                // Deletion waits for the confirm dialog, whose DialogConfirmListener gets this
                // panel.
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, new DialogConfirmListener(this));
                confirmDialog.setDefaultButtonTexts();
                confirmDialog.showMessage(2131099837);
                return;
            case R.id.movie_select_button:
            case R.id.movie_select_label:
                List items = this.adapter.getItems();
                String tag = (String) this.selectAllButton.getTag();
                boolean checked;
                // The tag says what this tap does. "All" checks every row and enables delete, and
                // "Cancel" unchecks all and disables it. Any other tag unchecks the rows without
                // touching the button.
                if ("All".equals(tag)) {
                    this.selectAllButton.setTag("Cancel");
                    this.selectAllButton.setImageResource(2130837749);
                    this.selectAllLabel.setText(2131099750);
                    this.setDeleteEnabled(true);
                    checked = true;
                } else {
                    if ("Cancel".equals(tag)) {
                        this.selectAllButton.setTag("All");
                        this.selectAllButton.setImageResource(2130837751);
                        this.selectAllLabel.setText(2131099753);
                        this.setDeleteEnabled(false);
                    }

                    checked = false;
                }

                // Checks are set for every current position, and then one notify redraws all the
                // rows.
                for (int i = 0; i < items.size(); ++i) {
                    this.adapter.setChecked(i, checked);
                }

                this.adapter.notifyDataSetChanged();
            default:
        }
    }

    @Override
    public void onError2(Exception e, String message) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu offers a single item, using the same label text resource as the delete
        // button.
        menu.add(0, 2131427337, 0, 2131099835);
    }

    private void setDeleteEnabled(boolean enabled) {
        this.deleteButton.setEnabled(enabled);
        this.deleteLabel.setEnabled(enabled);
        this.deleteButton.setImageResource(enabled ? 2130837750 : 2130837666);
        // The label text is reloaded on every call, and both the icon and the text colour switch
        // with enabled.
        this.deleteLabel.setText(this.activity.getResources().getString(2131099835));
        this.deleteLabel.setTextColor(enabled ? this.activity.getResources().getColor(2131165248) : this.activity.getResources().getColor(2131165277));
    }

    private void setSelectAllState(boolean allSelected) {
        this.selectAllButton.setImageResource(allSelected ? 2130837749 : 2130837751);
        this.selectAllLabel.setEnabled(true);
        this.selectAllLabel.setText(allSelected ? 2131099750 : 2131099753);
        // true tags the button "Cancel" so its next tap clears the checks; false tags it "All" so
        // its next tap selects every row.
        this.selectAllButton.setTag(allSelected ? "Cancel" : "All");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The long-press dialog hides its download button and one divider, leaving the action
        // button, whose DismissClickListener gets the position and the dialog.
        View dialogView = LayoutInflater.from(this.activity).inflate(2130903093, null);
        Button downloadButton = (Button) dialogView.findViewById(R.id.btnDownload);
        downloadButton.setVisibility(View.GONE);
        dialogView.findViewById(R.id.v_1_2).setVisibility(View.GONE);
        Button actionButton = (Button) dialogView.findViewById(R.id.btnPlayDiviceList);
        Dialog dialog = new Dialog(this.activity, 2131230726);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
        actionButton.setOnClickListener(new DismissClickListener(this, position, dialog));
        // Returning true consumes the long press, so the list does not also open a context menu
        // for the row.
        return true;
    }
}
