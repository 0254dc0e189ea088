// Stand-in for AndEngine's Text: keeps its text; with no glyph metrics its size is estimated from the
// font's line height: 0.6 of it wide per character, one line height high.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont font;
	private CharSequence text;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		font = pFont;
		setText(pText);
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence pText) {
		// No character maximum here; AndEngine throws past it.
		text = pText;
		width = 0.6f * font.getLineHeight() * pText.length();
		height = font.getLineHeight();
	}
}
