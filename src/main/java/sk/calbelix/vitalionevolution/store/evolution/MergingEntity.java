/*
 * Shows an animated placeholder that spins slowly, emits fading goo particles and displays the
 * elapsed time beside it, then builds a creature of the given class when its timer fires. The
 * constructor centers the sprite on the given point, reads the size and time-display preferences,
 * and attaches the particle system directly to the scene. The time text is attached and detached
 * together with this entity. timePast, duration and the onTimePassed callback come from
 * AnimatedTimedGameObject. Removal goes through remove, which fades the entity out over one
 * second; the base remove then runs from onModifierFinished.
 */
package sk.calbelix.vitalionevolution.store.evolution;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.gameobjects.AnimatedTimedGameObject;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

public class MergingEntity extends AnimatedTimedGameObject implements IEntityModifier.IEntityModifierListener
{
	/**
	 * The constructor reads ResourceManager.merging directly because field initializers run only
	 * after super returns.
	 */
	private TiledTextureRegion merging = ResourceManager.merging;
	private Scene scene;
	private Class<? extends Creature> creatureClass;
	/**
	 * Rotation step in degrees applied on every update.
	 */
	private float angle;
	private boolean positive;
	/**
	 * The size preference is a percentage, so 0.01 * size gives the scale: 1.5 at the default of
	 * 150.
	 */
	private float size;
	
	private BatchedSpriteParticleSystem particleSystem;
	
	private Text text;
	
