// Stand-in for AndEngine's IFont: a font's line height, for sizing text.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	void load();
}
