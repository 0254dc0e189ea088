// Stand-in for AndEngine's Background: a plain background; with nothing drawn it has nothing to update.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
