/*
 * OpenGL surface view that draws through a GpuInfoRenderer on an OpenGL ES 1 context, and also
 * passes its surface holder's events to a GpuSurfaceCallback.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GPUView extends GLSurfaceView {

	SurfaceHolder.Callback surfaceCallback = new GpuSurfaceCallback(this);
	GpuInfoRenderer renderer;

	public GPUView(Context context) {
		super(context);
		// GLSurfaceView needs the context version and config chooser set before setRenderer; the
		// config asks for 8-bit red, green, blue and alpha with no depth or stencil buffer.
		setEGLContextClientVersion(1);
		setEGLConfigChooser(8,8,8,8,0,0);

		getHolder().addCallback(surfaceCallback);

		renderer = new GpuInfoRenderer(context);
		setRenderer(renderer);
	}

	public GPUView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(1);
		setEGLConfigChooser(8,8,8,8,0,0);

		getHolder().addCallback(surfaceCallback);

		renderer = new GpuInfoRenderer(context);
		setRenderer(renderer);
	}
}
