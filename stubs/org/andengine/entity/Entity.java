// Stand-in for AndEngine's Entity: a scene tree node with position (top-left), rotation, scale about a
// scale centre, colour, visibility, update handlers, entity modifiers and children. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Holds a tree of entities whose parent links are set by attachChild and cleared by detachChild,
 * detachSelf and detachChildren; attaching an entity that already has a parent throws, so an
 * entity must be detached before it can move. The engine's per-frame update goes down this tree
 * from the scene, and setIgnoreUpdate(true) stops it at this entity and everything below it.
 * Colour, alpha, visibility and the culling flag are only stored, because nothing is drawn, and
 * alpha cannot be read back.
 */
public class Entity implements IEntity {
	private final List<IEntity> children = new ArrayList<IEntity>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private IEntity parent;

	private float x, y;
	private float rotation;
	private float scaleX = 1, scaleY = 1;
	private float scaleCenterX, scaleCenterY;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	private boolean visible = true;
	private boolean ignoreUpdate;
	private boolean cullingEnabled;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		x = pX;
		y = pY;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setX(float pX) {
		x = pX;
	}

	public void setY(float pY) {
		y = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	@Override
	public float getRotation() {
		return rotation;
	}

	@Override
	public void setRotation(float pRotation) {
		rotation = pRotation;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	@Override
	public void setScale(float pScale) {
		scaleX = pScale;
		scaleY = pScale;
	}

	public void setScale(float pScaleX, float pScaleY) {
		scaleX = pScaleX;
		scaleY = pScaleY;
	}

	public void setScaleX(float pScaleX) {
		scaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		scaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return scaleCenterX;
	}

	public float getScaleCenterY() {
		return scaleCenterY;
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		scaleCenterX = pScaleCenterX;
		scaleCenterY = pScaleCenterY;
	}

	public void setScaleCenterX(float pScaleCenterX) {
		scaleCenterX = pScaleCenterX;
	}

	public void setScaleCenterY(float pScaleCenterY) {
		scaleCenterY = pScaleCenterY;
	}

	public float getRed() {
		return red;
	}

	public float getGreen() {
		return green;
	}

	public float getBlue() {
		return blue;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}

	@Override
	public void setAlpha(float pAlpha) {
		alpha = pAlpha;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean pVisible) {
		visible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		ignoreUpdate = pIgnoreUpdate;
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
		cullingEnabled = pCullingEnabled;
	}

	@Override
	public IEntity getParent() {
		return parent;
	}

	@Override
	public void setParent(IEntity pEntity) {
		parent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return parent != null;
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return children.get(pIndex);
	}

	public IEntity getFirstChild() {
		return children.get(0);
	}

	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent!");
		}
		children.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (!children.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public void detachChildren() {
		IEntity[] detached = children.toArray(new IEntity[0]);
		children.clear();
		for (IEntity child : detached) {
			child.setParent(null);
			child.onDetached();
		}
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return updateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		entityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		entityModifiers.clear();
	}

	/** Rotation is left out: position and scale about the scale centre of each level up to the root. */
	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] local = parent == null ? new float[] { pX, pY } : parent.convertSceneToLocalCoordinates(pX, pY);
		local[0] = scaleCenterX + (local[0] - x - scaleCenterX) / scaleX;
		local[1] = scaleCenterY + (local[1] - y - scaleCenterY) / scaleY;
		return local;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!ignoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the update handlers, the entity modifiers (dropping finished ones), then the children. Each runs
	 * from a copy, so handlers may add or remove entries; a child detached during this pass is skipped.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler updateHandler : updateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier entityModifier : entityModifiers.toArray(new IEntityModifier[0])) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished()) {
				entityModifiers.remove(entityModifier);
			}
		}
		for (IEntity child : children.toArray(new IEntity[0])) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
