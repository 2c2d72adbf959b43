/*
 * Reads the GL renderer name when the surface is created and hands it to GpuInfoLogTask on a new
 * thread, which stores it as a preference.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders nothing; reads the GL renderer name once the surface is created.
 */
public final class GpuInfoRenderer implements GLSurfaceView.Renderer {
	protected Context context;

	public GpuInfoRenderer(Context context) {
		this.context = context;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {

	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// glGetString needs the current GL context that this callback runs with, so it is read
		// here and only the preference write moves off the GL thread.
		final String rendererName = gl.glGetString(GL10.GL_RENDERER);
		new Thread(new GpuInfoLogTask(this, rendererName)).start();
	}
}
