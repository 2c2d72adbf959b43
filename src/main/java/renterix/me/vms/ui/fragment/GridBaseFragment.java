/*
 * Base for toolbar screens that show a grid. In onActivityCreated it binds the toolbar, points the
 * back button at finishing the host activity and hides the right button. It then calls the
 * subclass hooks in a fixed order: initHeader first, then the grid lookup, then initGrid.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import renterix.me.phone.R;

public abstract class GridBaseFragment extends ToolbarFragment {
    private View rootView;
    protected GridView gridView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.grid_base, null);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(this.rootView);
        this.backButton.setImageResource(R.drawable.list_return);
        this.backButton.setOnClickListener(new BackClickListener2(this));
        this.rightButton.setVisibility(4);
        // initHeader runs before gridView is assigned, so a subclass must not use gridView there;
        // initGrid is the first point where it is set.
        initHeader();
        this.gridView = (GridView) this.rootView.findViewById(R.id.grid);
        initGrid();
    }

    protected abstract void initGrid();

    protected abstract void initHeader();
}
