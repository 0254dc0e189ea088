package sk.calbelix.vitalionevolution.gameobjects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import sk.calbelix.vitalionevolution.creatures.Creature;

/**
 * Common contract for sprite objects that can carry a Box2D body.
 */
public interface IGameObject {
    Body getBody();

    void setBody(Body b);

    /**
     * Used to create a box2d physical body for an object
     * @param updatePosition boolean set to whether the object should update its position from body
     * @param updateRotation boolean set to whether the object should update its rotation from body
     * @param type type of the body
     */
    void createObject(boolean updatePosition, boolean updateRotation, BodyDef.BodyType type);

    /**
     * Used to create a box2d physical body for an object
     * @param updatePosition boolean set to whether the object should update its position from body
     * @param updateRotation boolean set to whether the object should update its rotation from body
     * @param type type of the body
     * @param shape enumerated shape of the body
     */
    void createObject(boolean updatePosition, boolean updateRotation, BodyDef.BodyType type, ObjectShape shape);

    /**
     * Used to create a box2d physical body for an object
     * @param updatePosition boolean set to whether the object should update its position from body
     * @param updateRotation boolean set to whether the object should update its rotation from body
     * @param type type of the body
     * @param shape enumerated shape of the body
     * @param neutralSensor set body as a neutrally buoyant sensory body
     */
    void createObject(boolean updatePosition, boolean updateRotation, BodyDef.BodyType type, ObjectShape shape, boolean neutralSensor);

    /**
     * Setter of collection event listener
     * @param listener event listener
     */
    void setOnCollectListener(OnCollectListener listener);

    /**
     * Override this method if you want to display a different string representation for this object.
     * @return text to display
     */
    String toStringTypeVitalion();

    /**
     * Called on the update thread after the body has been destroyed and the object detached.
     */
    interface OnCollectListener {
        /**
         * Handler for collection event
         * @param sender IGameObject that was collected
         * @param collector Creature that collected this IGameObject
         */
        void onCollect(IGameObject sender, Creature collector);
    }
}
