/*
 * An animated sprite that can get a Box2D body and, when the runtime class implements Collectable,
 * removes itself once a Creature touches it. The constructor sets rotation and culling and loops
 * every texture tile at one frame duration. createObject builds a circle or box body from the
 * physics attributes, links it to the sprite and, for collectables, adds a contact listener to
 * PhysicsManager's shared list. On the first contact with a creature body, collect removes that
 * listener, then on the update thread destroys the body, detaches the sprite and runs the
 * Collectable handler and the optional OnCollectListener.
 */
package sk.calbelix.vitalionevolution.gameobjects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.PhysicsAttributes;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class AnimatedGameObject extends AnimatedSprite implements IGameObject {
    /**
     * Stays null until createObject runs with a non-null type or setBody is called.
     */
    protected Body body;

    public boolean collectable = false;
    /**
     * Read only when a body is created; changing it afterwards does not affect an existing body.
     */
    public PhysicsAttributes physics = new PhysicsAttributes();

    private OnCollectListener collectListener;
    /**
     * Kept so the same listener instance can be removed from PhysicsManager.contactListeners; it
     * stays null for objects that are not Collectable.
     */
    protected ContactListener contact;
    
    public AnimatedGameObject(final float x, final float y, final float angle, final ITiledTextureRegion texture) {
        super(x, y, texture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        setRotation(angle);
        setCullingEnabled(true);

        // animate tiled texture region
        final long frameDuration = initFrameDuration();
        // Each tile gets the same duration: 4 tiles at 50 ms each make a 200 ms loop.
        // initFrameDuration is called from this constructor, so an override runs before subclass
        // fields are initialized and must not depend on them.
        long[] frameDurations = new long[texture.getTileCount()];
        for(int i = 0; i < frameDurations.length; i++)
            frameDurations[i] = frameDuration;
        // A single-tile texture is left static; otherwise frames 0 to count-1 loop forever.
        if (texture.getTileCount() >= 2) {
            animate(frameDurations, 0, texture.getTileCount() - 1, true);
        }
    }

    private void collect(final IGameObject object, final Creature creature) {
        // remove contact listener
        PhysicsManager.contactListeners.remove(contact);
        ResourceManager.getInstance().runOnUpdateThread(
            new Runnable() {
                public void run() {
                    // delete collectable object
                    PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(AnimatedGameObject.this));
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
        // With a null type, no body or listener is created and body keeps its previous value.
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
            // The user data lets contact code map a body back to its game object; the listener
            // below uses it to detect a Creature.
            body.setUserData(this);
            body.setAwake(true);
            // check if object is collectable
            if (this instanceof Collectable) {
                // store an instance of contact listener in order to remove it later on
                contact = new ContactListener() {
                    // Ensures collection happens once even if several contacts begin before the
                    // deferred removal runs, for example from two fixtures touching at once.
                    private boolean collected = false;
                    @Override
                    public void beginContact(Contact contact) {
                        if (PhysicsManager.isBodyContacted(body, contact)) {
                            // Picks whichever fixture of the contact does not belong to this body.
                            Fixture other = (contact.getFixtureA().getBody() == body ?
                                    contact.getFixtureB() : contact.getFixtureA());
                            // if object is collectable and the body contacting with object is creature
                            if (AnimatedGameObject.this instanceof Collectable &&
                                    !collected && other.getBody().getUserData() instanceof Creature) {
                                collected = true;
                                collect(AnimatedGameObject.this, (Creature)other.getBody().getUserData());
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

    /**
     * Per-frame duration in milliseconds, as AndEngine's animate expects; subclasses override it
     * to change the speed.
     */
    public long initFrameDuration() {
        return 50;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public void setOnCollectListener(OnCollectListener listener) {
        collectListener = listener;
    }

    @Override
    public String toStringTypeVitalion() {
        // Returns the runtime subclass name, not this class's name.
        return this.getClass().getSimpleName();
    }
}
