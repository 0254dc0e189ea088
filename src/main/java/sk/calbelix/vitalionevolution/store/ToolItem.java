/*
 * Store row for a tool. It inflates the tool layout into itself and fills in the name, a drawable
 * looked up by resourceName, and a fixed text made of the gene cost and the description. Unlike
 * ThemeItem, the text is set once and never refreshed.
 */
package sk.calbelix.vitalionevolution.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.store.tools.ToolDef;

public class ToolItem extends RelativeLayout
{
	private TextView name;
	private ImageView image;
	private TextView description;
	
	public ToolItem(Context context)
	{
		super(context);
	}
	
	public ToolItem(Context context, ToolDef def)
	{
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.store_tool_item, this);
		
		this.name = (TextView) view.findViewById(R.id.toolName);
		this.image = (ImageView) view.findViewById(R.id.toolImage);
		this.description = (TextView) view.findViewById(R.id.toolDescription);
		
		this.name.setText(def.name);
		image.setImageResource(this.getResources().getIdentifier(context.getPackageName()+":drawable/" + def.resourceName, null, null));
		// The text is "Cost:", then the gene value, then the description, each on its own line.
		this.description.setText("Cost:\n" + def.geneCost + "\n" + def.description);
		this.name.setMinimumWidth((int)ResourceManager.CAMERA_WIDTH/2);
		this.description.setMaxWidth((int)ResourceManager.CAMERA_WIDTH/2);
	}
}