	public MergingEntity(float pX, float pY, float rotation, Scene scene, Class<? extends Creature> creatureClass, float duration)
	{
		// Subtracting half the region size makes (pX, pY) the sprite's center rather than its
		// top-left corner.
		super(pX - ResourceManager.merging.getWidth() / 2, pY - ResourceManager.merging.getHeight() / 2, rotation, ResourceManager.merging);
		
		this.scene = scene;

		this.creatureClass = creatureClass;
		this.duration = duration;
		
		init();

		Random rnd = new Random();
		// nextInt(2) gives 0 or 1, so the angle is 1/30 or 1/15 of a degree per update. Because
		// the step is applied per frame, spin speed follows the frame rate.
		angle = (rnd.nextInt(2) + 1 ) / 30f;
		positive = rnd.nextBoolean();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
		size = prefs.getInt(EvolutionScene.VITALION_SIZE, 150);
		
		// Fades in from transparent to 0.8 alpha over one second.
		registerEntityModifier(new AlphaModifier(1, 0, 0.8f));
		
		// The emitter is fixed at the entity's center at construction time, with radius 10, and
		// does not follow the entity if it moves later.
		final CircleParticleEmitter particleEmitter = new CircleParticleEmitter(this.getX() + merging.getWidth() / 2, this.getY() + merging.getHeight() / 2, 10);
		// Spawns 5 to 10 particles per second with at most 20 alive at once.
		particleSystem = new BatchedSpriteParticleSystem(particleEmitter, 5f, 10, 20, ResourceManager.goo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Each particle gets a random acceleration between -100 and 100 on both axes.
		particleSystem.addParticleInitializer( new AccelerationParticleInitializer<>(100, -100, 100, -100));
		particleSystem.addParticleInitializer( new ExpireParticleInitializer<>(2));
		// Particle scale runs from 1.5x to 3x the creature scale; at size 150 that is 2.25 to 4.5.
		particleSystem.addParticleInitializer( new ScaleParticleInitializer<>(1.5f * size * 0.01f, 3 * size * 0.01f));
		// Alpha falls from 1 to 0 over the two-second lifetime set by the expire initializer, so
		// particles are invisible by the time they expire.
		particleSystem.addParticleModifier( new AlphaParticleModifier<>(0, 2, 1, 0));
		
		// The particle system is attached to the scene rather than to this entity, so it does not
		// rotate with the sprite and outlives the sprite's removal; onTimePassed detaches it
		// later.
		scene.attachChild(particleSystem);
		
		Engine engine = ResourceManager.getInstance().engine;
		
		text = new Text(0, 0, ResourceManager.font, "0", 50, new TextOptions(HorizontalAlign.CENTER), engine.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
					// Splits timePast into units. With timePast 3725, seconds is 5, minutes is 62
					// % 60 = 2 and hours is 1, giving 1h2m5s. Below one second no branch matches,
					// so the previous text stays, initially 0.
					int seconds = (int) (timePast % 60);
					float minutesTemp = timePast / 60;
					int minutes = (int) (minutesTemp % 60);
					int hours = (int)(minutesTemp / 60);
					
					if (hours > 0) this.setText(hours + "h" + minutes + "m" + seconds + "s");
					else if (minutes > 0) this.setText(minutes + "m" + seconds + "s");
					else if (seconds > 0) this.setText(seconds + "s");
					
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Places the text 50 to the right of the sprite's left edge and centers it vertically on
		// the sprite, using the height of the initial 0 text.
		text.setPosition(this.getX()+50, this.getY()+ 
				merging.getHeight() / 2 - text.getHeight() / 2
				);
		text.setVisible(prefs.getBoolean(EvolutionScene.SHOW_TIME, true));
		
		setRotation(rotation);
	}

	public Class<? extends Creature> getMergingCreature()
	{
		return creatureClass;
	}
	
	public BatchedSpriteParticleSystem getParticleSystem()
	{
		return particleSystem;
	}
	
	public Text getText()
	{
		return text;
	}
	
	@Override
	public void onAttached()
	{
		super.onAttached();
		// The text is a child of the scene, not of this entity, so it stays upright while the
		// sprite spins. Attaching it here and detaching it in onDetached keeps it on screen
		// exactly while the entity is attached.
		scene.attachChild(text);
	}
	
	@Override
	public void onDetached()
	{
		super.onDetached();
		text.detachSelf();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (positive) setRotation(getRotation() + angle);
		else setRotation(getRotation() - angle);
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		// Only the FadeOutModifier from remove is registered with this listener; the alpha and
		// scale modifiers have none. This therefore runs when the fade ends and calls the base
		// remove.
		super.remove();
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onTimePassed()
	{
		float X = this.getX() + this.getWidth()/2;
		float Y = this.getY() + this.getHeight()/2;
		
		// The new creature appears at the sprite's current center, computed from its unscaled
		// width and height.
		Creature c = CreatureBuilder.build(creatureClass, X, Y, 0);
		
		scene.attachChild( c );
		
		// stop spawning particles after a second, then detach the system once the rest have faded;
		// the second timer runs on the scene, as this entity is removed after its one second fade
		this.registerUpdateHandler( new TimerHandler(1, new ITimerCallback()
		{                      
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler)
		    {
		    	particleSystem.setParticlesSpawnEnabled(false);
		    	scene.registerUpdateHandler( new TimerHandler(3, new ITimerCallback()
		    	{
		    	    @Override
		    	    public void onTimePassed(final TimerHandler pTimerHandler)
		    	    {
		    	        // The timer unregisters itself, so the scene timer fires only once.
		    	        scene.unregisterUpdateHandler(pTimerHandler);
			            // Detaching goes through ResourceManager.runOnUpdateThread rather than
			            // happening directly inside the timer callback.
			            ResourceManager.getInstance().runOnUpdateThread(new Runnable()
			            {
			            @Override
			            public void run()
			            {
			            	particleSystem.detachSelf();
			            }
			            });
		    	    }
		    	}));
		    }
		}));
	}
	
	@Override
	public void remove()
	{
		// Fades out over one second with this entity as the listener; the entity stays attached
		// until onModifierFinished calls the base remove.
		this.registerEntityModifier(new FadeOutModifier(1, this));
	}
	
	public void startGrowth()
	{
		// Scales from the current scale to the preferred size (1.5 at 150) over timePast seconds,
		// around the current scale center.
		this.registerEntityModifier(new ScaleAtModifier(timePast, this.getScaleX(), 0.01f * size, this.getScaleCenterX(), this.getScaleCenterY()));
	}
}
