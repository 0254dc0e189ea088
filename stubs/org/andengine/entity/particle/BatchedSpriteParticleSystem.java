// Stand-in for AndEngine's BatchedSpriteParticleSystem: an entity that keeps its emitter (updated with it),
// rates, maximum, region, initializers, modifiers and spawn flag; no particles are simulated.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * The emitter becomes an update handler, so it is updated with this entity. The other settings are
 * only stored and never read, and the vertex buffer manager argument is ignored.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final IParticleEmitter emitter;
	private final float rateMinimum, rateMaximum;
	private final int particlesMaximum;
	private final ITextureRegion textureRegion;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> initializers = new ArrayList<>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> modifiers = new ArrayList<>();
	private boolean particlesSpawnEnabled = true;

	public BatchedSpriteParticleSystem(IParticleEmitter emitter, float rateMinimum, float rateMaximum, int particlesMaximum, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
		this.emitter = emitter;
		this.rateMinimum = rateMinimum;
		this.rateMaximum = rateMaximum;
		this.particlesMaximum = particlesMaximum;
		this.textureRegion = textureRegion;
		registerUpdateHandler(emitter);
	}

	public void addParticleInitializer(IParticleInitializer<UncoloredSprite> initializer) {
		initializers.add(initializer);
	}

	public void addParticleModifier(IParticleModifier<UncoloredSprite> modifier) {
		modifiers.add(modifier);
	}

	public void setParticlesSpawnEnabled(boolean enabled) {
		particlesSpawnEnabled = enabled;
	}
}
