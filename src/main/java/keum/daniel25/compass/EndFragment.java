/*
 * A fragment that inflates fragment_end, shares a CompassViewModel through ViewModelLazy and
 * registers a multiple-permission request launcher at construction. onViewCreated observes
 * sunriseTime with the view's lifecycle owner, so the observer lasts only as long as the view, and
 * it wires the map-info, back and remove-ads buttons.
 */
package keum.daniel25.compass;

import app.billing.ActionHandler;
import app.billing.EndFragmentClickListener;
import app.billing.FunctionDelegateObserver;
import app.billing.IdResources;
import app.billing.LayoutResources;
import app.billing.MultiTaskHandler;
import app.billing.EndStoreProvider;

import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

public final class EndFragment extends Fragment
{

	public final ViewModelLazy viewModel;

	public final ActivityResultLauncher resultLauncher;

	public EndFragment()
	{
		super();

		// ViewModelLazy takes the store, factory and creation-extras producers in that order, here
		// the EndStoreProvider kinds 0, 2 and 1.
		this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CompassViewModel.class), new EndStoreProvider(this, 0), new EndStoreProvider(this, 2), new EndStoreProvider(this, 1));
		// registerForActivityResult must be called before the fragment is created, so it runs in
		// the constructor; MultiTaskHandler kind 2 receives the permission results.
		ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiTaskHandler(this, 2));
		Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
		this.resultLauncher = launcher;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		return inflater.inflate(LayoutResources.fragment_end, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		((CompassViewModel) this.viewModel.getValue()).sunriseTime.observe(getViewLifecycleOwner(), new FunctionDelegateObserver(0, new ActionHandler(this, 2)));

		requireView().findViewById(IdResources.mapButtonInfo).setOnClickListener(new EndFragmentClickListener(this, 0));
		requireView().findViewById(IdResources.backButton).setOnClickListener(new EndFragmentClickListener(this, 1));
		Button removeAdsButton = requireView().findViewById(IdResources.removeAdsButton);
		// When ads are removed, the button is disabled, drawn at half opacity and gets no
		// listener.
		if (MyApplication.adsRemoved)
		{
			removeAdsButton.setEnabled(false);
			removeAdsButton.setAlpha(0.5f);
		} else
		{
			removeAdsButton.setOnClickListener(new EndFragmentClickListener(this, 2));
		}
	}

}
