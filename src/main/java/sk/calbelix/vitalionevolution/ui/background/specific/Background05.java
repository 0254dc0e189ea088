package sk.calbelix.vitalionevolution.ui.background.specific;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.background.ManagedBackground;
import sk.calbelix.vitalionevolution.ui.background.ParallaxBackground;

/**
 * Background05 is a transparent background with a pair of parallax shades.
 */
public class Background05 extends ManagedBackground {
    /**
     * Create from lazy loaded resources.
     *
     * @throws ITextureAtlasBuilder.TextureAtlasBuilderException if resources could not be loaded
     */
    public Background05() throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        // A camera-sized sprite from the shared wall texture stands in for a background image, so
        // no background file is loaded.
        super(new Sprite(0, 0, ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT, ResourceManager.wallTexture,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()), 10);
        // Alpha 0 hides the base sprite, so only the shades are visible over whatever lies behind.
        getSprite().setAlpha(0);
    }

    /**
     * Binds a pair of parallax shades to this background.
     */
    @Override
    protected void initParallax() {
        try {
            TextureRegion parallaxRegion = loadTextureRegion("ui/background04-parallax.png");

            // add a rectangle on the top side
            Sprite topShade = createFullscreenParallax(parallaxRegion);
            // Scaling about y = 0 keeps the top shade pinned to the top edge while it shrinks to
            // 85%.
            topShade.setScaleCenterY(0);
            topShade.setScale(0.85f);
            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(3, topShade));

            // add a rectangle on the bottom side
            Sprite bottomShade = createFullscreenParallax(parallaxRegion);
            // Scaling about the camera height pins the bottom shade to the bottom edge.
            bottomShade.setScaleCenterY(ResourceManager.CAMERA_HEIGHT);
            bottomShade.setScale(0.85f);
            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5, bottomShade));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // A failed load is only logged, so the background stays fully transparent and no
            // exception reaches the caller.
            e.printStackTrace();
        }
    }
}
