// Stand-in for AndEngine's IGameInterface: the game's lifecycle as the host bases call it.
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	void onResumeGame();

	void onPauseGame();

	/**
	 * Not in AndEngine: the creation chain both host bases run. Each step starts from the previous step's
	 * callback; the created scene is set on the engine before it is populated. A failure is rethrown.
	 */
	static void createGame(IGameInterface pGame, Engine pEngine) {
		try {
			pGame.onCreateResources(() -> {
				try {
					pGame.onCreateScene(pScene -> {
						pEngine.setScene(pScene);
						try {
							pGame.onPopulateScene(pScene, () -> { });
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					});
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
