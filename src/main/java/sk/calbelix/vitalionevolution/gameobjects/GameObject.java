package sk.calbelix.vitalionevolution.gameobjects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

/**
 * Static-sprite version of AnimatedGameObject with the same body creation and one-time collection
 * logic.
 */
public abstract class GameObject extends Sprite implements IGameObject {
    protected Body body;

    public boolean collectable = false;
    public PhysicsAttributes physics = new PhysicsAttributes();

    private OnCollectListener collectListener;
    protected ContactListener contact;

    /**
     * Constructor
     * @param x of the object
     * @param y of the object
     * @param angle of the object
     * @param texture of the object
     */
    public GameObject(final float x, final float y, final float angle, final ITextureRegion texture) {
        super(x, y, texture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        setRotation(angle);
        setCullingEnabled(true);
    }

    /**
     * Called during contact handling; the body is destroyed later on the update thread, not inside
     * the physics step.
     */
    private void collect(final IGameObject object, final Creature creature) {
        // remove contact listener
        PhysicsManager.contactListeners.remove(contact);
        ResourceManager.getInstance().runOnUpdateThread(
            new Runnable() {
                public void run() {
                    // delete collectable object
                    PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(GameObject.this));
                    PhysicsManager.physicsWorld.destroyBody(body);
                    detachSelf();
                    // apply collection event handler of the collectable object
                    ((Collectable)object).collect(creature);

                    if (collectListener != null) {
                        collectListener.onCollect(object, creature);
                    }
                }
            }
        );
    }

    @Override
    public void createObject(final boolean updatePosition, final boolean updateRotation, final BodyDef.BodyType type) {
        // Without a shape, the body is a circle.
        createObject(updatePosition, updateRotation, type, ObjectShape.CIRCLE);
    }

    @Override
    public void createObject(final boolean updatePosition, final boolean updateRotation, final BodyDef.BodyType type, final ObjectShape shape) {
        // The body is not a neutral sensor.
        createObject(updatePosition, updateRotation, type, shape, false);
    }

    @Override
    public void createObject(final boolean updatePosition, final boolean updateRotation, final BodyDef.BodyType type, final ObjectShape shape, final boolean neutralSensor) {
        if (type != null) {
            // create fixture definition with body physics
            final FixtureDef fix = PhysicsFactory.createFixtureDef(physics.density, physics.elasticity, physics.friction);
            // a neutral sensor body is always a sensor
            if (neutralSensor) {
                fix.isSensor = true;
            }
            else {
                // if object is collectable, let's make this object a sensor (make it transparent for other objects);
                // if not, then we keep it solid
                fix.isSensor = (this instanceof Collectable);
            }
            // decide what shape the object will be
            switch (shape) {
                // Only CIRCLE and BOX exist; any other value would leave body unset and fail
                // below.
                case CIRCLE:
                    body = PhysicsFactory.createCircleBody(PhysicsManager.physicsWorld, this, type, fix);
                    break;
                case BOX:
                    body = PhysicsFactory.createBoxBody(PhysicsManager.physicsWorld, this, type, fix);
                    break;
            }
            // set connector for singular object
            PhysicsManager.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, updatePosition, updateRotation));
            // preset some attributes
            body.setLinearDamping(physics.linearDampening);
            body.setAngularDamping(physics.angularDampening);
            // Collection detects Creatures through the user data, so every physical object should
            // set it.
            body.setUserData(this);
            body.setAwake(true);
            // check if object is collectable
            if (this instanceof Collectable) {
                // store an instance of contact listener in order to remove it later on
                contact = new ContactListener() {

                    // Prevents a second collect from a contact in the same step before the
                    // listener is removed.
                    private boolean collected = false;

                    @Override
                    public void beginContact(Contact contact) {
                        if (PhysicsManager.isBodyContacted(body, contact)) {
                            Fixture other = (contact.getFixtureA().getBody() == body ?
                                    contact.getFixtureB() : contact.getFixtureA());
                            // if object is collectable and the body contacting with object is creature
                            if (GameObject.this instanceof Collectable &&
                                    !collected && other.getBody().getUserData() instanceof Creature) {
                                collected = true;
                                collect(GameObject.this, (Creature)other.getBody().getUserData());
                            }
                        }
                    }
                    @Override public void endContact(Contact contact) {}
                    @Override public void preSolve(Contact contact, Manifold oldManifold) {}
                    @Override public void postSolve(Contact contact, ContactImpulse impulse) {}
                };
                PhysicsManager.contactListeners.add(contact);
            }
        }
    }

    public Body getBody() {
        return body;
    }

    public void setBody(final Body b) {
        body = b;
    }

    @Override
    public void setOnCollectListener(final OnCollectListener listener) {
        collectListener = listener;
    }

    @Override
    public String toStringTypeVitalion() {
        return this.getClass().getSimpleName();
    }
}
