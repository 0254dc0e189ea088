// Stand-in for AndEngine's TextureManager: with no GL there is nothing to manage; textures only name it.
package org.andengine.opengl.texture;

public class TextureManager {
}
