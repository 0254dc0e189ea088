// Stand-in for AndEngine's BaseLiveWallpaperService: creates the engine from the engine options and runs
// the game's creation chain in onCreate; the wallpaper engine's visibility starts and stops the loop
// (resume and pause of the game) and a tap command goes to onTap. Nothing is drawn.
package org.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import org.andengine.audio.music.MusicManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
		IGameInterface.createGame(this, mEngine);
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine() {
			@Override
			public void onVisibilityChanged(boolean pVisible) {
				if (pVisible) {
					onResumeGame();
				} else {
					onPauseGame();
				}
			}

			@Override
			public Bundle onCommand(String pAction, int pX, int pY, int pZ, Bundle pExtras, boolean pResultRequested) {
				if (WallpaperManager.COMMAND_TAP.equals(pAction)) {
					onTap(pX, pY);
				}
				return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
			}
		};
	}

	protected void onTap(int pX, int pY) {
	}

	@Override
	public synchronized void onResumeGame() {
		mEngine.start();
	}

	@Override
	public synchronized void onPauseGame() {
		mEngine.stop();
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}
}
