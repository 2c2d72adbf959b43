/*
 * Shows scraper results for one file. onCreate reads idFile, type and newtype from the launching
 * activity's extras and hands them to a ScraperListController before any view exists.
 * onActivityCreated lets the controller build its views on the inflated layout. close() clears the
 * app-wide scraperDetail on VMSApp and finishes the activity directly rather than using the base
 * close.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.ScraperListController;

public class ScrapeListFragment extends ToolbarFragment {
    private ScraperListController scrapeController;
    private View rootView;
    private int fileId;
    private String fileType;
    private String newFileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with them. getInt gives 0 for a missing idFile, and getString gives null for a missing
        // type or newtype.
        Bundle bundle = getActivity().getIntent().getExtras();
        fileId = bundle.getInt("idFile");
        fileType = bundle.getString("type");
        newFileType = bundle.getString("newtype");
        scrapeController = new ScraperListController(getActivity(), new Handler());
        scrapeController.setScraperArgs(fileId, fileType, newFileType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scrape_list, null);
        // The toolbar is bound here, before the controller gets the layout in onActivityCreated.
        bindViews(rootView);
        backButton.setImageResource(R.drawable.title_arrow);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.stracv_fragment_title);
        return rootView;
    }

    @Override
    public final void close() {
        // Cleared before finishing, so the shared VMSApp instance holds no scraper detail once
        // this screen closes.
        VMSApp.getInstance().scraperDetail = null;
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        scrapeController.initView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ScrapeListFragment"); // 统计页面
        if (scrapeController != null) {
            scrapeController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScrapeListFragment");
        if (scrapeController != null) {
            scrapeController.hide();
        }
    }

}
