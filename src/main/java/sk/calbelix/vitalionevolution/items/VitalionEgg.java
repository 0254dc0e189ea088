/*
 * Usable item holding one egg, which refills after a cooldown of 43200 seconds. Activating it
 * attaches a VitalionEggObject centred on the touch point. When the object's onTimePassed runs, it
 * bursts shell fragments as particles; one second later it stops spawning them and builds three
 * Prymo creatures at the egg's centre. The object's remove fades the egg out and shows the
 * dividing tutorial, and the finished fade removes the egg and later detaches the particle system.
 */
package sk.calbelix.vitalionevolution.items;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameobjects.ObjectShape;
import sk.calbelix.vitalionevolution.gameobjects.TimedGameObject;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

public class VitalionEgg extends UsableItem {
	
	/**
	 * Read when the item is built; activate uses its size to centre the object, and the inner
	 * object draws it.
	 */
	private TextureRegion egg = ResourceManager.eggTexture;
	
	public VitalionEgg(EvolutionScene scene) {
		super(scene);
		
		cooldown = 43200;//time in seconds after which is new vitalion egg
		initItem("Vitalion Egg", "Vitalion will be born after time passes", ResourceManager.eggTexture, 1);
	}
	
	@Override
	public void activate(float x, float y) {
		// Subtracting half the texture size puts the egg's centre, not its corner, on the point.
		scene.attachChild(new VitalionEggObject(x-egg.getWidth()/2, y-egg.getHeight()/2, 0));
	}
	
	public class VitalionEggObject extends TimedGameObject implements IEntityModifier.IEntityModifierListener {
		
		private BatchedSpriteParticleSystem particleSystem;
		/**
		 * Vitalion size setting read from preferences, default 100, treated as a percentage for
		 * the egg and fragment scale.
		 */
		private int size;
		
		public VitalionEggObject(float x, float y, float rotation) {
			super(x, y, rotation, egg);
			
			duration = 5;
			
			createObject(false, false, BodyDef.BodyType.KinematicBody, ObjectShape.CIRCLE, true);
			init();
			
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().context);
			size = preferences.getInt(EvolutionScene.VITALION_SIZE, 100);
			// Scale runs from 0.5 at size 0 to 1.0 at size 100; for example, size 60 gives
			// 0.01*60*0.5+0.5 = 0.8.
			setScale((float) (0.01 * size * 0.5 + 0.5));
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Runs once the fade-out ends; the particle system is detached three seconds later,
			// once the last fragments have had time to expire. The timer runs on the scene, as the
			// removed egg is no longer updated.
			super.remove();
			
			VitalionEgg.this.scene.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Unregisters itself so the timer fires once; the detach is queued to the
					// update thread rather than done inside the handler.
					VitalionEgg.this.scene.unregisterUpdateHandler(pTimerHandler);
					ResourceManager.getInstance().runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							particleSystem.detachSelf();
						}
					});
				}
			}));
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		
		@Override
		public void onTimePassed() {
			// Picks the fragment spin at random: a speed in [0, 3), turning from 0 to 180 or back.
			final Random random = new Random();
			
			final float x = getX()+getWidth()/2;
			final float y = getY()+getHeight()/2;
			final float rotationSpeed = random.nextFloat()*3;
			final float startRotation, endRotation;
			if (random.nextBoolean()){
				startRotation = 0;
				endRotation = 180;
			}else{
				startRotation = 180;
				endRotation = 0;
			}
			
			CircleParticleEmitter emitter = new CircleParticleEmitter(x, y, 15);
			
			// Emits at 100 particles per second, but caps the live count at 5 fragments.
			particleSystem = new BatchedSpriteParticleSystem(emitter, 100.0f, 100.0f, 5, ResourceManager.eggFragment, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	        
	        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(50f, -50f, 50f, -50f));
	        particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(3f));
	        
	        // Fragment scale follows the size setting: 2.5 at size 100, 1.25 at size 50.
	        particleSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(2.5f * size * 0.01f));
	        // Fades each fragment from opaque to invisible over three seconds, matching its
	        // three-second lifetime.
	        particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0.0f, 3.0f, 1.0f, 0.0f));
	        particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0.0f, rotationSpeed, startRotation, endRotation));
	        
	        // Attached to the scene, not the egg, so the fragments outlive the egg's fade and
	        // removal.
	        VitalionEgg.this.scene.attachChild(particleSystem);
	        
	        registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					particleSystem.setParticlesSpawnEnabled(false);
					
					// Offsets by half the creature texture so each creature's centre lands on the
					// egg's centre; all three start on the same spot.
					float spawnX = x - ResourceManager.prymo.getWidth()/2;
					float spawnY = y - ResourceManager.prymo.getHeight()/2;
					
					for (int q = 0; q < 3; q++){
						Creature creature = CreatureBuilder.build(Prymo.class, spawnX, spawnY, 0);
						VitalionEgg.this.scene.attachChild(creature);
					}
				}
			}));
		}
		
		@Override
		public void remove() {
			// Fades out over one second instead of removing at once; as the listener, this object
			// gets onModifierFinished, which does the actual removal.
			registerEntityModifier(new FadeOutModifier(1, this));
			
			TutorialManager.showDividingTutorial();
		}
	}
}
