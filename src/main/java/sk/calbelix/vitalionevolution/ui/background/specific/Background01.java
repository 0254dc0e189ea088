package sk.calbelix.vitalionevolution.ui.background.specific;

import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

import sk.calbelix.vitalionevolution.ui.background.ManagedBackground;

/**
 * Background01 is a simple plane background.
 */
public class Background01 extends ManagedBackground {
    /**
     * Create from lazy loaded resources.
     *
     * @throws ITextureAtlasBuilder.TextureAtlasBuilderException if resources could not be loaded
     */
    public Background01() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // Uses the plain texture with the same parallax change per second, 10, as every other
        // background here.
        super("ui/background01.png", 10);
    }

    /**
     * Do not initialise parallax for this background.
     */
    @Override
    protected void initParallax() {

    }
}
