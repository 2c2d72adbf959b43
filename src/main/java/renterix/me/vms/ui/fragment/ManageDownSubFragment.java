/*
 * Subtitle picker that lists files under a "/subtitles" no-media directory, newest first in each
 * folder and including subfolders, with the subtitle passed in through the arguments preselected.
 * Choosing an entry finishes the activity with result code 6 and the type extra. The right toolbar
 * button instead replaces this screen with NetWorkSubtitleFragment on the back stack. The items
 * list is filled by loadSubtitles and then handed to a MarkedListAdapter.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renterix.me.model.PathEntry;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.adapter.MarkedListAdapter;

public final class ManageDownSubFragment extends ToolbarFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
  private final String pageName = "ManageDownSubFragment";
  /**
   * Filled by loadSubtitles and cleared before each fill in onActivityCreated.
   */
  private List<PathEntry> items = new ArrayList();
  private ListView listView;
  private MarkedListAdapter adapter;
  private String extName;
  private File subtitleDir;
  public static int defaultType = 1;
  /**
   * Set to 1 by the constructor, then overwritten from the "type" argument and passed on in
   * results and to NetWorkSubtitleFragment.
   */
  private int type;

  public ManageDownSubFragment() {
    this.type = 1;
  }

  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments must be set before this runs; without them getArguments returns null and the next
    // line throws.
    Bundle paramBundle = this.getArguments();
    this.type = paramBundle.getInt("type");
    this.extName = paramBundle.getString("ext_name");
    String subtitlePath = paramBundle.getString("ext_subpath");
    this.adapter = new MarkedListAdapter(this.getActivity());
    this.listView.setAdapter(this.adapter);

    // If the directory can't be created, the exception is only printed, subtitleDir stays null and
    // the adapter gets no items.
    try {
      this.subtitleDir = StorageDirs.createNoMediaDir("/subtitles");
    } catch (IOException e) {
      e.printStackTrace();
    }

    this.items.clear();
    if(this.subtitleDir != null) {
      this.loadSubtitles(this.subtitleDir.getAbsolutePath());

      // Selects the first entry whose absolute path equals the "ext_subpath" argument; without
      // that argument nothing is preselected.
      for(int i = 0; i < this.items.size(); ++i) {
        String key = this.items.get(i).getKey();
        if(subtitlePath != null && subtitlePath.equals(key)) {
          this.adapter.selectPosition(i);
          break;
        }
      }

      // With no subtitles, a single keyless entry holding a message text is shown and the list is
      // disabled so it can't be picked.
      if(this.items == null || this.items.size() == 0) {
        PathEntry emptyEntry = new PathEntry();
        emptyEntry.setName(this.getActivity().getResources().getString(2131100002));
        emptyEntry.markChecked();
        this.items.add(emptyEntry);
        this.listView.setEnabled(false);
      } else {
        this.listView.setEnabled(true);
      }

      this.adapter.setItems(this.items, true);
    }

  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2130903231, null);
    this.bindViews(view);
    this.backButton.setImageResource(2130837663);
    this.rightButton.setImageResource(2130837701);
    this.titleView.setText(2131099981);
    this.listView = (ListView) view.findViewById(2131428204);
    this.listView.setOnItemClickListener(this);
    this.rightButton.setOnClickListener(this);
    return view;
  }

  /**
   * The result carries only the type; the chosen position is kept in the adapter.
   */
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.adapter.selectPosition(position);
    this.adapter.notifyDataSetChanged();
    Intent intent = new Intent();
    intent.putExtra("type", this.type);
    this.getActivity().setResult(6, intent);
    this.getActivity().finish();
  }

  public final void onClick(View view) {
    Object obj;
    if(view.getId() == 2131427579) {
      this.getActivity().finish();
    } else if(view == this.rightButton) {
      obj = Fragment.instantiate(this.getActivity(), NetWorkSubtitleFragment.class.getName());
      Bundle bundle = new Bundle();
      bundle.putInt("type", this.type);
      bundle.putString("ext_name", this.extName);
      ((Fragment) obj).setArguments(bundle);
      // Added to the back stack, so pressing back returns here instead of leaving the activity.
      this.getActivity().getSupportFragmentManager().beginTransaction().replace(2131428347, ((Fragment) obj)).addToBackStack((String) null).commit();
    }

  }

  public final void onDestroy() {
    super.onDestroy();
  }

  public final void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ManageDownSubFragment");
  }

  public final void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ManageDownSubFragment");
  }

  /**
   * Walks the folders depth first. Each directory is sorted newest first, files become entries
   * keyed by absolute path, and a subfolder's files are inserted where that subfolder sorts.
   * .nomedia, .zip and .rar entries are skipped. For example, a.srt at time 200 and b.srt at time
   * 100 list as a.srt, then b.srt. listFiles returns null for unreadable paths, which ends that
   * branch.
   */
  private void loadSubtitles(String path) {
    File[] subtitles = (new File(path)).listFiles();
    if(subtitles != null) {
      Arrays.sort(subtitles, new FileModifiedComparator(this));

      for(int i = 0; i < subtitles.length; ++i) {
        File subFile = subtitles[i];
        String name = subFile.getName();
        String absolutePath = subFile.getAbsolutePath();
        if(!".nomedia".equals(name) && !name.endsWith(".zip") && !name.endsWith(".rar")) {
          if(subFile.isFile()) {
            PathEntry entry = new PathEntry();
            entry.setName(name);
            entry.markChecked();
            entry.setKey(absolutePath);
            this.items.add(entry);
          } else if(subFile.isDirectory()) {
            this.loadSubtitles(absolutePath);
          }
        }
      }
    }

  }

}
