/*
 * Shows a single-choice list of playback options and records the user's pick. The activity's
 * intent supplies the title, the currently selected index and a type code from 100 to 103; the
 * type picks which string array fills the list, which preference key a tap writes, and the result
 * code sent back. A tap stores the index, returns it in the result intent and finishes the
 * activity at once, so each screen takes exactly one choice.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.adapter.CheckableStringAdapter;

public class CommonPlaySettingFragment extends ToolbarFragment implements AdapterView.OnItemClickListener {
    private CheckableStringAdapter adapter;
    private ListView listView;
    private String[] options;
    private int position;
    private String title;
    private int type;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing position or type extras default to -1, so no row is marked and neither switch
        // below matches any case.
        Intent intent = getActivity().getIntent();
        this.title = intent.getStringExtra("intent_title_key");
        this.position = intent.getIntExtra("intent_position_key", -1);
        this.type = intent.getIntExtra("intent_type_key", -1);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.general_list, container, false);
        bindViews(contentView);
        this.backButton.setImageResource(R.drawable.back);
        // 4 is View.INVISIBLE, which hides the toolbar's right button but keeps its layout space.
        this.rightButton.setVisibility(4);
        this.titleView.setText(this.title);
        this.listView = (ListView) contentView.findViewById(R.id.list);
        return contentView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.adapter = new CheckableStringAdapter(getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // The incoming position is marked before the items are supplied; the adapter keeps the
        // selection index apart from the item array.
        this.adapter.selectPosition(this.position);
        // Types 102 and 103 load the same array, and type 101 loads its array by a numeric
        // resource id.
        switch (this.type) {
            case 100:
                this.options = getActivity().getResources().getStringArray(R.array.audio_language_key);
                break;
            case 101:
                this.options = getActivity().getResources().getStringArray(2131361803);
                break;
            case 102:
                this.options = getActivity().getResources().getStringArray(R.array.code_key);
                break;
            case 103:
                this.options = getActivity().getResources().getStringArray(R.array.code_key);
                break;
        }
        this.adapter.setItemsArray(this.options, true);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonPlaySettingFragment");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonPlaySettingFragment");
    }

    /**
     * The position given here is the tapped row index, and it replaces the one read from the
     * intent.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.selectPosition(position);
        this.adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("intent_result_position", position);
        // The result code equals the type, so the caller can tell which setting changed; for
        // example, a tap on row 2 with type 101 saves sub_lang = 2 and returns code 101 with
        // intent_result_position = 2. Type 103 only returns the index and writes no preference or
        // analytics event.
        switch (this.type) {
            case 100:
                MobclickAgent.onEvent(getActivity(), "modify_preferred_audio_track");
                PreferenceStore.putInt("audio_lang", position);
                getActivity().setResult(100, intent);
                break;
            case 101:
                MobclickAgent.onEvent(getActivity(), "modify_preferred_subtile");
                PreferenceStore.putInt("sub_lang", position);
                getActivity().setResult(101, intent);
                break;
            case 102:
                MobclickAgent.onEvent(getActivity(), "modify_code_set");
                PreferenceStore.putInt("subcharchoose", position);
                getActivity().setResult(102, intent);
                break;
            case 103:
                getActivity().setResult(103, intent);
                break;
        }
        getActivity().finish();
    }
}
