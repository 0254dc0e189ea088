package sk.calbelix.vitalionevolution.ui.andengine;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that reports clicks to its listener; the scene tests touches against enabled buttons.
 */
public class ButtonSprite extends Sprite
{
	private OnClickListener onClickListener;

	public ButtonSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public ButtonSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public OnClickListener getOnClickListener()
	{
		return onClickListener;
	}

	public void setOnClickListener(OnClickListener listener)
	{
		onClickListener = listener;
	}

	/** Nothing in the game disables a button. */
	public boolean isEnabled()
	{
		return true;
	}

	public interface OnClickListener
	{
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
