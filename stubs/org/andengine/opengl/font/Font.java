// Stand-in for AndEngine's Font: holds its typeface, size and colour; no glyphs are rendered.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final Typeface typeface;
	private final float size;
	private final int color;

	public Font(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
		this.typeface = typeface;
		this.size = size;
		this.color = color;
	}

	/** The font size stands in for the line height (ascent plus descent) that glyph metrics would give. */
	@Override
	public float getLineHeight() {
		return size;
	}

	@Override
	public void load() {
		// Nothing to upload without GL.
	}
}
