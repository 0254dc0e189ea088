// Stand-in for AndEngine's Engine: camera, scene and managers, and an update loop on the main thread (a
// Handler about 60 times a second, time from SystemClock, so it follows Robolectric's clock). Each frame
// runs the runOnUpdateThread queue, then the scene and the camera's HUD. Touches go to the scene's touch
// listener in camera coordinates.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager musicManager = new MusicManager();
	private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::onFrame;
	private Scene scene;
	private boolean running;
	private long lastFrameMillis;
	private float surfaceWidth, surfaceHeight;

	public Engine(EngineOptions pEngineOptions) {
		camera = pEngineOptions.getCamera();
		surfaceWidth = camera.getWidth();
		surfaceHeight = camera.getHeight();
	}

	public Camera getCamera() {
		return camera;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene pScene) {
		scene = pScene;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	/** Runs the runnable at the start of the next frame. */
	public void runOnUpdateThread(Runnable pRunnable) {
		// Queued for the main thread here, unlike AndEngine, which runs it on its own update
		// thread.
		updateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrameMillis = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	private void onFrame() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - lastFrameMillis) / 1000f;
		lastFrameMillis = now;
		Runnable[] runnables = updateThreadRunnables.toArray(new Runnable[0]);
		updateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
		HUD hud = camera.getHUD();
		if (hud != null) {
			hud.onUpdate(secondsElapsed);
		}
		if (running) {
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	/** The size of the surface the touches come from, stretched over the camera. */
	public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight) {
		surfaceWidth = pSurfaceWidth;
		surfaceHeight = pSurfaceHeight;
	}

	public boolean onTouch(MotionEvent pMotionEvent) {
		IOnSceneTouchListener listener = scene == null ? null : scene.getOnSceneTouchListener();
		if (listener == null) {
			return false;
		}
		float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / surfaceWidth;
		float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / surfaceHeight;
		// The listener gets the touch directly here, unlike AndEngine, whose scene first offers it
		// to its touch areas.
		return listener.onSceneTouchEvent(scene, new TouchEvent(x, y, pMotionEvent.getActionMasked()));
	}
}
