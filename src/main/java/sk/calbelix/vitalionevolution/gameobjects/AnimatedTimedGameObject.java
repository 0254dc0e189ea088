package sk.calbelix.vitalionevolution.gameobjects;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Animated object that removes itself once its countdown reaches zero, calling onTimePassed first.
 */
public abstract class AnimatedTimedGameObject extends AnimatedGameObject implements ITimedGameObject {

    protected float duration;
    protected float timePast;

    private boolean timeRunning = true;

    /**
     * Constructor
     * @param x of the object
     * @param y of the object
     * @param angle of the object
     * @param texture of the object
     */
    public AnimatedTimedGameObject(final float x, final float y, final float angle, final ITiledTextureRegion texture) {
        super(x, y, angle, texture);
    }

    @Override
    public void decreaseCooldownBy(final float time) {
        timePast -= time;
    }

    @Override
    public float getTimePast() {
        return timePast;
    }

    @Override
    public final void init() {
        // Subclasses must set duration before calling init, otherwise the countdown starts at
        // zero.
        timePast = duration;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        timePast -= pSecondsElapsed;
        // A duration of zero or less never expires; timeRunning makes expiry fire only once while
        // timePast keeps going negative.
        if (timePast <= 0 && duration > 0 && timeRunning) {
            timeRunning = false;
            onTimePassed();
            remove();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Event handler to run event after time has run up, before the object is removed
     */
    public abstract void onTimePassed();

    /**
     * Method to allow remove this entity after time has passed
     */
    public void remove() {
        // Detaching is posted to the update thread rather than done during the entity's own
        // update. A body it made leaves the physics world with it.
        ResourceManager.getInstance().runOnUpdateThread(
            new Runnable() {
                public void run() {
                    detachSelf();
                    if (body != null) {
                        PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(AnimatedTimedGameObject.this));
                        PhysicsManager.physicsWorld.destroyBody(body);
                        PhysicsManager.contactListeners.remove(contact);
                    }
                }
            }
        );
    }

    @Override
    public void setTimePast(final float time) {
        timePast = time;
    }

}
