/*
 * Store row for a theme. It inflates the theme layout, shows the name and a preview drawable
 * resolved by name, and renders a description whose text depends on whether the theme is bought or
 * unlocked. setDescription is public so the row can be refreshed after that state changes.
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
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.themes.ThemeDef;

public class ThemeItem extends RelativeLayout
{

	private TextView name;
	private ImageView image;
	private TextView description;
	private ThemeDef def;

	public ThemeItem(Context context)
	{
		super(context);
	}

	public ThemeItem(Context context, ThemeDef def)
	{
		super(context);
		
		this.def = def;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.store_theme_item, this);

		this.name = (TextView) view.findViewById(R.id.themeName);
		this.image = (ImageView) view.findViewById(R.id.themeImage);
		this.description = (TextView) view.findViewById(R.id.themeDescription);

		this.name.setText(def.name);
		setDescription();
		// The drawable id is looked up from "package:drawable/name" at run time.
		image.setImageResource(this.getResources().getIdentifier(context.getPackageName() + ":drawable/" + def.previewResourceName, null, null));
		this.name.setMinimumWidth((int) ResourceManager.CAMERA_WIDTH / 2);
		this.description.setMaxWidth((int) ResourceManager.CAMERA_WIDTH / 2);
		image.setMaxWidth((int) ResourceManager.CAMERA_WIDTH / 2);
		image.setAdjustViewBounds(true);
	}

	public void setDescription()
	{
		// A bought theme shows just its description. Otherwise a positive gene cost is shown; if
		// there is none, a positive XP requirement is checked instead.
		if (def.bought)
			description.setText(def.description);
		else
			if (def.geneCost.getValue() > 0)
				description.setText("Cost:\n" + def.geneCost + "\n" + def.description);
			else
				if (def.xpRequired.getValue() > 0)
				{
					// Reaching the XP requirement unlocks the theme for free: an xpRequired of 500
					// with 600 XP sets bought and shows the plain description.
					if (def.xpRequired.getValue() <= Resources.getInstance().getXP().getValue())
					{
						def.bought = true;
						description.setText(def.description);
					}
					else
						description.setText("Required:\n" + def.xpRequired + "\n" + def.description);
				}

	}
}
