package sk.calbelix.vitalionevolution.ui.background.specific;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.background.ManagedBackground;
import sk.calbelix.vitalionevolution.ui.background.ParallaxBackground;

/**
 * Background03 is a background with a pair of parallax shades.
 */
public class Background03 extends ManagedBackground {
    /**
     * Create from lazy loaded resources.
     *
     * @throws ITextureAtlasBuilder.TextureAtlasBuilderException if resources could not be loaded
     */
    public Background03() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // The parallax shades are added later in initParallax; this call only binds the base
        // texture.
        super("ui/background03.png", 10);
    }

    /**
     * Binds a pair of parallax shades to this background.
     */
    @Override
    protected void initParallax() {
        try {
            // Unlike its siblings, this background uses its own background03 shade texture.
            TextureRegion parallaxRegion = loadTextureRegion("ui/background03-parallax.png");

            // add a rectangle on the top side
            Sprite topShade = createFullscreenParallax(parallaxRegion);
            // Scaling about y = 0 keeps the top shade pinned to the top edge while it shrinks.
            topShade.setScaleCenterY(0);
            topShade.setScale(0.85f);
            // The two layers get different first arguments, 3 and 5, so they move at different
            // speeds.
            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(3, topShade));

            // add a rectangle on the bottom side
            Sprite bottomShade = createFullscreenParallax(parallaxRegion);
            // Scaling about the camera height pins the bottom shade to the bottom edge; at 0.85
            // there is a 15% gap above it.
            bottomShade.setScaleCenterY(ResourceManager.CAMERA_HEIGHT);
            bottomShade.setScale(0.85f);
            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5, bottomShade));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // A failed load is only logged, so the background shows without shades and no
            // exception reaches the caller.
            e.printStackTrace();
        }
    }
}
