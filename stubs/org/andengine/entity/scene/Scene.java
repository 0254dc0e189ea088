// Stand-in for AndEngine's Scene: the root entity the engine updates, with a background (updated before the
// children while enabled) and a scene touch listener. No touch areas are kept.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;

public class Scene extends Entity {
	private IBackground background;
	private boolean backgroundEnabled = true;
	private IOnSceneTouchListener onSceneTouchListener;

	public IBackground getBackground() {
		return background;
	}

	public void setBackground(IBackground pBackground) {
		background = pBackground;
	}

	public void setBackgroundEnabled(boolean pEnabled) {
		backgroundEnabled = pEnabled;
	}

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return onSceneTouchListener;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		onSceneTouchListener = pOnSceneTouchListener;
	}

	/** No touch areas are registered in this stand-in, so there is nothing to clear. */
	public void clearTouchAreas() {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (background != null && backgroundEnabled) {
			background.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
