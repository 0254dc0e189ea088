package sk.calbelix.vitalionevolution.creatures;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.behaviour.Collector;
import sk.calbelix.vitalionevolution.behaviour.MovementBehaviour;
import sk.calbelix.vitalionevolution.gameobjects.Wall;
import sk.calbelix.vitalionevolution.managers.PhysicsManager;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.utils.Buff;
import sk.calbelix.vitalionevolution.utils.CellCreatureSprite;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

/**
 * Base for all creatures: owns the Box2D body, one movement behaviour child, growth and mitosis
 * state, and a repeating cooldown callback.
 */
public abstract class Creature extends CellCreatureSprite {
	protected BaseAttributes attributes = new BaseAttributes();
	protected PhysicsAttributes physicsAttributes = new PhysicsAttributes();
	protected EvolutionAttributes evolutionAttributes = new EvolutionAttributes();
	protected Body body;
	private ContactListener contact;
	public float timePassed;

	protected BatchedSpriteParticleSystem particleSystem;

	private MovementBehaviour movementBehaviour;

	/** Default is false. */
	protected boolean colorAdjustable = false;

	private boolean alive;
	private float cooldown;
	private boolean growing = false;
	private boolean pickedForEvolution = false;
	private boolean evolving = false;

	public boolean afraidOfEnemy = true;
	
	public boolean escaping = false;

	public int daughterCells = 8;
	
	/**
	 * Lifetime in seconds; timeAlive counts down from here and is reset after mitosis.
	 */
	protected float maxTimeAlive = 172800;
	protected float timeAlive;
	
	protected boolean glowing = false;

	public Creature(final float x, final float y, float degrees, TiledTextureRegion textureRegion) {
		super(x, y, textureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		setRotation(degrees);
		setCullingEnabled(true);

		initBaseAttributes(attributes);
		initPhysicsAttributes(physicsAttributes);
		initEvolutionAttributes(evolutionAttributes);

		// init() creates the body, so the three attribute init calls must come first or the
		// fixture uses default physics values.
		init();
		
		timeAlive = maxTimeAlive;

		// animate
		long frameDuration = initFrameDuration();
		int frameCount = textureRegion.getTileCount();

		long[] frames = new long[frameCount];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = frameDuration;
		}
		// A single-tile region is left static; animate needs at least two frames.
		if (frameCount >= 2) {
			animate(frames, 0, frameCount - 1, true);
		}
	}

	/**
	 * Increases the basic scale factor by a step that depends on the number
	 * of levels needed for mitosis.
	 */
	private void increaseBaseScale() {
		// a total of 0.4f is added over all levels up to mitosis
		float growthStep = 0.4f / evolutionAttributes.levelToMitosis;
		evolutionAttributes.baseScale += growthStep;
	}

