// Stand-in for AndEngine's ITexture: a texture of a given size; nothing is uploaded (no GL).
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
