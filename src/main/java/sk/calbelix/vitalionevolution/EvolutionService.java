package sk.calbelix.vitalionevolution;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

/**
 * The live wallpaper: the same tank as the game. Hiding the wallpaper pauses (and saves) the
 * scene, showing it resumes (and predicts); a tap on the home screen acts on the tank.
 */
public class EvolutionService extends BaseLiveWallpaperService {
	private EvolutionScene scene;
	private boolean resumed;

	@Override
	public EngineOptions onCreateEngineOptions() {
		return EvolutionActivity.engineOptions(this);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		EvolutionActivity.startGame(this, this.getEngine());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// No touch listener is set here; home-screen taps arrive through onTap.
		this.scene = EvolutionActivity.createScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		EvolutionActivity.populate(this.scene);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onTap(int x, int y) {
		// The wallpaper passes whole-pixel coordinates, so the scene's two-argument onTouch is
		// used.
		this.scene.onTouch(x, y);
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		// This flag belongs to the service, so the wallpaper's first resume skips onResume just as
		// the activity's does.
		EvolutionActivity.resumeScene(this.scene, this.resumed);
		this.resumed = true;
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		// Hiding the wallpaper saves the same state the activity saves when it pauses.
		EvolutionActivity.pauseScene(this.scene);
	}
}
