/*
 * Shows saved daily step counts in a RecyclerView. onCreateView reads the preferred unit, builds
 * the adapter over stepDataList and calls loadStepData. loadStepData turns each Integer entry of
 * the step_data_prefs preferences into a StepData with calories and distance, sorts the records
 * and copies them into both the fragment's list and the adapter's list. loadStepData needs the
 * adapter, so it must run after onCreateView has set it. onViewCreated then shows a message when
 * nothing was loaded and wires the share button.
 */
package keum.daniel25.compass;

import app.billing.ActionHandler;
import app.billing.ClickActionListener;
import app.billing.IdResources;
import app.billing.LayoutResources;
import app.billing.StringResIds;

import sorting.ListComparator;

import steps.StepData;
import steps.StepDataAdapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import androidx.preference.PreferenceManager;

public final class HistoryFragment extends Fragment
{

	public final String fileName;


	public final ArrayList<StepData> stepDataList = new ArrayList();

	public RecyclerView recyclerView;
	public StepDataAdapter stepDataAdapter;

	/**
	 * loadStepData reads this unit, so onCreateView sets it from the default preferences before
	 * calling loadStepData.
	 */
	public String measurementUnit = "metric";

	public HistoryFragment()
	{
		fileName = "step_data_history.csv";
	}

	public final void loadStepData()
	{
		// Each preference key is passed to StepData with its count, and values that are not
		// Integer are skipped.
		Map<String, ?> all = requireContext().getSharedPreferences("step_data_prefs", Context.MODE_PRIVATE).getAll();
		Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
		ArrayList<StepData> newList = new ArrayList<StepData>();
		for (Map.Entry<String, ?> entry : all.entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value instanceof Integer)
			{
				Number number = (Number) value;
				// Uses 0.03 calories per step, computed in double and narrowed to float; for
				// example, 1000 steps give 30.0.
				float calories = (float) (number.intValue() * 0.03);
				float distance;


				// Any unit other than "metric" is treated as miles, e.g. 1000 steps give 0.8 km or
				// about 0.497 miles.
				if (Intrinsics.areEqual(this.measurementUnit, "metric"))
				{
					distance = number.intValue() * 0.0008f;
				} else
				{
					distance = number.intValue() * 0.0008f * 0.621371f;
				}
				newList.add(new StepData(number.intValue(), key, calories, distance));
			}
		}
		// Only lists with two or more records are sorted, and ListComparator with argument 1
		// decides the order.
		if (newList.size() > 1)
		{
			Comparator descending = new ListComparator(1);
			Collections.sort(newList, descending);
		}
		// The final list is cleared and refilled in place.
		ArrayList<StepData> records = this.stepDataList;
		records.clear();
		records.addAll(newList);
		StepDataAdapter stepDataAdapter = this.stepDataAdapter;
		if (stepDataAdapter != null)
		{
			ArrayList<StepData> adapterList = stepDataAdapter.stepDataList;
			adapterList.clear();
			adapterList.addAll(newList);
			stepDataAdapter.notifyDataSetChanged();
		} else
		{
			// With no adapter, Kotlin's uninitialized-property exception is thrown; that call
			// always throws, so throw null is never reached.
			Intrinsics.throwUninitializedPropertyAccessException("stepDataAdapter");
			throw null;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		View view = inflater.inflate(LayoutResources.fragment_history, container, false);
		RecyclerView stepDataRecyclerView = view.findViewById(IdResources.stepDataRecyclerView);
		this.recyclerView = stepDataRecyclerView;
		StepDataAdapter stepDataAdapter;


		// If the layout has no stepDataRecyclerView, the same uninitialized-property exception is
		// thrown.
		if (stepDataRecyclerView != null)
		{
			stepDataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			stepDataAdapter = new StepDataAdapter(this.stepDataList, new ActionHandler(this, 3));
			this.stepDataAdapter = stepDataAdapter;
			stepDataRecyclerView = this.recyclerView;
			if (stepDataRecyclerView != null)
			{
				stepDataRecyclerView.setAdapter(stepDataAdapter);
				Context context = requireContext();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(...)");
				this.measurementUnit = prefs.getString("measurement_unit", "metric");
				TextView distanceTextView = view.findViewById(IdResources.distanceTextView);
				// The header reads "km" only for "metric" and "mile" for any other unit, matching
				// the distance rule in loadStepData.
				if (Intrinsics.areEqual(this.measurementUnit, "metric"))
				{
					distanceTextView.setText("km");
				} else
				{
					distanceTextView.setText("mile");
				}
				loadStepData();
				return view;
			} else
			{
				Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
				throw null;
			}
		} else
		{
			Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
			throw null;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		// This runs after onCreateView has loaded the data, so an empty list means no Integer
		// entries were stored.
		if (this.stepDataList.isEmpty())
		{
			View rootView = requireView();
			Intrinsics.checkNotNullExpressionValue(rootView, "requireView(...)");
			String message = getString(StringResIds.no_saved_record);
			Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
			CompassUtils.showMessage(rootView, message, Snackbar.LENGTH_SHORT, Gravity.CENTER);
		}
		view.findViewById(IdResources.share_record_button).setOnClickListener(new ClickActionListener(this, 0));
	}

}
