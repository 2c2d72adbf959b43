package renterix.me.vms.controller;

import android.graphics.Bitmap;

/**
 * Receives image load callbacks and forwards a loaded bitmap to the owner's palette for its slot.
 */
final class ImageLoadListener implements com.b.a.b.f.a_2 {
	private final BaseDetailPage owner;
	private final int index;

	ImageLoadListener(BaseDetailPage owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(Bitmap paramBitmap) {
		// The index given at construction tells the owner which image this bitmap belongs to.
		owner.applyPalette(index, paramBitmap);
	}
}
