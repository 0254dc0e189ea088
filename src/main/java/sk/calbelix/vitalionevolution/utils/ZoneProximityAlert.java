/*
 * Tracks the creatures inside a circle of diameter range centred on the buff target, and reports
 * entries and exits to a ProximityTrigger. init must set the target before start, because
 * onBuffStarted builds a hidden sprite and a kinematic sensor body around it and adds a contact
 * listener to PhysicsManager's list. Each update recentres sprite and body and drops creatures
 * that were freed or detached. finish removes the listener and queues the detach and body
 * destruction. The weak-reference list and the inZone flag are shared by the listener, the update
 * and the enter and leave helpers.
 */
package sk.calbelix.vitalionevolution.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.TextureRegion;

import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class ZoneProximityAlert extends Buff {
    private static final long serialVersionUID = -3363157202728797133L;
    private Sprite area;
    private Body body;
    private ContactListener contact;
    private TriggerCondition condition;
    /**
     * True from the first reported entry until the list is found empty again.
     */
    private boolean inZone;
    /**
     * Weak references let a creature freed elsewhere show up as null here; such entries are pruned
     * in onManagedUpdate.
     */
    private List<WeakReference<Creature>> list = new ArrayList<>();
    private ProximityTrigger listener;
    private float range;

    /**
     * Without a condition, every creature other than the target counts.
     */
    public ZoneProximityAlert(float range, ProximityTrigger listener) {
        this(range, listener, null);
    }

    public ZoneProximityAlert(float range, ProximityTrigger listener, TriggerCondition condition) {
        this.range = range;
        this.listener = listener;
        this.condition = condition;
    }

    private ContactListener createContactListener() {
        return new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Only contacts with one fixture on this zone's body are handled; contacts between
                // other bodies leave otherFixture null.
                Fixture otherFixture = null;

                if (contact.getFixtureA().getBody() == body)
                    otherFixture = contact.getFixtureB();
                else if (contact.getFixtureB().getBody() == body)
                    otherFixture = contact.getFixtureA();

                if (otherFixture != null) {
                    Object userData = otherFixture.getBody().getUserData();
                    // The target's own body is skipped. A creature is appended once per
                    // beginContact with no duplicate check.
                    if (userData instanceof Creature && userData != buffTarget) {
                        Creature c = (Creature) userData;
                        // Creatures rejected by the condition are never added, so endContact
                        // does not report them as leaving.
                        if (condition != null) {
                            if (condition.isTrue(c)) {
                                list.add(new WeakReference(c));
                                creatureEnteredZone(c);
                            }
                        } else {
                            list.add(new WeakReference(c));
                            creatureEnteredZone(c);
                        }
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
                Fixture otherFixture = null;
                if (contact.getFixtureA().getBody() == body)
                    otherFixture = contact.getFixtureB();
                else if (contact.getFixtureB().getBody() == body)
                    otherFixture = contact.getFixtureA();

                if (otherFixture != null) {
                    Object userData = otherFixture.getBody().getUserData();
                    if (userData instanceof Creature && userData != buffTarget) {
                        Creature c = (Creature) userData;
                        // Removes only the first matching entry, and does so before
                        // creatureLeftZone, so its emptiness test already sees the removal.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).get() == c) {
                                list.remove(list.get(i));
                                creatureLeftZone(c);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }
        };
    }

    /**
     * If A enters an empty zone, both callbacks fire; if B follows, only onCreatureEnter fires.
     */
    public void creatureEnteredZone(Creature creature) {
        listener.onCreatureEnter(buffTarget, creature);
        if (!inZone) {
            listener.onProximityEnter(buffTarget, creature);
            inZone = true;
        }
    }

    /**
     * The inZone guards make repeated calls on an empty list report nothing after the first.
     */
    public void creatureLeftZone(Creature creature) {
        if (inZone) {
            listener.onCreatureLeave(buffTarget, creature);
        }
        if (inZone && list.isEmpty()) {
            listener.onProximityLeave(buffTarget, creature);
            inZone = false;
        }
    }

    public List<WeakReference<Creature>> getEnemiesInZone() {
        return list;
    }

    @Override
    protected void onBuffFinished() {
        // The sprite detach, connector removal and body destruction are queued through
        // runOnUpdateThread, while the listener is removed at once.
        ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                area.detachSelf();
                PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(area));
                PhysicsManager.physicsWorld.destroyBody(body);
            }
        });
        PhysicsManager.contactListeners.remove(contact);
    }

    /**
     * Creates an invisible sensor zone around the buff owner.
     */
    @Override
    protected void onBuffStarted() {
        // The texture is never seen, because the sprite is hidden below.
        TextureRegion region = ResourceManager.food04Texture;

        // Centres the square on the target: a 50 by 50 target at 100, 100 with range 200 gives x =
        // 100 + 25 - 100 = 25.
        float x = buffTarget.getX() + buffTarget.getWidth() / 2 - range / 2;
        float y = buffTarget.getY() + buffTarget.getHeight() / 2 - range / 2;

        area = new Sprite(x, y, range, range, region, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        area.setCullingEnabled(true);
        area.setVisible(false);

        // Zero density, elasticity and friction; as a sensor the fixture reports contacts without
        // pushing other bodies.
        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
        objectFixtureDef.isSensor = true;
        // The circle is built from the range-sized sprite, so its radius is range / 2.
        body = PhysicsFactory.createCircleBody(PhysicsManager.physicsWorld, area, BodyDef.BodyType.KinematicBody, objectFixtureDef);
        PhysicsManager.physicsWorld.registerPhysicsConnector(new PhysicsConnector(area, body, true, false));
        // User data is the sprite, not a Creature, so other zones' listeners skip this body.
        body.setUserData(area);

        ResourceManager.getInstance().scene.attachChild(area);
        // Kept in a field so onBuffFinished removes the same instance it added.
        contact = createContactListener();
        PhysicsManager.contactListeners.add(contact);
    }

    @Override
    protected void onIncreaseRank() {
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        float x = buffTarget.getX() + buffTarget.getWidth() / 2 - range / 2;
        float y = buffTarget.getY() + buffTarget.getHeight() / 2 - range / 2;
        area.setPosition(x, y);

        // Pixels are converted to physics units; the body is moved to the zone centre,
        // because the kinematic body does not follow the target on its own.
        Vector2 v = Vector2Pool.obtain(((x + range / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), ((y + range / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
        // The body is placed at the zone centre, and its angle is reset to 0 each frame.
        body.setTransform(v, 0);
        Vector2Pool.recycle(v);

        Creature c = null;
        // Entries are collected first and removed after the loop, so the list is not changed while
        // indexed.
        List<WeakReference<Creature>> toBeRemoved = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Creatures removed from the scene, or collected, leave the zone silently, because
            // endContact may never fire for them.
            if (list.get(i).get() == null || !list.get(i).get().hasParent()) {
                toBeRemoved.add(list.get(i));
                // c keeps the last pruned entry and may be null when its creature was freed.
                c = list.get(i).get();
            }
        }
        list.removeAll(toBeRemoved);

        if (list.isEmpty()) {
            // Runs on every frame that the list is empty. Listeners are called only while inZone
            // is true, and then the creature passed may be null.
            creatureLeftZone(c);
        }

        // The parent update counts down timePast and unregisters this buff from its target once a
        // positive duration runs out.
        super.onManagedUpdate(pSecondsElapsed);
    }
}
