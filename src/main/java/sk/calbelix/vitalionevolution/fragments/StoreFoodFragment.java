/*
 * Food store page that lists one item per food definition and, on a tap, opens a dialog where the
 * player picks a pack size with a radio button. The chosen position is kept in the index field.
 * The dialog's OK handler uses that position both to charge the matching gene cost and to work out
 * how much food to give the scene's feeder. When the purchase fails for lack of genes, a second
 * dialog shows the required cost.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.gameutilities.Feeder;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.store.FoodItem;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.food.FoodDef;
import sk.calbelix.vitalionevolution.store.food.FoodStore;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;
import sk.calbelix.vitalionevolution.ui.android.ManagedRadioButton;

public class StoreFoodFragment extends ManagedFragment {

	private LinearLayout scrollLayout;
	private Feeder feeder;
	/**
	 * Selected pack position, shared between the radio buttons and the OK handler; reset to 0
	 * whenever a picker opens.
	 */
	private int index;

	public void countPicker(final FoodDef food) {

		final View foodPicker = activity.getLayoutInflater().inflate(R.layout.food_count_picker,
				(ViewGroup) activity.getCurrentFocus(), false);
		ManagedAlertDialog.Builder builder = new ManagedAlertDialog.Builder(activity);

		builder.setView(foodPicker);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					Store.getInstance().buyFood(food, index);
					// Pack sizes grow tenfold from 100: index 0 gives 10^2 = 100 and index 2 gives
					// 10^4 = 10000, matching the radio labels. This line runs only if buyFood did
					// not throw, so food is never added without payment.
					feeder.addFood(food.clazz, (int) Math.pow(10, index + 2));
					activity.updateCurrencyText();
					TutorialManager.showBuyFoodTutorial();
				} catch (InsufficientResourcesException e1) {
					ManagedAlertDialog.Builder b1 = new ManagedAlertDialog.Builder(activity);
					b1.setMessage("You don't have enough genes. Required:\n" + food.geneCost[index]);
					b1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {}
					});
					b1.show();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {}
		});

		// The dialog is shown before its radio buttons exist; they still appear because the view
		// already on screen is filled in place.
		builder.show();

		final TextView foodText = (TextView) foodPicker.findViewById(R.id.foodText);
		final RadioGroup radioGroup = (RadioGroup) foodPicker.findViewById(R.id.radioGroup);

		foodText.setText(food.name);

		// Label multiplier: 100 for the first option and ten times more for each option after it,
		// in step with the amount added on OK.
		int CurrentMulti = 100;

		for (int i = 0; i < food.geneCost.length; i++) {

			final ManagedRadioButton newRadioButton = new ManagedRadioButton(activity);
			newRadioButton.setText(CurrentMulti + "x for " + food.geneCost[i]);
			// Captures this button's position; the local shadows the field, which is therefore set
			// through StoreFoodFragment.this.
			final int index = i;
			newRadioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StoreFoodFragment.this.index = index;
				}
			});
			CurrentMulti *= 10;
			radioGroup.addView(newRadioButton);

			// The first option is checked and selected by default, so pressing OK without a tap
			// buys the smallest pack.
			if (i == 0) {
				newRadioButton.setChecked(true);
				StoreFoodFragment.this.index = 0;
			}

		}

	}

	@Override
	public View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.sub_store_fragment_food, container, false);

		this.scrollLayout = (LinearLayout) v.findViewById(R.id.itemPicker);
		// The feeder is looked up once per view creation and reused by every purchase.
		this.feeder = ResourceManager.getInstance().scene.getFeeder();

		final FoodStore foodStore = Store.getInstance().food;
		for (int i = 0; i < foodStore.getFoodCount(); i++) {
			final FoodDef food = foodStore.getFoodByIndex(i);
			final FoodItem item = new FoodItem(activity, food);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					countPicker(food);
				}

			});
			scrollLayout.addView(item);
		}

		return v;
	}

}
