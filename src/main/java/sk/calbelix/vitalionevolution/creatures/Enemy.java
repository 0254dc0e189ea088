package sk.calbelix.vitalionevolution.creatures;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;

public class Enemy extends Creature {

	/**
	 * Number of fearful creatures this enemy removes before removing itself.
	 */
	protected int killCount = 3;
	private ContactListener contact;
	public Enemy(float x, float y, float degrees) {
		super(x, y, degrees, ResourceManager.kilawth);
		afraidOfEnemy = false;
	}

	@Override
	public void addGrowthPoints(int pointAmount) { }

	@Override
	protected void initBaseAttributes(BaseAttributes attributes) {
		attributes.speedModifier = 0.75f;
	}

	@Override
	protected void initEvolutionAttributes(EvolutionAttributes attributes) {
		attributes.levelToMitosis = 1000;
		attributes.foodToGrowth = 1000;
	}

	@Override
	protected void initPhysicsAttributes(PhysicsAttributes attributes) {
	}

	@Override
	protected void createBody(boolean updateSprite, boolean updateBody) {
		FixtureDef fdef = PhysicsFactory.createFixtureDef(physicsAttributes.density, physicsAttributes.elasticity,
				physicsAttributes.friction, false, (short) 8, (short) 7, (short) 0);
		body = PhysicsFactory.createCircleBody(PhysicsManager.physicsWorld, this, BodyDef.BodyType.DynamicBody, fdef);
		PhysicsManager.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, updateSprite, updateBody));
		body.setLinearDamping(physicsAttributes.linearDampening);
		body.setAngularDamping(physicsAttributes.angularDampening);
		body.setUserData(this);
		
		// The listener is kept in a field so unbindAll can remove it, as the base listener added
		// in init is.
		contact = new ContactListener() {
			@Override
			public void beginContact(Contact contact) { }

			@Override
			public void endContact(Contact contact) { }

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// Removal is deferred to the update thread because bodies must not be destroyed
				// during the physics step.
				final Body otherBody;
				if (contact.getFixtureA().getBody() == Enemy.this.body)
					otherBody = contact.getFixtureB().getBody();
				else
					otherBody = contact.getFixtureA().getBody();

				// unbind enemy on contact with creature
				if (PhysicsManager.areBodiesContacted(Enemy.this.body, otherBody, contact)
						&& otherBody.getUserData() instanceof Creature) {
					ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							Creature c = (Creature) otherBody.getUserData();
							// A creature the enemy is not afraid of destroys the enemy on contact.
							// The same contact fires postSolve every step and several contacts queue runs
							// in one frame: only a creature and an enemy still in the scene count.
							if (c != null && c.hasParent() && hasParent()) {
								if (c.afraidOfEnemy) {
									c.unbindAll();
									killCount--;
									if (killCount == 0)
										unbindAll();
								} else
									unbindAll();
							}
						}
					});
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) { }
		};
		PhysicsManager.contactListeners.add(contact);
	}
	
	@Override
	public void unbindAll() {
		super.unbindAll();
		// Removes only this enemy's listener, stopping contact handling for the destroyed body.
		PhysicsManager.contactListeners.remove(contact);
	}
}
