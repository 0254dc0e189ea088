/*
 * Base store fragment that caches the host, cast to StoreActivity, in activity just before a
 * subclass builds its view.
 */
package sk.calbelix.vitalionevolution.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.calbelix.vitalionevolution.StoreActivity;

public abstract class ManagedFragment extends Fragment {

	protected StoreActivity activity;

	public abstract View onCreateManagedView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

	/**
	 * Final so that every subclass has activity set before onCreateManagedView runs; a host that
	 * is not a StoreActivity fails here with a ClassCastException.
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		activity = (StoreActivity) getActivity();
		return onCreateManagedView(inflater, container, savedInstanceState);
	}

}
