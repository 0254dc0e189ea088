package sk.calbelix.vitalionevolution.gameobjects;

import org.andengine.opengl.texture.region.ITextureRegion;

import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Static-sprite object that expires after duration seconds, counted down from init.
 */
public abstract class TimedGameObject extends GameObject implements ITimedGameObject {

    protected float duration;
    protected float timePast;

    private boolean timeRunning = true;

    /**
     * Constructor
     * @param x of the game object
     * @param y of the game object
     * @param angle of the game object
     * @param texture of the game object
     */
    public TimedGameObject(final float x, final float y, final float angle, final ITextureRegion texture) {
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
        // duration must be set before this runs; a value of zero or less means the object never
        // expires.
        timePast = duration;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        timePast -= pSecondsElapsed;
        // Fires once: timeRunning stays false afterwards even though timePast keeps decreasing.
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
        // Deferred to the update thread so the entity is not detached during its own update. A body
        // it made leaves the physics world with it.
        ResourceManager.getInstance().runOnUpdateThread(
            new Runnable() {
                public void run() {
                    detachSelf();
                    if (body != null) {
                        PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(TimedGameObject.this));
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
