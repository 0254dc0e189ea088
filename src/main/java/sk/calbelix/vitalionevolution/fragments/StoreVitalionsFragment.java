/*
 * Builds the evolution tree tab from Store's tree and from the running scene, which is taken from
 * ResourceManager when the view is created. showTiers rebuilds every row from scratch. It runs
 * again after an unlock and whenever a creature dialog closes, so the button states follow the
 * latest genes, XP and creature counts. A dialog's positive button buys with genes when the buy
 * cost is above zero and starts a merge when it is zero; its neutral button sells the largest
 * adult. Each purchase, unlock or sale refreshes the store's currency text.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.creatures.Creature;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.evolution.CreatureDef;
import sk.calbelix.vitalionevolution.store.evolution.Evolution;
import sk.calbelix.vitalionevolution.store.evolution.EvolutionPrice;
import sk.calbelix.vitalionevolution.store.evolution.Tier;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;
import sk.calbelix.vitalionevolution.ui.android.ManagedButton;
import sk.calbelix.vitalionevolution.ui.android.ManagedTextView;
import sk.calbelix.vitalionevolution.ui.android.ManagedToast;

/**
 * Store tab with the evolution tree: a row per tier (unlocked with XP once available) with a
 * button per creature. A creature's dialog buys it (genes, or a merge of its ancestors) and sells
 * its adults.
 */
public class StoreVitalionsFragment extends ManagedFragment {

	/**
	 * Indexed by tier index. showTiers only walks indices 0 to 5, so a tier with a higher index
	 * would get no row.
	 */
	private static final int[] TIER_IMAGES = { R.drawable.tree_01, R.drawable.tree_02, R.drawable.tree_03, R.drawable.tree_04,
			R.drawable.tree_05, R.drawable.tree_06 };

	private LinearLayout scrollLayout;
	private EvolutionScene scene;

