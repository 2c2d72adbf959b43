/*
 * Hosts one fragment, chosen by the class name in the fragment_name intent extra, inside
 * containerFrameView. onCreate picks the layout from that name, copies selected intent extras into
 * arguments for four fragment classes, and commits the fragment. Back presses, volume keys and
 * activity results all go to whatever fragment currently occupies the container, and each is
 * handled according to its type. When PlaybackState reports the movie bar, some screens register
 * with VMSApp in onCreate, and onDestroy removes this activity again.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.fragment.AboutFragment;
import renterix.me.vms.ui.fragment.CastListFragment;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.DirectoryDetailFragment;
import renterix.me.vms.ui.fragment.ExitFragment;
import renterix.me.vms.ui.fragment.FilmSearchFragment;
import renterix.me.vms.ui.fragment.HomeServerListFragment;
import renterix.me.vms.ui.fragment.ImagePagerFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.ModifyingMediaFragment;
import renterix.me.vms.ui.fragment.NetMediaFragment;
import renterix.me.vms.ui.fragment.NowPlayFragment;
import renterix.me.vms.ui.fragment.OtherVideoFragment;
import renterix.me.vms.ui.fragment.PictureDetailFragment;
import renterix.me.vms.ui.fragment.PlayControlFragment;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.fragment.PlayHistoryFragment;
import renterix.me.vms.ui.fragment.RecentlyAddFragment;
import renterix.me.vms.ui.fragment.RegisterFragment;
import renterix.me.vms.ui.fragment.ResourceServerFragment;
import renterix.me.vms.ui.fragment.ScrapeListFragment;
import renterix.me.vms.ui.fragment.SeasonDetailFragment;
import renterix.me.vms.ui.fragment.SelectActorMoviesFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;
import renterix.me.vms.ui.fragment.VideoLibraryDetailFragment;

public class FragmentManagerActivity extends BaseActivity {

    /**
     * Set only when a fresh fragment is instantiated in onCreate; after recreation it stays null,
     * which is why the other methods look the fragment up through the container instead.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment_name extra is a fully qualified Fragment class name; it decides the layout,
        // the fragment to instantiate and whether the activity registers with VMSApp.
        Intent intent = getIntent();
        String name = intent.getStringExtra("fragment_name");
        super.onCreate(savedInstanceState, name);
        if (LibraryDetailFragment.class.getName().equals(name) || VideoLibraryDetailFragment.class.getName().equals(name)
                || TVShowLibraryDetailFragment.class.getName().equals(name)
                || AboutFragment.class.getName().equals(name)
                || SeasonDetailFragment.class.getName().equals(name)) {
            // Four detail screens and the about screen use the disclosure-indicator layout; only
            // the detail screens also get the black title bar colour, so AboutFragment keeps the
            // layout's own colour.
            setContentView(R.layout.activity_fragment_manager__disclosure_indicator);
            if (LibraryDetailFragment.class.getName().equals(name) || VideoLibraryDetailFragment.class.getName().equals(name)
                    || TVShowLibraryDetailFragment.class.getName().equals(name) || SeasonDetailFragment.class.getName().equals(name)) {
                View titleFrameView = findViewById(R.id.llTitle);
                titleFrameView.setBackgroundColor(getResources().getColor(R.color.black_bar_disclosure_indicator));
            }
        } else {
            setContentView(R.layout.activity_fragment_manager);
        }

        // Skipped on recreation because the fragment manager restores the previous fragment into
        // the container itself, and adding it again would stack a second copy; an empty or missing
        // name leaves the container empty.
        if (savedInstanceState == null && !TextUtils.isEmpty(name)) {
            // Fragment.instantiate creates the class by reflection through its public no-argument
            // constructor and throws if the name is not an instantiable fragment.
            currentFragment = Fragment.instantiate(this, name);

            // Only these four fragment classes get arguments, each copied from same-named intent
            // extras; any other fragment starts with none.
            if (name.equals(RecentlyAddFragment.class.getName())) {
                Bundle bundle = new Bundle();
                bundle.putString("type_key", getIntent().getStringExtra("type_key"));
                currentFragment.setArguments(bundle);
            }
            if (name.equals(VideoDetailsFragment.class.getName())) {
                Bundle bundle = new Bundle();
                bundle.putBundle("sort", getIntent().getBundleExtra("sort"));
                bundle.putString("name", getIntent().getStringExtra("name"));
                bundle.putString("path", getIntent().getStringExtra("path"));
                currentFragment.setArguments(bundle);
            }
            if (name.equals(CollectionFragment.class.getName())) {
                Bundle bundle = new Bundle();
                bundle.putString("set_name", getIntent().getStringExtra("set_name"));
                // Missing int extras arrive as 0, e.g. a CollectionFragment launch without idset
                // gets idset 0.
                bundle.putInt("idset", getIntent().getIntExtra("idset", 0));
                bundle.putInt("libraryId", getIntent().getIntExtra("libraryId", 0));
                currentFragment.setArguments(bundle);
            }
            if (name.equals(ModifyingMediaFragment.class.getName())) {
                Bundle bundle = new Bundle();
                bundle.putInt("idFile", getIntent().getIntExtra("idFile", 0));
                bundle.putString("title", getIntent().getStringExtra("title"));
                bundle.putString("filepath", getIntent().getStringExtra("filepath"));
                bundle.putString("type", getIntent().getStringExtra("type"));
                currentFragment.setArguments(bundle);
            }

            // The replace is not added to the back stack, so a back press that reaches
            // super.onBackPressed finishes the activity instead of popping the fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameView, currentFragment).commit();
        }

        // This registration list differs from the layout list above: CollectionFragment and the
        // cast, search, now-playing and playback-control screens are included, AboutFragment is
        // not; the check also runs after recreation, since it only reads the name.
        if (PlaybackState.getInstance().isMovieBar() && (LibraryDetailFragment.class.getName().equals(name) || VideoLibraryDetailFragment.class.getName().equals(name)
                || TVShowLibraryDetailFragment.class.getName().equals(name)
                || SeasonDetailFragment.class.getName().equals(name)
                || CollectionFragment.class.getName().equals(name)
                || SelectActorMoviesFragment.class.getName().equals(name)
                || CastListFragment.class.getName().equals(name)
                || OtherVideoFragment.class.getName().equals(name)
                || NowPlayFragment.class.getName().equals(name)
                || FilmSearchFragment.class.getName().equals(name)
                || PlayControlFragment2.class.getName().equals(name))) {
            VMSApp.getInstance().addActivity(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the result on to the fragment shown in the container
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finds whatever fragment occupies containerFrameView, including one restored after recreation
     * while currentFragment is null.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.containerFrameView);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // The first matching type wins and its handler replaces the default behaviour
            // entirely; super.onBackPressed is not called, so closing or navigating is left to
            // that fragment's method.
            if (fragment instanceof ResourceServerFragment) {
                ((ResourceServerFragment) fragment).resetServer();
            } else if (fragment instanceof PictureDetailFragment) {
                ((PictureDetailFragment) fragment).reload();
            } else if (fragment instanceof ScrapeListFragment) {
                ScrapeListFragment scrapeListFragment = (ScrapeListFragment) fragment;
                // Clears VMSApp's scraperDetail, then finishes the activity hosting the fragment,
                // which is this one.
                VMSApp.getInstance().scraperDetail = null;
                scrapeListFragment.getActivity().finish();
            } else if (fragment instanceof PlayHistoryFragment) {
                ((PlayHistoryFragment) fragment).refresh();
            } else if (fragment instanceof ExitFragment) {
                ((ExitFragment) fragment).exitApp();
            } else if (fragment instanceof ChooseMediaSourcePathFragment) {
                ((ChooseMediaSourcePathFragment) fragment).close();
            } else if (fragment instanceof PlayControlFragment2) {
                ((PlayControlFragment2) fragment).close();
            } else if (fragment instanceof ModifyingMediaFragment) {
                ((ModifyingMediaFragment) fragment).finishWithResult();
            } else if (fragment instanceof RegisterFragment) {
                ((RegisterFragment) fragment).close();
            } else if (fragment instanceof HomeServerListFragment) {
                ((HomeServerListFragment) fragment).reload();

            } else if (fragment instanceof DirectoryDetailFragment) {
                ((DirectoryDetailFragment) fragment).close();
            } else if (fragment instanceof ImagePagerFragment) {
                ((ImagePagerFragment) fragment).close();
            } else if (fragment instanceof ChooseUpdateServerFragment) {
                ((ChooseUpdateServerFragment) fragment).goBack();
            } else if (fragment instanceof NetMediaFragment) {
                ((NetMediaFragment) fragment).close();
            } else if (fragment instanceof PlayControlFragment) {
                ((PlayControlFragment) fragment).close();
            } else {
                // Unlisted fragment types and an empty container fall back to the default, which
                // finishes the activity because nothing is on the back stack.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session timing; this onPause pairs with the onResume below for each visible
        // period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal depends only on the current movie-bar flag, not on the fragment name or on
        // whether addActivity ran in onCreate.
        if (PlaybackState.getInstance().isMovieBar()) {
            VMSApp.getInstance().removeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only by the two playback-control fragments, which receive the
        // raw key code; returning true stops the system volume change, while every other screen
        // keeps normal volume handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof PlayControlFragment2) {
                    ((PlayControlFragment2) fragment).setPosition(keyCode);
                    return true;
                } else if (fragment instanceof PlayControlFragment) {
                    ((PlayControlFragment) fragment).seekTo(keyCode);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
