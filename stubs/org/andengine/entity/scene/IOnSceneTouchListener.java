// Stand-in for AndEngine's IOnSceneTouchListener: hears the touches on a scene, in camera coordinates.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