	@Override
	public View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.sub_store_fragment_vitalions, container, false);
		scrollLayout = (LinearLayout) v.findViewById(R.id.scrollLayout);
		scene = ResourceManager.getInstance().scene;
		showTiers();
		return v;
	}

	/**
	 * Lists the tiers by index, the top branch before the bottom one.
	 */
	private void showTiers() {
		// Old rows are removed first, so repeated calls do not stack duplicates.
		scrollLayout.removeAllViews();
		final List<Tier> tiers = Store.getInstance().tree.getTiers();
		// The loop scans the whole tier list once per index, which orders the rows by index; tiers
		// that share an index keep their list order.
		for (int index = 0; index < TIER_IMAGES.length; index++)
			for (Tier tier : tiers)
				if (tier.getTierIndex() == index)
					scrollLayout.addView(tierRow(tier));
	}

	/**
	 * The tier's image shows its state: its tree picture when unlocked, an open lock when it can be
	 * unlocked, else a closed lock. Creature buttons glow when the creature can be bought now.
	 */
	private View tierRow(final Tier tier) {
		final LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);

		final ImageView image = new ImageView(activity);
		row.addView(image);
		final TextView text = new ManagedTextView(activity);
		text.setText("Tier " + tier.getTierIndex());
		row.addView(text);

		if (tier.isUnlocked()) {
			image.setImageResource(TIER_IMAGES[tier.getTierIndex()]);
		} else {
			text.append("\n" + tier.getRequiredXP() + " XP");
			if (tier.isAvailable()) {
				image.setImageResource(R.drawable.shop_lock);
				final Button unlock = new ManagedButton(activity);
				unlock.setText("Unlock");
				unlock.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// After unlocking, the currency is refreshed and all rows are rebuilt, so
						// the new tier's creature buttons become enabled.
						tier.unlock();
						activity.updateCurrencyText();
						showTiers();
					}
				});
				row.addView(unlock);
			} else {
				image.setImageResource(R.drawable.locked);
			}
		}

		for (int i = 0; i < tier.getSize(); i++) {
			final CreatureDef def = tier.getCreatureDef(i);
			final Button button = new ManagedButton(activity);
			button.setText(def.clazz.getSimpleName());
			// Buttons of a locked tier stay disabled; the dialog opens only for unlocked tiers.
			button.setEnabled(tier.isUnlocked());
			button.setBackgroundResource(!tier.isUnlocked() ? R.drawable.hexagon_button_disabled
					: canBuy(def) ? R.drawable.hexagon_button_glow : R.drawable.hexagon_button_basic);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCreature(def);
				}
			});
			row.addView(button);
		}
		return row;
	}

	private boolean canBuy(CreatureDef def) {
		// With a positive cost, the rule is affordability: a cost of 50 with exactly 50 genes
		// counts as buyable. A zero cost means the creature is merge-only, so it counts as buyable
		// when the scene offers at least one evolution for it.
		if (def.buyCost.getValue() > 0)
			return def.buyCost.getValue() <= Resources.getInstance().getGenes().getValue();
		return !Evolution.getEvolutions(scene, def).isEmpty();
	}

	/**
	 * The creature's dialog: its counts at max, 90% and 80% size, and buying or selling one.
	 */
	private void showCreature(final CreatureDef def) {
		final View view = activity.getLayoutInflater().inflate(R.layout.evolution_dialog, null);
		// A zero buy cost marks a creature made only by merging. Only a positive sell cost adds
		// the Sell button.
		final boolean merged = def.buyCost.getValue() == 0;
		final boolean sellable = def.sellCost.getValue() > 0;

		((TextView) view.findViewById(R.id.evolutionTitle)).setText(def.clazz.getSimpleName());
		((TextView) view.findViewById(R.id.evolutionDescription)).setText(def.description);

		final StringBuilder cost = new StringBuilder();
		if (merged) {
			cost.append("Merge of:");
			for (EvolutionPrice price : def.ancestors)
				cost.append(" ").append(price.number).append("x ").append(price.ancestor.getSimpleName());
		} else {
			cost.append("Cost: ").append(def.buyCost);
		}
		if (sellable)
			cost.append("\nSells for: ").append(def.sellCost).append(" at max size");
		((TextView) view.findViewById(R.id.evolutionCost)).setText(cost);

		final EvolutionScene.CategoryEntity category = scene.findCreaturesByClass(def.clazz);
		// There is no category when the scene holds none of this class, so all three counts show
		// 0.
		final boolean none = category == null;
		((TextView) view.findViewById(R.id.evolutionCountMax)).setText("At max size: " + (none ? 0 : category.getCreatureCountAtMaxSize()));
		((TextView) view.findViewById(R.id.evolutionCount90)).setText("At 90% size: " + (none ? 0 : category.getCreatureCountAt90PercentSize()));
		((TextView) view.findViewById(R.id.evolutionCount80)).setText("At 80% size: " + (none ? 0 : category.getCreatureCountAt80PercentSize()));

		final ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(activity);
		builder.setView(view);
		builder.setPositiveButton(merged ? "Merge" : "Buy", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (merged)
					merge(def);
				else
					buy(def);
			}
		});
		if (sellable)
			builder.setNeutralButton("Sell", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					TutorialManager.showSellVitalionsTutorial();
					sell(def);
				}
			});
		builder.setNegativeButton("Close", null);
		// This runs however the dialog closes, whether by a button or by back. Rebuilding the rows
		// refreshes the glow and lock states after a buy, merge or sale.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				showTiers();
			}
		});
		builder.show();
	}

	private void buy(CreatureDef def) {
		try {
			// When the genes are short, the exception skips the currency refresh and only a dialog
			// with the required cost is shown.
			Store.getInstance().buyCreature(def);
			activity.updateCurrencyText();
		} catch (InsufficientResourcesException e) {
			final ManagedAlertDialog.Builder b = new ManagedAlertDialog.Builder(activity);
			b.setMessage("You don't have enough genes. Required:\n" + def.buyCost);
			b.setPositiveButton("OK", null);
			b.show();
		}
	}

	/**
	 * Starts one merge of the creature's ancestors in the scene.
	 */
	private void merge(CreatureDef def) {
		final List<Evolution> evolutions = Evolution.getEvolutions(scene, def);
		if (evolutions.isEmpty()) {
			// The toast appears only when the tutorial call returns false.
			if (!TutorialManager.showBuyVitalionsTutorial())
				ManagedToast.makeText(activity, "Not enough adult vitalions to merge", Toast.LENGTH_SHORT).show();
		} else {
			// When several evolutions are possible, only the first one in the list is started.
			scene.evolve(evolutions.get(0));
			TutorialManager.showBuyVitalionSuccessTutorial();
		}
	}

	/**
	 * Sells the biggest adult: the full price at max size, 90% or 80% of it at 90% or 80% size.
	 */
	private void sell(CreatureDef def) {
		final EvolutionScene.CategoryEntity category = scene.findCreaturesByClass(def.clazz);
		if (category != null) {
			// Each list is null when the category is empty.
			final List<List<Creature>> sizes = Arrays.asList(category.getCreaturesAtMaxSize(), category.getCreaturesAt90PercentSize(),
					category.getCreaturesAt80PercentSize());
			// The index i ranks sizes: 0 is max, 1 is 90% and 2 is 80%, so the largest adults are
			// sold first.
			for (int i = 0; i < sizes.size(); i++) {
				final List<Creature> adults = sizes.get(i);
				if (adults != null && !adults.isEmpty()) {
					final Creature creature = adults.get(0);
					// Removal waits for the update thread; being picked keeps the creature out of
					// the counts and of a second sale until then.
					creature.setPickedForEvolution(true);
					// The price scales by (10 - i) / 10. For example, a sell cost of 30 gives 30
					// at max, 30 * 9 / 10 = 27 at 90% and 30 * 8 / 10 = 24 at 80%.
					final Resources.Gene price = new Resources.Gene(def.sellCost.getValue() * (10 - i) / 10);
					Store.getInstance().sellCreature(creature, price);
					activity.updateCurrencyText();
					ManagedToast.makeText(activity, "Sold " + def.clazz.getSimpleName() + " for " + price, Toast.LENGTH_SHORT).show();
					// Only one creature is sold per click.
					return;
				}
			}
		}
		// Reached when the class has no category, or when all three size lists are null or empty.
		ManagedToast.makeText(activity, "No adult " + def.clazz.getSimpleName() + " to sell", Toast.LENGTH_SHORT).show();
	}
}
