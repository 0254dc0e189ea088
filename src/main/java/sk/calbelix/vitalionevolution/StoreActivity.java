package sk.calbelix.vitalionevolution;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import sk.calbelix.vitalionevolution.fragments.CreditsFragment;
import sk.calbelix.vitalionevolution.fragments.ManagedFragment;
import sk.calbelix.vitalionevolution.fragments.StoreFoodFragment;
import sk.calbelix.vitalionevolution.fragments.StoreThemesFragment;
import sk.calbelix.vitalionevolution.fragments.StoreToolsFragment;
import sk.calbelix.vitalionevolution.fragments.StoreVitalionsFragment;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.managers.TutorialManager;
import sk.calbelix.vitalionevolution.resources.Resources;

/**
 * The store: XP and genes on top, then tabs (radio buttons in the layout, in the order of
 * {@link #tabs}) that swap the fragment shown below them.
 */
public class StoreActivity extends FragmentActivity {

	/**
	 * Position i must match the i-th radio button in the layout; the listeners and the first tab
	 * rely on that order.
	 */
	private final ManagedFragment[] tabs = { new StoreVitalionsFragment(), new StoreFoodFragment(), new StoreToolsFragment(),
			new StoreThemesFragment(), new CreditsFragment() };

	private TextView currency;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);

		currency = (TextView) findViewById(R.id.textView);

		final RadioGroup tabButtons = (RadioGroup) findViewById(R.id.radioGroup);
		// The radio group needs at least as many children as there are tabs, otherwise getChildAt
		// returns null.
		for (int i = 0; i < tabs.length; i++) {
			// A final copy is needed so each click listener keeps its own tab.
			final ManagedFragment tab = tabs[i];
			tabButtons.getChildAt(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Replacing the shown tab with itself would remove it and add it back with no container.
					if (!tab.isAdded())
						getSupportFragmentManager().beginTransaction().replace(R.id.tabhost, tab).commit();
				}
			});
		}
		// A restored activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			((RadioButton) tabButtons.getChildAt(0)).setChecked(true);
			// Only a fresh start adds the first tab; a restored activity would otherwise get a
			// second copy on top of the restored one.
			getSupportFragmentManager().beginTransaction().add(R.id.tabhost, tabs[0]).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Others can reach the store only while it is resumed.
		ResourceManager.getInstance().store = this;
		// The store has opened, so its buttons in the game may open it again.
		EvolutionScene.storeClicked = false;
		updateCurrencyText();
		TutorialManager.showWelcomeToStoreTutorial();
	}

	@Override
	protected void onPause() {
		// The reference is cleared before super.onPause, so nothing reaches a paused store.
		ResourceManager.getInstance().store = null;
		super.onPause();
	}

	public void updateCurrencyText() {
		// Called again after each purchase, unlock and sale so the numbers stay current.
		currency.setText("XP: " + Resources.getInstance().getXP().getValue() + "   Genes: " + Resources.getInstance().getGenes().getValue());
	}
}
