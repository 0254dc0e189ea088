/*
 * Themes store page that lists themes separated by thin divider lines. Each tap decides whether to
 * offer a purchase, offer to set the theme, or explain a shortfall. Purchases go through the
 * store. A bought theme can be applied at once, which instantiates its background class for the
 * scene and records the choice in the store's themes. After a purchase, the item's description and
 * the currency text are refreshed.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.ThemeItem;
import sk.calbelix.vitalionevolution.store.themes.ThemeDef;
import sk.calbelix.vitalionevolution.store.themes.Themes;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;

public class StoreThemesFragment extends ManagedFragment {

	private LinearLayout scrollLayout;

	/**
	 * Only applies the theme; nothing is charged here.
	 */
	public void confirmSetTheme(final ThemeDef theme) {
		final EvolutionScene scene = ResourceManager.getInstance().scene;
		final ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(activity);

		builder.setMessage("Do you want to set theme " + theme.name + "?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				setBackground(scene, theme);

			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {}
		});

		builder.show();
	}

	public void confirmation(final ThemeDef theme, final ThemeItem item) {
		final EvolutionScene scene = ResourceManager.getInstance().scene;
		final ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(activity);

		// geneCost is joined into the message through its string form.
		builder.setMessage("Do you want to buy item for " + theme.geneCost + "?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// If buyTheme throws, the exception is swallowed and the later steps are skipped,
				// so the item and the currency text stay unchanged.
				try {
					Store.getInstance().buyTheme(theme);
					setDescription(item);
					activity.updateCurrencyText();
				} catch (final InsufficientResourcesException e) {
				}

			}
		});

		// Buys and applies in one step; the theme is applied only after the purchase succeeds.
		builder.setNeutralButton("Yes and set theme", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				try {

					Store.getInstance().buyTheme(theme);
					setBackground(scene, theme);
					setDescription(item);
					activity.updateCurrencyText();
				} catch (final InsufficientResourcesException e) {
				}

			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {}
		});

		builder.show();

	}

	public void insufficientGenes(final ThemeDef theme) {

		final ManagedAlertDialog.Builder b = new ManagedAlertDialog.Builder(activity);
		b.setMessage("You don't have enough genes. Required:\n" + theme.geneCost);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {}
		});
		b.show();
	}

	public void insufficientXP(final ThemeDef theme) {

		final ManagedAlertDialog.Builder b = new ManagedAlertDialog.Builder(activity);
		b.setMessage("You don't have enough XP. Required:\n" + theme.xpRequired);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
			}
		});
		b.show();
	}

	@Override
	public View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.sub_store_fragment_themes, container, false);

		this.scrollLayout = (LinearLayout) v.findViewById(R.id.itemPicker);

		final Themes themes = Store.getInstance().themes;

		for (int i = 0; i < themes.getThemesCount(); i++) {

			// Dividers go only between items, so n themes get n-1 lines; each line is 1 px wide
			// and full height, with 10 px side and bottom margins.
			if (i > 0) {
				final View line = new View(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(10, 0, 10, 10);
				line.setLayoutParams(params);
				line.setBackgroundColor(0xFF38C0F4);
				scrollLayout.addView(line);
			}

			final ThemeDef theme = themes.getThemeByIndex(i);
			final ThemeItem item = new ThemeItem(activity, theme);

			// set the listener event
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Decision order: a bought theme is simply offered for setting. An unbought
					// theme with a gene cost needs enough genes, checked here before the store's
					// own check, and its XP is not looked at. With no gene cost, any XP
					// requirement must be met, and a theme with neither requirement can be set
					// freely. Example: cost 0, XP required 200 and player XP 150 leads to the XP
					// dialog.
					if (!theme.bought) {

						if (theme.geneCost.getValue() > 0) {

							if (theme.geneCost.getValue() <= Resources.getInstance().getGenes().getValue()) {
								confirmation(theme, item);
							}

							else {
								insufficientGenes(theme);
							}

						}

						else {
							if (theme.xpRequired.getValue() > 0) {

								if (theme.xpRequired.getValue() <= Resources.getInstance().getXP().getValue()) {
									confirmSetTheme(theme);
								}

								else {
									insufficientXP(theme);
								}
							}

							else {
								confirmSetTheme(theme);
							}

						}

					} else {
						confirmSetTheme(theme);
					}

				}

			});

			// add the item
			this.scrollLayout.addView(item);
		}

		return v;
	}

	/**
	 * Instantiates the theme class through its no-argument constructor; if that fails, the trace
	 * is printed and neither the scene nor the store's recorded background changes.
	 */
	public void setBackground(final EvolutionScene scene, final ThemeDef theme) {

		try {
			scene.setBackground(theme.clazz.newInstance());
			Store.getInstance().themes.setBackground(theme.clazz);
		} catch (final java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called after each purchase so the item's text shows its new state.
	 */
	public void setDescription(final ThemeItem item) {
		item.setDescription();
	}

}
