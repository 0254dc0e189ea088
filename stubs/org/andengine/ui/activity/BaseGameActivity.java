// Stand-in for AndEngine's BaseGameActivity: creates the engine from the engine options and runs the game's
// creation chain in onCreate; the engine loop runs while the activity is resumed; touches on the window
// go to the engine. A plain View is the content (no GL).
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(new View(this));
		getWindow().getDecorView().addOnLayoutChangeListener((pView, pLeft, pTop, pRight, pBottom, pOldLeft, pOldTop, pOldRight, pOldBottom) ->
				mEngine.setSurfaceSize(pRight - pLeft, pBottom - pTop));
		// AndEngine builds the game once its GL surface exists; here the chain runs in onCreate.
		IGameInterface.createGame(this, mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		return mEngine.onTouch(pMotionEvent);
	}

	@Override
	public synchronized void onResumeGame() {
		mEngine.start();
	}

	@Override
	public synchronized void onPauseGame() {
		mEngine.stop();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}
}
