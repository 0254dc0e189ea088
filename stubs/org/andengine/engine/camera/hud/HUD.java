// Stand-in for AndEngine's HUD: a scene over the game scene, tied to the camera; it has no background.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		setBackgroundEnabled(false);
	}
}
