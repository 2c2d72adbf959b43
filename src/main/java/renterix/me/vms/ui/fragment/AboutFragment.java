/*
 * Shows the about page. onCreateView inflates the layout, and onActivityCreated then binds the
 * toolbar views from ToolbarFragment, shows the launcher icon and the package's version name, and
 * wires the two link rows. onResume fills in the link texts and reports page start to the
 * analytics agent, and onPause reports page end, so the two calls stay paired. Tapping a link row
 * opens its address through a VIEW intent.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.BitmapUtils;

/**
 * Fragment show about us page
 */
public class AboutFragment extends ToolbarFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; onActivityCreated looks up every child view through it, which the
     * fragment lifecycle runs afterwards.
     */
    private View rootView;
    private TextView websiteView;
    private TextView forumView;
    private TextView versionView;
    private ImageView iconView;

    private Bitmap logoBitmap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before titleView, backButton, rightButton and container are touched below.
        bindViews(rootView);
        titleView.setText(getActivity().getResources().getString(R.string.button_about));
        backButton.setImageResource(R.drawable.ic_drawer_bg);
        titleView.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);


        container.setBackgroundResource(R.drawable.bg_setting_panel);

        websiteView = (TextView) rootView.findViewById(R.id.about_website_url);
        websiteView.setOnClickListener(this);

        forumView = (TextView) rootView.findViewById(R.id.about_forum_url);
        forumView.setOnClickListener(this);

        versionView = (TextView) rootView.findViewById(R.id.about_version);
        iconView = (ImageView) rootView.findViewById(R.id.about_icon);

        // If decoding the icon runs out of memory, the error is swallowed and the image view keeps
        // what the layout gave it.
        try {
            Bitmap logo = BitmapUtils.decodeResource(getActivity(), R.drawable.ic_launcher);
            iconView.setImageBitmap(logo);
        } catch (OutOfMemoryError e) {

        }

        PackageManager pm = rootView.getContext().getPackageManager();
        try {
            // Flags 0 asks only for basic package information; on NameNotFoundException the
            // version line stays as laid out.
            PackageInfo packageInfo = pm.getPackageInfo(rootView.getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            // append adds to the layout's text rather than replacing it, so the view shows the
            // laid-out text followed by "Version: " and the version name.
            versionView.append("Version: ");
            versionView.append(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_about, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("AboutFragment");
        if (websiteView != null) {
            // The displayed texts carry a leading space and are set again on every resume; the
            // address that opens on tap is a different string with a query tag.
            websiteView.setText(" http://vendor.example");
        }

        if (forumView != null) {
            forumView.setText(" http://forum.vendor.example");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
    }


    @Override
    public void onClick(View view) {
        // Both branches build the same VIEW intent with a different address; any failure to start
        // it, such as no app able to handle it, is ignored.
        if (view.getId() == R.id.about_website_url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("http://vendor.example/?from=about1a"));
                getActivity().startActivity(intent);
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.about_forum_url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("http://forum.vendor.example/?from=about2a"));
                getActivity().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


}
