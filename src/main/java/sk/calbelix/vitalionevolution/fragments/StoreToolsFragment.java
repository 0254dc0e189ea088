/*
 * Shows a scrollable list of store tools that are not yet bought and whose prerequisite check
 * passes, and runs the purchase flow when one is tapped. invalidate fills the list from Store's
 * tools and gives each item a click handler that checks its state again before opening a
 * confirmation, insufficient-genes or prerequisite dialog. A confirmed purchase goes through
 * Store.buyTool, runs the tool's onBought hook, rebuilds the list and refreshes the activity's
 * currency text. scrollLayout and message are set in onCreateManagedView, and invalidate needs
 * them.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.managers.ResourceManager;
import sk.calbelix.vitalionevolution.resources.InsufficientResourcesException;
import sk.calbelix.vitalionevolution.resources.Resources;
import sk.calbelix.vitalionevolution.store.Store;
import sk.calbelix.vitalionevolution.store.ToolItem;
import sk.calbelix.vitalionevolution.store.tools.ToolDef;
import sk.calbelix.vitalionevolution.store.tools.Tools;
import sk.calbelix.vitalionevolution.ui.android.ManagedAlertDialog;
import sk.calbelix.vitalionevolution.ui.android.ManagedToast;

public class StoreToolsFragment extends ManagedFragment {

    private LinearLayout scrollLayout;
    private TextView message;

    /* allows you to recheck if all item prerequisites are met after some item has been bought*/
    private void invalidate() {
        invalidate(true);
    }

    /**
     * With destroyViews true, old items are cleared so bought tools drop out and newly unlocked
     * ones appear; without the clear, a rebuild would add a second copy of every shown item.
     */
    private void invalidate(boolean destroyViews) {
        if (destroyViews) scrollLayout.removeAllViews();
        Tools tools = Store.getInstance().tools;
        for (int i = 0; i < tools.getToolCount(); i++) {
            final EvolutionScene scene = ResourceManager.getInstance().scene;
            final ToolDef tool = tools.getToolByIndex(i);
            // Only unbought tools that pass the unlock check get an item, so a tool locked at
            // build time stays hidden until the next rebuild.
            if (!tool.bought && tool.isUnlocked(tool.onBuy.prerequisiteTool(scene))) {
                final ToolItem item = new ToolItem(activity, tools.getToolByIndex(i));
                item.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Bought state, unlock state and cost are checked again at click time
                            // rather than relying on the filter applied when the item was added.
                            if (!tool.bought) {
                                if (tool.isUnlocked(tool.onBuy.prerequisiteTool(scene))) {
                                    // The comparison is <=, so an exact balance is enough: a cost
                                    // of 100 with 100 genes opens the confirmation.
                                    if (tool.geneCost.getValue() <= Resources.getInstance().getGenes().getValue()) {
                                        confirmation(tool, item);
                                    } else {
                                        insufficientGenes(tool);
                                    }
                                } else {
                                    prerequisiteRequired(tool);
                                }
                            } else {
                                ManagedToast.makeText(activity, "Item has already been bought", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                scrollLayout.addView(item);
            }
        }
        setMessageDisplay();
    }

    public void confirmation(final ToolDef tool, ToolItem item){
        final ManagedAlertDialog.Builder ad = new ManagedAlertDialog.Builder(activity);
        ad.setMessage("Do you want to buy item for " + tool.geneCost + "?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If buyTool throws InsufficientResourcesException, onBought, the rebuild and
                    // the currency update are all skipped, so the screen stays as it was.
                    try {
                        Store.getInstance().buyTool(tool);
                        EvolutionScene scene = ResourceManager.getInstance().scene;
                        tool.onBuy.onBought(scene, tool);
                        // The rebuild runs after onBought so the list drops the tool just bought
                        // and shows any tool whose unlock check now passes.
                        invalidate();
                        activity.updateCurrencyText();
                    } catch (InsufficientResourcesException e) {
                    }
                }
            });
        ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        ad.show();
    }

    public void insufficientGenes(ToolDef tool) {
        final ManagedAlertDialog.Builder ad = new ManagedAlertDialog.Builder(activity);
        ad.setMessage("You don't have enough genes. Required:\n"+tool.geneCost);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        ad.show();
    }

    public View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sub_store_fragment_tools, container, false);

        scrollLayout = (LinearLayout) view.findViewById(R.id.itemPicker);
        message = (TextView) view.findViewById(R.id.message);

        // false because the freshly inflated layout has no item views to clear yet.
        invalidate(false);

        return view;
    }
    
    public void prerequisiteRequired(final ToolDef tool) {
        final ManagedAlertDialog.Builder ad = new ManagedAlertDialog.Builder(activity);
        // Reached only from the click handler when the unlock check fails; the text names
        // tool.prerequisite.
        ad.setMessage("You need to buy " + tool.prerequisite.name + " first");
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.show();
    }
    
    /**
     * The message is only made visible when the list is empty; nothing here hides it again once
     * items exist.
     */
    public void setMessageDisplay() {
        if (scrollLayout.getChildCount() == 0) {
            message.setVisibility(View.VISIBLE);
        }
    }
}
