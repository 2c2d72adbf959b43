/*
 * Shows the movies of one collection set in a grid, with the set's name as the toolbar title and a
 * close button that finishes the activity. onCreate reads the set id, library id and name from the
 * arguments and builds the grid controller. onCreateView inflates the layout and binds the
 * toolbar. onActivityCreated hands the view to the controller and starts loading, and the
 * controller is shown and hidden as the fragment resumes and pauses.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.MovieGridController;

@SuppressLint("InflateParams")
public class CollectionFragment extends ToolbarFragment {

	private View contentView;
	private MovieGridController collectionController;

	private String setName;
	private int idSet;
	private int libraryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the fragment was created with an arguments bundle; absent int keys read as
		// 0.
		Bundle args = getArguments();

		idSet = args.getInt("idset");
		libraryId = args.getInt("libraryId");
		setName = args.getString("set_name");
		collectionController = new MovieGridController(getActivity(),
				new android.os.Handler());
		collectionController.initAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_collection, null);
		bindViews(contentView);
		titleView.setText(setName);
		backButton.setImageResource(R.drawable.ic_nav_close);
		backButton.setOnClickListener(new CollectionCloseListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until here, so the controller already holds the view inflated in
		// onCreateView.
		collectionController.initView(contentView);
		collectionController.loadMovies(idSet, libraryId);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MovieCollectionFragment");
		if (collectionController != null) {
			collectionController.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MovieCollectionFragment");
		if (collectionController != null) {
			collectionController.show2();
		}
	}
}
