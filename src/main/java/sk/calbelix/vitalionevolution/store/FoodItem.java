/*
 * Builds one store row for a food definition. It inflates the shared tool-item layout into itself,
 * then fills in the name, a cost list and the description, and decodes the preview image from the
 * app's assets. Because the widget ids are the tool layout's, food rows and tool rows look alike.
 */
package sk.calbelix.vitalionevolution.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.food.FoodDef;

public class FoodItem extends RelativeLayout
{
	private TextView name;
	private ImageView image;
	private TextView description;
	
	public FoodItem(Context context)
	{
		super(context);
	}
	
	public FoodItem(final Context context, FoodDef def)
	{
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.store_tool_item, this);
		
		this.name = (TextView) view.findViewById(R.id.toolName);
		this.image = (ImageView) view.findViewById(R.id.toolImage);
		this.description = (TextView) view.findViewById(R.id.toolDescription);
		
		this.name.setText(def.name);
		
		StringBuilder s = new StringBuilder();
		// Each successive gene cost gets a tenfold larger multiplier, so two entries read "100x
		// for" the first cost and "1000x for" the second.
		int mult = 100;
		s.append("Cost:\n");
		for (Resources.Gene g : def.geneCost)
		{
			s.append(mult).append("x for ").append(g).append("\n");
			mult *=10;
		}
		
		this.description.setText(s.append(def.description).toString());

		InputStream istr = null;
		try 
		{
			// imagePath is an asset path rather than a drawable name. On IOException the stack
			// trace is printed and the image stays empty.
			istr = context.getAssets().open(def.imagePath);
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
			this.image.setImageBitmap(bitmap);
		} catch (IOException e) 
		{
			e.printStackTrace();
		} finally
		{
			// Once the stream has been opened, it is closed here on every path.
			if (istr != null)
			{
				try
				{
					istr.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		this.name.setMinimumWidth((int)ResourceManager.CAMERA_WIDTH/2);
		image.setMaxWidth((int)ResourceManager.CAMERA_WIDTH/2);
		image.setAdjustViewBounds(true);
		this.description.setMaxWidth((int)ResourceManager.CAMERA_WIDTH/2);
	}
}