		private void init() {
			createBody(true, false);
		
			// contact; kept so unbindAll can remove it
			PhysicsManager.contactListeners.add(contact = new ContactListener() {
				@Override
				public void beginContact(Contact contact) {
					Body otherBody;
					// Either fixture may belong to this creature; take the body of the other one.
					if (contact.getFixtureA().getBody() == Creature.this.body)
						otherBody = contact.getFixtureB().getBody();
					else
						otherBody = contact.getFixtureA().getBody();
		
					// Only Collector behaviours react to wall hits, by turning back to the centre.
					if (PhysicsManager.areBodiesContacted(Creature.this.body, otherBody, contact)
							&& otherBody.getUserData() instanceof Wall) {
						MovementBehaviour behaviour = Creature.this.getMovementBehaviour();
						if (behaviour instanceof Collector)
							((Collector) behaviour).moveToCenter();
					}
				}
		
				@Override
				public void endContact(Contact contact) { }
		
				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) { }
		
				@Override
				public void preSolve(Contact contact, Manifold oldManifold) { }
			});
		}

	/**
	 * Adds points to growth; the creature may grow, go through mitosis or do
	 * neither based on current growth points.
	 * 
	 * When the creature meets <code>levelToMitosis</code>, it performs mitosis.
	 * 
	 * @param value
	 *            increases growth value of the creature
	 */
	public void addGrowthPoints(int value) {
		addGrowthPoints(value, false);
	}

	/**
	 * Adds points to growth; the creature may grow, go through mitosis or do
	 * neither based on current growth points.
	 * 
	 * When the creature meets <code>levelToMitosis</code>, it performs mitosis.
	 * 
	 * @param pointAmount
	 *            increases growth value of the creature
	 * @param instantScale
	 *            scale instantly or gradually
	 */
	public void addGrowthPoints(int pointAmount, boolean instantScale) {
		final EvolutionScene scene = ResourceManager.getInstance().scene;

		// Leftover points carry over, but one call can advance at most one level even when several
		// levels' worth is added.
		evolutionAttributes.foodConsumed += pointAmount * scene.growthModifier;
		if (evolutionAttributes.foodConsumed >= evolutionAttributes.foodToGrowth) {
			evolutionAttributes.foodConsumed -= evolutionAttributes.foodToGrowth;
			// Past levelToMitosis the level stops rising, yet onGrow still runs and mitosis is
			// retried on every further growth.
			if (evolutionAttributes.level < evolutionAttributes.levelToMitosis) {
				evolutionAttributes.level++;
				if (instantScale) {
					increaseBaseScale();
					setScale((float) ResourceManager.getInstance().scene.getCorrectSize(this));	
				} else {
					grow();
				}
			}
			onGrow();
			if (evolutionAttributes.level >= evolutionAttributes.levelToMitosis
					&& evolutionAttributes.canPerformMitosis
					&& daughterCells > 1) {
				mitosis(scene);
			}
		}
	}

	/**
	 * Binds creature's movement behaviour.
	 * 
	 * @param movementBehaviour
	 *            behaviour to bind
	 */
	public void bindBehaviour(MovementBehaviour movementBehaviour) {
		// While merging, bindBehaviour silently does nothing so the merge behaviour cannot be
		// replaced.
		if (!evolving) {
			// Binding is one-time; use changeBehaviour to replace an existing behaviour.
			if (this.movementBehaviour != null) {
				throw new IllegalStateException(toString()
						+ " already has a bound movement behaviour "
						+ this.movementBehaviour.toString());
			} else if (movementBehaviour != null) {
				this.movementBehaviour = movementBehaviour;
				movementBehaviour.init(this,
						(EvolutionScene) ResourceManager.getInstance().engine.getScene());
				movementBehaviour.onBind();
	
				attachChild(movementBehaviour);
			}
		}
	}

	public void changeBehaviour(final MovementBehaviour behaviour) {
		if (!evolving && behaviour != null) {
			// The swap runs on the update thread, so getMovementBehaviour still returns the old
			// behaviour until the next update.
			ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// change old behaviour
					if (movementBehaviour != null) {
						detachChild(movementBehaviour);
						movementBehaviour.onUnbind();
					}
					movementBehaviour = behaviour;
					behaviour.init(Creature.this,
							(EvolutionScene) ResourceManager.getInstance().engine.getScene());
					behaviour.onBind();
					attachChild(behaviour);
				}
			});
		}
	}

	/**
	 * Creatures are about to simultaneously converge into one. This method
	 * replaces Creature's old behaviour with a new one and adds special
	 * "merging" flag which lets no one else override it.
	 * 
	 * @param behaviour
	 *            new behaviour
	 */
	public void changeToMerging(MovementBehaviour behaviour) {
		changeBehaviour(behaviour);
		// evolving is set after the swap is queued; since changeBehaviour checks the flag at call
		// time, the merge behaviour itself still gets through.
		evolving = true;
	}

	/**
	 * Creates the Creature's physical body with specified parameters.
	 */
	protected void createBody(boolean updateSprite, boolean updateBody) {
		// Category bit 2, mask 13: collides with categories 1, 4 and 8. Enemy uses category 8 with
		// mask 7, so the two collide with each other.
		FixtureDef fdef = PhysicsFactory.createFixtureDef(physicsAttributes.density, physicsAttributes.elasticity,
				physicsAttributes.friction, false, (short) 2, (short) 13, (short) 0);
		body = PhysicsFactory.createCircleBody(PhysicsManager.physicsWorld, this, BodyDef.BodyType.DynamicBody,
				fdef);
		PhysicsManager.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, updateSprite, updateBody));
		body.setLinearDamping(physicsAttributes.linearDampening);
		body.setAngularDamping(physicsAttributes.angularDampening);
		body.setUserData(this);
	}

	/**
	 * Subtracts seconds from the attributes responsible for cooldown.
	 * 
	 * @param value time in seconds to subtract
	 */
	public void decreaseCooldownBy(float value) {
		// Shortens both the next cooldown tick and the remaining lifetime by the same amount.
		timePassed -= value;
		timeAlive -= value;
	}

	/**
	 * Spawns a text that slowly floats up above a creature and fades out; the
	 * text is supplied by {@link #onGatherText()}.
	 */
	protected void floatingText(float x, float y, float duration) {
		// create new text entity
		String text = onGatherText();
		if (text != null) {
			// 50 is the maximum character count of the Text; longer strings will not fit.
			final Text textEntity = new Text(x, y, ResourceManager.font, text, 50, new TextOptions(
					HorizontalAlign.CENTER), ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());

			// creates an animation which moves the text along Y axis for a bit
			textEntity.registerEntityModifier(new MoveByModifier(duration, 0f, -50));
			// simultaneously fades out
			textEntity.registerEntityModifier(new FadeOutModifier(duration,
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// unbind to save memory
							ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									textEntity.detachSelf();
								}
							});
						}
					}));

			ResourceManager.getInstance().scene.attachChild(textEntity);
		}
	}
	
	protected void geneGlow() {
		if (!glowing) {
			TutorialManager.showGeneGlowTutorial();
			glowing = true;
			
			CircleParticleEmitter emitter =
					new CircleParticleEmitter(getWidth() / 2, getHeight() / 4, 10) {
						@Override
						public void onUpdate(final float secondsElapsed) {
							// The emitter follows the creature each frame rather than staying at
							// its spawn point.
							setCenter(Creature.this.getX() + Creature.this.getWidth() / 4,
									Creature.this.getY() + Creature.this.getHeight() / 4);
							super.onUpdate(secondsElapsed);
						}
					};

			// The particle system is attached to the scene, not to the creature, so it must be
			// detached separately in geneGlowStop.
			particleSystem = new BatchedSpriteParticleSystem(emitter, 50f, 50f, 150, ResourceManager.food00Texture,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			particleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(50f, -50, 50f, -50));
			particleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2f));
			particleSystem.addParticleModifier(new ScaleParticleModifier<>(0,
					(float) ResourceManager.getInstance().scene.getCorrectSize(this), 0, 0.25f));
			particleSystem.setScale(getScaleX());

			ResourceManager.getInstance().scene.attachChild(particleSystem);
		}
	}
	
	protected void geneGlowStop() {
		if (glowing) {
			glowing = false;
			floatingText(getX(), getY(), 3f);
			ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					particleSystem.detachSelf();
				}
			});
		}
	}

	public BaseAttributes getAttributes() {
		return attributes;
	}

	public Body getBody() {
		return body;
	}

	public EvolutionAttributes getEvolutionAttributes() {
		return evolutionAttributes;
	}

	public MovementBehaviour getMovementBehaviour() {
		return movementBehaviour;
	}

	public PhysicsAttributes getPhysicsAttributes() {
		return physicsAttributes;
	}

	/**
	 * Grows (scales) up the creature. Animates.
	 */
	public final void grow() {
		// Calls made during the one-second animation are ignored entirely, including the
		// base-scale increase, so that growth step is lost.
		if (!growing) {
			growing = true;
			
			increaseBaseScale();
	
			// grow
			float oldScale = getScaleX();
			// The creature overshoots by 0.25 and then settles to its target size over two
			// half-second steps.
			final float middleScale = (float) ResourceManager.getInstance().scene.getCorrectSize(this) + 0.25f;
			final float newScale = (float) ResourceManager.getInstance().scene.getCorrectSize(this);
			registerEntityModifier(new ScaleAtModifier(0.5f, oldScale, middleScale, getScaleCenterX(),
					getScaleCenterY(), new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { }
	
						@Override
						public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
							// resize
							registerEntityModifier(new ScaleAtModifier(0.5f, middleScale, newScale,
									getScaleCenterX(), getScaleCenterY(),
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { }
	
										@Override
										public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
											growing = false;
										}
									}));
						}
					}));
		}
	}

	/**
	 * Init method designed to override attributes.
	 * 
	 * @param attributes
	 *            base attributes
	 */
	abstract protected void initBaseAttributes(BaseAttributes attributes);

	/**
	 * Init method designed to override attributes.
	 * 
	 * @param attributes
	 *            evolution attributes
	 */
	abstract protected void initEvolutionAttributes(EvolutionAttributes attributes);

	/**
	 * @return milliseconds per animation frame
	 */
	protected long initFrameDuration() {
		return 50;
	}

	/**
	 * Init method designed to override attributes.
	 * 
	 * @param attributes
	 *            physical attributes
	 */
	abstract protected void initPhysicsAttributes(PhysicsAttributes attributes);

	public boolean isAlive() {
		return alive;
	}

	public boolean isColorAdjustable() {
		return colorAdjustable;
	}

	public boolean isEvolving() {
		return evolving;
	}
	
	public boolean isGlowing() {
		return glowing;
	}

	public boolean isPickedForEvolution() {
		return pickedForEvolution;
	}

	/**
	 * Shrinks the Creature and spawns a daughter cell of the same class; the
	 * remaining daughter cell count is halved and shared with the new cell.
	 * 
	 * @param scene
	 *            the scene to attach new daughter cell (should be in EvolutionScene)
	 */
	@SuppressWarnings("unchecked")
	public void mitosis(final EvolutionScene scene) {
		// Creatures picked for evolution never split.
		if (!pickedForEvolution) {
			// The copy is built from the runtime class, so subclasses need a constructor that
			// CreatureBuilder can call.
			final Class clazz = getClass();
	
			// resize
			registerEntityModifier(new ScaleAtModifier(1f, getScaleX(), 0.5f, getScaleCenterX(),
					getScaleCenterY(), new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { }
	
						@Override
						public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
							// spawn a copy
							Creature copy = CreatureBuilder.build(clazz, getX(), getY(), getRotation());
							// attach copy before resetting attributes or
							// everything gets messed up
							scene.attachChild(copy);
							// The parent and the copy each keep half of the remaining count, using
							// integer division; 5 gives 2 to each.
							daughterCells = daughterCells / 2;
							copy.daughterCells = daughterCells;
							timeAlive = maxTimeAlive;
	
							onMitosis();
						}
	
					}));
		}
	}

	public void move(float directionX, float directionY) {
		move(directionX, directionY, true);
	}

	/**
	 * Enables the Creature to move in specified direction using physical power.
	 * The velocity is scaled by the creature's speed and speed modifier.
	 * 
	 * @param directionX
	 *            x direction
	 * @param directionY
	 *            y direction
	 * @param slowlyTurning
	 *            turn gradually by the turning radius or instantly
	 */
	public void move(float directionX, float directionY, boolean slowlyTurning) {
		// compute desired velocity in float
		Vector2 velocityVector = Vector2Pool.obtain(attributes.speed / 100 * directionX
				* attributes.speedModifier, attributes.speed / 100 * directionY * attributes.speedModifier);

		// compute needed rotation
		targetRotation = MathUtils.radToDeg((float) Math.atan2(directionX, -directionY));
		// With no direction at all, no velocity or rotation is applied.
		if (directionX != 0 || directionY != 0) {
			if (slowlyTurning) {
				// adjust the rotation so that it's within the range - the circle
				// has a discontinuity at (-)180 <=> (+)180 degrees
				if (turnSprite) {
					float rotationStep = physicsAttributes.turningRadius;
					// Turns at most turningRadius degrees per call. The 360 shifts let the turn
					// take the short way across the ±180 seam.
					if (Math.abs(lastRotation - targetRotation) > rotationStep) {
						if (lastRotation > 90 && lastRotation < 180 && targetRotation < -90
								&& targetRotation > -180) {
							lastRotation -= 360;
						}
						if (targetRotation > 90 && targetRotation < 180 && lastRotation < -90
								&& lastRotation > -180) {
							lastRotation += 360;
						}

						if (targetRotation - lastRotation > 0) {
							lastRotation += rotationStep;
						} else {
							lastRotation -= rotationStep;
						}
					} else {
						lastRotation = targetRotation;
					}

					setRotation(lastRotation);
					// With turnSprite on, the velocity follows the gradually turned heading, not
					// the requested direction; the -90 converts from up-based to x-axis-based
					// angles.
					velocityVector.setAngle(lastRotation - 90);
				}

				body.setLinearVelocity(velocityVector);
			} else {
				if (turnSprite) {
					lastRotation = targetRotation;
					currentRotation = lastRotation;
					setRotation(targetRotation);
				}
				body.setLinearVelocity(velocityVector);
			}
		}

		// recycle vector
		Vector2Pool.recycle(velocityVector);
	}

	public void move(Vector2 direction) {
		move(direction.x, direction.y);
	}

	public void move(Vector2 direction, boolean slowlyTurning) {
		move(direction.x, direction.y, slowlyTurning);
	}

	/**
	 * Gather a specific string to display.
	 * 
	 * @return text to attach or null when no text is needed
	 */
	protected String onGatherText() {
		return null;
	}

	/**
	 * Called whenever the creature's cooldown elapses.
	 */
	public void onGeneratingUpdate() {

	}

	/**
	 * Called when creature's consumed food reaches the amount needed for growth.
	 */
	public void onGrow() {

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Lifetime only counts down here; nothing in this class acts when it drops below zero.
		timeAlive -= pSecondsElapsed;
		
		timePassed -= pSecondsElapsed;
		// Without setCooldown, cooldown is 0, so onGeneratingUpdate fires on every update.
		if (timePassed <= 0) {
			timePassed = cooldown;
			onGeneratingUpdate();
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Called after mitosis has finished - called only for old cell, the new
	 * cell is spawned separately.
	 */
	public void onMitosis() {

	}

	/**
	 * Called when creature has been touched.
	 */
	public void onTouch() { }

	public void registerBuff(Buff buff) {
		// A buff that cannot be attached, for example one that already has a parent, is skipped
		// without an error.
		try {
			attachChild(buff);
			buff.init(this);
			buff.start();
		} catch (IllegalStateException ex) { }
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
		setVisible(alive);
		// Dead creatures are hidden and skip updates, but their body stays in the physics world.
		setIgnoreUpdate(!alive);
	}

	public void setAttributes(BaseAttributes attributes) {
		this.attributes = attributes;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Sets cooldown time.
	 * 
	 * @param cooldownTime
	 *            cooldown time in seconds
	 */
	protected void setCooldown(float cooldownTime) {
		cooldown = cooldownTime;
		timePassed = cooldownTime;
	}

	public void setPhysicsAttributes(PhysicsAttributes attributes) {
		physicsAttributes = attributes;
	}

	public void setPickedForEvolution(boolean pickedForEvolution) {
		this.pickedForEvolution = pickedForEvolution;
	}

	/**
	 * Detaches the Creature and destroys its physical body.
	 */
	public void unbindAll() {
		// Only the call that takes the creature out of the scene destroys its body: a creature
		// eaten while merging is unbound twice, and Box2D hands a destroyed body to the next one.
		if (detachSelf()) {
			PhysicsManager.physicsWorld.unregisterPhysicsConnector(PhysicsManager.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this));
			PhysicsManager.physicsWorld.destroyBody(body);
			PhysicsManager.contactListeners.remove(contact);
		}
	}

	public void unbindMovementBehaviour() {
		if (movementBehaviour != null) {
			// unsafe call - must switch to update thread
			ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Checked again because a queued swap or a second unbind may have cleared the
					// behaviour first.
					if (movementBehaviour != null) {
						movementBehaviour.detachSelf();
						movementBehaviour.onUnbind();
						movementBehaviour = null;
					}
				}
			});
		}
	}

	/**
	 * Unregisters buff, then detaches it. This must be called, otherwise it
	 * still receives expire update.
	 * 
	 * @param buff buff to unregister and detach
	 */
	public void unregisterBuff(final Buff buff) {
		// unsafe call - must switch to update thread
		ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// finish runs before detaching so the buff stops before it leaves the creature.
				buff.finish();
				buff.destroyLink();
				detachChild(buff);
			}
		});
	}
}
