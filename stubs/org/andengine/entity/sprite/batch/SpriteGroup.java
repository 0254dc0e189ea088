// Stand-in for AndEngine's SpriteGroup: an entity holding up to its capacity of sprites of one texture;
// with nothing drawn, submit() has nothing to do.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {
	private final int capacity;

	public SpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
		capacity = pCapacity;
	}

	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if (!(pEntity instanceof Sprite)) {
			throw new IllegalArgumentException("A SpriteGroup can only handle children of type Sprite.");
		}
		if (getChildCount() >= capacity) {
			throw new IllegalStateException("This SpriteGroup has already reached its capacity (" + capacity + ") !");
		}
		// Unlike AndEngine, a child's texture is not checked here.
		super.attachChild(pEntity);
	}

	public void submit() {
	}
}
