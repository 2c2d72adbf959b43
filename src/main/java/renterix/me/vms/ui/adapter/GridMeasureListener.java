/*
 * Copies each size reported by a grid cell's image view into PictureGridAdapter's shared size
 * point, overwriting the previous value.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.ui.view.gridviewwithheader.OnMeasureListener;

final class GridMeasureListener implements OnMeasureListener {
	final PictureGridAdapter adapter;

	GridMeasureListener(PictureGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onMeasure(int width, int height) {
		adapter.size.set(width, height);
	}

}
