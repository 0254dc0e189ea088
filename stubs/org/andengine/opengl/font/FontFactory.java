// Stand-in for AndEngine's FontFactory: makes a Font on its own texture.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight, Typeface typeface, float size, int color) {
		return new Font(fontManager, new BitmapTextureAtlas(textureManager, textureWidth, textureHeight, TextureOptions.BILINEAR), typeface, size, true, color);
	}
}
