/*
 * Supplies a transparent camera-sized base with two scrolling wave strips. The constructor hides
 * the base sprite. The initParallax override loads the wave texture and scales it to a third of
 * the camera height, keeping its aspect ratio. It then attaches two strips, centred at two
 * sevenths and five sevenths of the height, with factors 3 and 5.
 */
package sk.calbelix.vitalionevolution.ui.background.specific;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.background.ManagedBackground;
import sk.calbelix.vitalionevolution.ui.background.ParallaxBackground;

public class WaveBackground extends ManagedBackground {
    /**
     * Create from lazy loaded resources.
     */
    public WaveBackground() {
        super(new Sprite(0f, 0f, ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT,
                ResourceManager.wallTexture, ResourceManager.getInstance().engine.getVertexBufferObjectManager()), 10);
        getSprite().setAlpha(0);
    }

    /**
     * Binds a pair of wave parallax layers to this background.
     */
    @Override
    protected void initParallax() {
        try {
            TextureRegion region = loadTextureRegion("ui/wave.png");

            // determine texture parameters
            final float desiredHeight = ResourceManager.CAMERA_HEIGHT / 3.0f;
            // For a 300-pixel-high texture and a 720-pixel camera, desiredHeight is 240 and the
            // ratio 1.25, so a 500-pixel width becomes 400.
            float scaleRatio = region.getHeight() / desiredHeight;
            float textureWidth = region.getWidth() / scaleRatio;

            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(3, createParallax(ResourceManager.CAMERA_HEIGHT * 2.0f / 7.0f -
                    desiredHeight / 2, textureWidth, desiredHeight, region)));
            attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5, createParallax(ResourceManager.CAMERA_HEIGHT * 5.0f / 7.0f -
                    desiredHeight / 2, textureWidth, desiredHeight, region)));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
    }
}
