/*
 * Supplies a background that shows nothing: an auto-parallax background whose base sprite covers
 * the camera with the wall texture but is made fully transparent, and to which this class attaches
 * no layers.
 */
package sk.calbelix.vitalionevolution.ui.background.specific;

import org.andengine.entity.sprite.Sprite;

import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.ui.background.AutoParallaxBackground;

/**
 * Just an empty background.
 */
public class EmptyBackground extends AutoParallaxBackground {
    /**
     * Create from lazy loaded resources.
     */
    public EmptyBackground() {
        super(new Sprite(0f, 0f, ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT,
                ResourceManager.wallTexture, ResourceManager.getInstance().engine.getVertexBufferObjectManager()), 10);
        getSprite().setAlpha(0);
    }
}
