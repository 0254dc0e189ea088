// Stand-in for AndEngine's ITextureAtlasBuilder: names the builder passed to a buildable atlas and its exception.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, A> {
	class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(String message) {
			super(message);
		}
	}
}
