/*
 * Surface callback for GPUView whose create, change and destroy handlers are all empty, so surface
 * lifecycle events do nothing.
 */
package renterix.me.vms.ui.view;

import android.view.SurfaceHolder;

final class GpuSurfaceCallback implements SurfaceHolder.Callback {
	final GPUView view;

	GpuSurfaceCallback(final GPUView view) {
		this.view = view;
	}

	@Override
	public final void surfaceChanged(final SurfaceHolder holder,
			final int format, final int width, final int height) {

	}

	@Override
	public final void surfaceCreated(final SurfaceHolder holder) {

	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder holder) {

	}
}
