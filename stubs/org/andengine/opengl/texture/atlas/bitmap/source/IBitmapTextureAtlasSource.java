// Stand-in for AndEngine's IBitmapTextureAtlasSource: an image's size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
