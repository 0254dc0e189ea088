package sk.calbelix.vitalionevolution.ui.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Common base class for all backgrounds.
 */
public abstract class ManagedBackground extends AutoParallaxBackground {
    /**
     * Create the managed background from a fullscreen texture.
     * 
     * @param textureName - name of the texture
     * @param parallaxChangePerSecond - parallax change per second
     * @throws TextureAtlasBuilderException
     */
    public ManagedBackground(String textureName, float parallaxChangePerSecond) throws TextureAtlasBuilderException {
        // The sprite covers the whole camera from the origin; a texture name that cannot be loaded
        // throws before the parallax setup runs.
        this(new Sprite(0f, 0f, ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT, ResourceManager.getInstance().getTextureRegion(textureName), ResourceManager.getInstance().engine.getVertexBufferObjectManager()), parallaxChangePerSecond);
    }
    
    /**
     * Create the managed background from the given sprite.
     * 
     * @param sprite - background sprite
     * @param parallaxChangePerSecond - parallax change per second
     */
    public ManagedBackground(Sprite sprite, float parallaxChangePerSecond) {
        super(sprite, parallaxChangePerSecond);

        // initParallax runs from inside the superclass constructor chain, before subclass field
        // initializers have run, so an override must not rely on its own instance fields.
        initParallax();
    }

    /**
     * Initialize all the parallax layers.
     */
    protected abstract void initParallax();

    /**
     * Load a fullscreen image as a parallax layer sprite.
     * 
     * @param textureName - name of the texture
     */
    protected Sprite createFullscreenParallax(String textureName) throws TextureAtlasBuilderException {
        return (createFullscreenParallax(loadTextureRegion(textureName)));
    }
    
    /**
     * Create a fullscreen parallax layer sprite.
     * 
     * @param region - texture region
     */
    protected Sprite createFullscreenParallax(TextureRegion region) {
        // A y offset of 0 and the camera size make the layer cover the whole screen.
        return (createParallax(0f, ResourceManager.CAMERA_WIDTH, ResourceManager.CAMERA_HEIGHT, region));
    }
    
    /**
     * Load a parallax layer sprite.
     * 
     * @param yOffset - y shift of the layer
     * @param width - width
     * @param height - height
     * @param textureName - name of the texture
     */
    protected Sprite createParallax(float yOffset, float width, float height, String textureName) throws TextureAtlasBuilderException {
        return (createParallax(yOffset, width, height, loadTextureRegion(textureName)));
    }
    
    /**
     * Create a parallax layer sprite.
     * 
     * @param yOffset - y shift of the layer
     * @param width - width
     * @param height - height
     * @param region - texture region 
     */
    protected Sprite createParallax(float yOffset, float width, float height, TextureRegion region) {
        // x is always 0; only the vertical position of a layer can be chosen.
        return (new Sprite(0f,  yOffset, width, height, region, ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
    }
    

    /**
     * Load a texture region.
     * 
     * @param textureName  name of the texture
     * @return texture region if loading was well, throws exception otherwise
     */
    protected TextureRegion loadTextureRegion(String textureName) throws TextureAtlasBuilderException {
        return (ResourceManager.getInstance().getTextureRegion(textureName));
    }
}
