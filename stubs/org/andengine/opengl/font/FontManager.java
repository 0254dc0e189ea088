// Stand-in for AndEngine's FontManager: with no GL there is nothing to manage; fonts only name it.
package org.andengine.opengl.font;

public class FontManager {
}
