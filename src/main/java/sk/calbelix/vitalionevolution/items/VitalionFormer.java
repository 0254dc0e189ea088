/*
 * Usable item with three uses, refilling on the default ten-second cooldown, that forms a Prymo
 * creature. Activating it attaches an invisible VitalionFormerObject, whose constructor starts a
 * swirl of food-texture particles around its centre. When onTimePassed runs, it builds the Prymo
 * at the object's centre, stops new particles, and detaches the system two seconds later, once the
 * last particles have expired.
 */
package sk.calbelix.vitalionevolution.items;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.creatures.specific.Prymo;
import sk.calbelix.vitalionevolution.gameobjects.TimedGameObject;
import sk.calbelix.vitalionevolution.inventory.UsableItem;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.utils.CreatureBuilder;

public class VitalionFormer extends UsableItem {
	
	public VitalionFormer(EvolutionScene scene) {
		super(scene);
		
		initItem("Vitalion Former", "Formes vitalion after time passes", ResourceManager.eggTexture, 3);
	}
	
	@Override
	public void activate(float x, float y) {
		// Unlike the egg, the point becomes the object's corner, not its centre.
		scene.attachChild(new VitalionFormerObject(x, y, 0));
	}
	
	public class VitalionFormerObject extends TimedGameObject {
		
		private BatchedSpriteParticleSystem particleSystem;
		
		public VitalionFormerObject(float x, float y, float rotation) {
			super(x, y, rotation, ResourceManager.eggTexture);
			
			// Fully transparent, so only the particles show where the creature will form.
			setAlpha(0);
			
			duration = 5;
			
			init();
			
			float posX = getX()+getWidth()/2;
			float posY = getY()+getHeight()/2;
			
			CircleParticleEmitter emitter = new CircleParticleEmitter(posX, posY, 50);
			
			// Emits 50 particles per second within radius 50, with at most 150 alive. Each lives
			// two seconds while growing from scale 0 toward 0.5 over three, so it expires at about
			// 0.33.
			particleSystem = new BatchedSpriteParticleSystem(emitter, 50.0f, 50.0f, 150, ResourceManager.food04Texture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	        
	        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(25f, -25f, 25f, -25f));
	        particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2f));
	        
	        particleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.0f, 3.0f, 0, 0.5f));
	        
	        VitalionFormer.this.scene.attachChild(particleSystem);
		}
		
		@Override
		public void onTimePassed() {
			// Centre of the object, from its corner position and texture size.
			Creature creature = CreatureBuilder.build(Prymo.class, getX()+getWidth()/2, getY()+getHeight()/2, 0);
			VitalionFormer.this.scene.attachChild(creature);
			
			particleSystem.setParticlesSpawnEnabled(false);
			// The system leaves the scene once its last particles have expired.
			VitalionFormer.this.scene.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Fires once; the detach is queued to the update thread.
					VitalionFormer.this.scene.unregisterUpdateHandler(pTimerHandler);
					ResourceManager.getInstance().runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							particleSystem.detachSelf();
						}
					});
				}
			}));
		}
	}
}
