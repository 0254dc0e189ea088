package sk.calbelix.vitalionevolution.utils;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Animated sprite that holds the rotation state needed for smooth turning.
 */
public class CellCreatureSprite extends AnimatedSprite {

    /**
     * Current rotation to turn to.
     * Rotation is set with smooth movement.
     */
    public float currentRotation = 0;
    /**
     * Wanted sprite rotation.
     */
    public float targetRotation;
    /**
     * Last sprite rotation.
     */
    public float lastRotation;
    /**
     * If false, no rotation will be set to sprite in following update.
     */
    protected boolean turnSprite = true;

    /**
     * The rotation fields start at 0 and turnSprite starts true, so the first update may rotate
     * the sprite.
     */
    public CellCreatureSprite(float pX, float pY, TiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
}
