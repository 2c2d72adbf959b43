/*
 * Builds the playback settings screen from the host's current state: a decode list, a quality list
 * and a scale list, each with its current entry pre-selected. Taps are handled by
 * DecodeItemClickListener, QualityItemClickListener and ScaleItemClickListener, which read the
 * package-private host and adapter fields below. Decode and quality taps return a result to the
 * activity and finish it, while scale taps apply at once. For source types 7 and 8 the quality
 * list is hidden and qualityAdapter stays null.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.ui.adapter.OptionAdapter;

public class PlaybackOptionsFragment extends Fragment {
    private NoScrollListView qualityListView;
    private NoScrollListView decodeListView;
    private NoScrollListView scaleListView;

    private int videoType;
    /**
     * Package-private so the click listeners can reach the host and the adapters.
     */
    PlaybackSettingsHost host;
    OptionAdapter qualityAdapter;
    OptionAdapter scaleAdapter;
    OptionAdapter decodeAdapter;
    private TextView qualityTitle;

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the activity is not a PlaybackSettingsHost; onCreateView
        // relies on this field being set.
        host = (PlaybackSettingsHost) activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_options,
                null);
        videoType = host.getSourceType();
        qualityTitle = (TextView) rootView.findViewById(R.id.textView3);
        String[] strings = getActivity().getResources().getStringArray(
                R.array.decode);
        decodeListView = (NoScrollListView) rootView
                .findViewById(R.id.decode_list);
        decodeAdapter = new OptionAdapter(getActivity());
        decodeAdapter.useCompactStyle();
        List<String> decodeItem = new ArrayList<String>();
        // Dropping array index 1 shifts later entries up by one: list position 1 shows array entry
        // 2, position 2 shows entry 3, and so on.
        for (int i = 0; i < strings.length; i++) {
            // the second decode option is not offered here
            if (i == 1)
                continue;
            decodeItem.add(strings[i]);
        }

        decodeAdapter.setItems(decodeItem, false);
        decodeListView.setAdapter(decodeAdapter);
        int decode = host.getDecodeMode();
        // Maps the host's mode to a list position: -1 and 3 become 2, and 2 is shown at position 1
        // because of the dropped entry; 0 selects position 0 and 1 selects position 1.
        if (decode == -1 || decode == 3) {
            decode = 2;
        }
        int orgin_decdoe = decode;
        if (decode == 2) {
            orgin_decdoe = 1;
        }
        decodeAdapter.selectPosition(orgin_decdoe);
        decodeListView.setOnItemClickListener(new DecodeItemClickListener(this));
        qualityListView = (NoScrollListView) rootView
                .findViewById(R.id.quality_list);
        // the quality can't be changed for video types 7 and 8
        if (7 == videoType
                || 8 == videoType) {
            qualityListView.setVisibility(View.GONE);
            if (qualityTitle != null) {
                qualityTitle.setVisibility(View.GONE);
            }
        } else {
            qualityAdapter = new OptionAdapter(getActivity());
            String settingPix = host.getQualityOptions();
            String orgerpix = host.getResolution();
            List<String> qualityItems = new ArrayList<String>();
            String autoString = getActivity()
                    .getString(R.string.setting_options_item_auto);
            // Order matters because positions returned by QualityItemClickListener index this
            // list: 0 is auto, 1 is original, 2 to 5 are the 1080P rates, 6 to 8 are the 720P
            // rates and 9 is 480P.
            qualityItems.add(autoString);
            qualityItems.add(getActivity().getString(
                    R.string.setting_options_item_original));
            // 1080P
            qualityItems.add("1080P 20Mbps");
            qualityItems.add("1080P 12Mbps");
            qualityItems.add("1080P 10Mbps");
            qualityItems.add("1080P 8Mbps");
            // 720P
            qualityItems.add("720P 4Mbps");
            qualityItems.add("720P 3Mbps");
            qualityItems.add("720P 2Mbps");
            // 480P
            qualityItems.add("480P 1.5Mbps");

            // The bitrate text is read as kilobits per second, so 1500 stands for 1.5Mbps.
            String autosize = host.getBitrate();
            int selectPosition = 0;
            if ("original".equals(settingPix)) {
                selectPosition = 1;
            } else if ("auto".equals(settingPix)) {
                selectPosition = 0;
                // 4000 is used when the host's bitrate is not a number.
                int bitRate = 4000;
                try {
                    bitRate = Integer.parseInt(autosize);
                } catch (NumberFormatException e) {
                }
                // Adding 500 before the integer division rounds to the nearest megabit: 3600 gives
                // 4100 and 4Mbps, while 3400 gives 3900 and 3Mbps.
                bitRate = bitRate + 500;
                String bit;
                if (bitRate >= 1000) {
                    int v = bitRate / 1000;
                    bit = v + "Mbps";
                } else {
                    bit = bitRate + "Kbps";
                }
                // Only the auto label gets the resolution and bitrate appended; the selection
                // stays at 0.
                qualityItems.set(0, autoString + " (" + orgerpix + "  " + bit
                        + ")");
            } else {
                // Here the bitrate is parsed without a fallback, so a non-numeric value throws
                // NumberFormatException; 12000 gives 12Mbps, and 1500, which divides to 1, is
                // relabelled 1.5Mbps.
                int bitRate = Integer.parseInt(autosize) / 1000;
                String bit = bitRate + "Mbps";
                if ("1500".equals(autosize)) {
                    bit = "1.5" + "Mbps";
                }
                // 找到合适的位置
                selectPosition = 0;
                // Turns the setting key into the label prefix used above; any other value is
                // compared as it is.
                if ("fullhd".equals(settingPix)) {
                    settingPix = "1080P";
                } else if ("hd".equals(settingPix)) {
                    settingPix = "720P";
                } else if ("sd".equals(settingPix)) {
                    settingPix = "480P";
                }
                // The first exact label match wins: hd with 3000 builds 720P 3Mbps and selects
                // position 6, and with no match the auto row, position 0, stays selected.
                for (int i = 0; i < qualityItems.size(); i++) {
                    String qualityString = qualityItems.get(i);
                    String item = settingPix + " " + bit;
                    if (qualityString.equals(item)) {
                        selectPosition = i;
                        break;
                    }
                }
            }

            qualityAdapter.selectPosition(selectPosition);
            qualityAdapter.setItems(qualityItems, false);
            qualityListView.setAdapter(qualityAdapter);
            qualityListView
                    .setOnItemClickListener(new QualityItemClickListener(this));
        }

        scaleListView = (NoScrollListView) rootView
                .findViewById(R.id.scale_list);
        scaleAdapter = new OptionAdapter(getActivity());
        scaleAdapter.useCompactStyle();
        // The four rows, positions 0 to 3, are the video size values that ScaleItemClickListener
        // passes to the host and the controller.
        List<String> scaleItem = new ArrayList<String>();
        scaleItem.add(getActivity().getResources().getString(
                R.string.setting_options_scale_default));
        scaleItem.add(getActivity().getResources().getString(
                R.string.setting_options_scale_original));
        scaleItem.add(getActivity().getResources().getString(
                R.string.setting_options_scale_16_9));
        scaleItem.add(getActivity().getResources().getString(
                R.string.setting_options_scale_4_3));
        scaleAdapter.setItems(scaleItem, false);
        scaleListView.setAdapter(scaleAdapter);
        int pss = host.getVideoSize();
        // A value of -1 from the host selects the default row, position 0.
        if (pss == -1) {
            pss = 0;
        }
        scaleAdapter.selectPosition(pss);
        scaleListView.setOnItemClickListener(new ScaleItemClickListener(this));
        return rootView;
    }

}
