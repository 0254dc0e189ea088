// Stand-in for AndEngine's IBackground: a scene's background, updated with the scene (nothing is drawn).
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IUpdateHandler {
}
