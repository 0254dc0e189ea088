/*
 * Runs the game on the engine's activity lifecycle. The base class calls engine options,
 * resources, scene creation and population in that order, and each callback reports when it is
 * done. The scene field is set in onCreateScene and every later callback uses it. The static
 * helpers hold these shared steps, so the wallpaper service runs the same ones.
 */
package sk.calbelix.vitalionevolution;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.SavesManager;
import sk.calbelix.vitalionevolution.managers.SoundsManager;
import sk.calbelix.vitalionevolution.store.Store;

/**
 * The game: starts the engine with a camera of the screen's size, loads the resources and shows
 * the evolution scene.
 */
public class EvolutionActivity extends BaseGameActivity implements IOnSceneTouchListener {
	private static final String LOG_TAG = "EvolutionActivity";

	private EvolutionScene scene;
	/**
	 * Stays false until the first onResumeGame, so only later resumes reach scene.onResume.
	 */
	private boolean resumed;

	@Override
	public EngineOptions onCreateEngineOptions() {
		return engineOptions(this);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		startGame(this, this.mEngine);
		// This is reported only after textures and music have loaded, so the engine reaches
		// onCreateScene with them ready.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.scene = createScene();
		// Touches reach onSceneTouchEvent through this listener; the wallpaper service sets none
		// and uses taps instead.
		this.scene.setOnSceneTouchListener(this);
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		populate(this.scene);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the down action is forwarded, so a drag or release does not act on the tank a
		// second time. Coordinates are truncated to whole pixels.
		if (pSceneTouchEvent.isActionDown()) {
			this.scene.onTouch(pSceneTouchEvent, (int) pSceneTouchEvent.getX(), (int) pSceneTouchEvent.getY());
		}
		// Returning true consumes every touch, including the actions ignored above.
		return true;
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		resumeScene(this.scene, this.resumed);
		// Set after the call, so the first resume still passes false.
		this.resumed = true;
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		pauseScene(this.scene);
	}

	/** A camera of the screen's size. */
	static EngineOptions engineOptions(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The camera matches the display in pixels; for example, a 720 by 1280 screen gives a
		// camera spanning 0 to 720 and 0 to 1280.
		Camera camera = new Camera(0, 0, metrics.widthPixels, metrics.heightPixels);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}

	/**
	 * Sets the managers up for the given host (this activity or the wallpaper service) and loads
	 * textures and music.
	 */
	static void startGame(Context context, Engine engine) throws Exception {
		ResourceManager.getInstance().setup(engine, context);
		ResourceManager.getInstance().loadTextures();
		SoundsManager.getInstance().setup();
		// An unset music preference reads as true, so music plays on the first start.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EvolutionScene.MUSIC, true)) {
			SoundsManager.playMusic();
		} else {
			SoundsManager.setMusicMuted(true);
		}
	}

	static EvolutionScene createScene() {
		EvolutionScene scene = new EvolutionScene();
		// The scene is loaded before it is handed to the engine.
		scene.onLoadScene();
		return scene;
	}

	static void populate(EvolutionScene scene) {
		try {
			scene.populate();
		} catch (Exception e) {
			Log.e(LOG_TAG, "Populating failed", e);
		}
		scene.onShowScene();
	}

	/** The first resume follows onShowScene, which has already predicted. */
	static void resumeScene(EvolutionScene scene, boolean resumedBefore) {
		if (resumedBefore) {
			scene.onResume();
		}
		SoundsManager.resumeMusic();
	}

	/** Saves the scene and the store, and pauses the music. */
	static void pauseScene(EvolutionScene scene) {
		// The scene is saved first, then the music is paused, and the store is written last.
		scene.onPause();
		SoundsManager.pauseMusic();
		saveStore();
	}

	static void saveStore() {
		Store store = Store.getInstance();
		SavesManager.getInstance().saveEvolutionProgress(store.tree);
		SavesManager.getInstance().saveTools(store.tools);
		SavesManager.getInstance().saveThemes(store.themes);
	}
}
