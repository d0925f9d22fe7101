/*
 * Binds a list of StepData to RecyclerView rows inflated from item_step_data, each held in a
 * StepViewHolder. Each row's delete button gets a type-0 ActionClickListener that sends that row's
 * date to deleteListener. The adapter never changes the list itself.
 */
package steps;

import app.billing.ActionHandler;
import app.billing.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

public final class StepDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The list is held by reference, not copied. onBindViewHolder and getItemCount read its current contents.
   */
  public final ArrayList<StepData> stepDataList;
  public final ActionHandler deleteListener;

  public StepDataAdapter(final ArrayList<StepData> stepDataList, final ActionHandler deleteListener) {
    super();
    this.stepDataList = stepDataList;
    this.deleteListener = deleteListener;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType /* not used */) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView attaches the row view itself.
    final View view = inflater.inflate(LayoutResources.item_step_data, parent, false);
    return new StepViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The cast holds because onCreateViewHolder only ever creates StepViewHolder.
    final StepViewHolder stepHolder = (StepViewHolder) holder;
    // position must be below the list's current size, so changes to the shared list must be
    // reported to the adapter before rows are rebound.
    final StepData data = stepDataList.get(position);
    stepHolder.dateText.setText(data.date);
    stepHolder.stepCountText.setText(String.format(Locale.getDefault(), "%d", data.stepCount));
    // Formatting uses the device locale, e.g. calories 12.345f shows as "12.3", and distance 1.5f
    // shows as "1.50", or "1,50" in a comma-decimal locale.
    stepHolder.caloriesText.setText(String.format(Locale.getDefault(), "%.1f", data.calories));
    stepHolder.distanceText.setText(String.format(Locale.getDefault(), "%.2f", data.distance));
    // Touchable ImageView
    stepHolder.deleteButton.setOnClickListener(new ActionClickListener(this, 0, data));
  }

  @Override
  public final int getItemCount() {
    return stepDataList.size();
  }
}
