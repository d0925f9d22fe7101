/*
 * Looks up the five row views once when a row is created, so binding only sets text and a
 * listener. findViewById returns null for an id missing from the layout, which would fail only
 * later, when onBindViewHolder uses that field.
 */
package steps;

import app.billing.IdResources;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class StepViewHolder extends RecyclerView.ViewHolder {
  public final android.widget.TextView dateText;
  public final android.widget.TextView stepCountText;
  public final android.widget.TextView caloriesText;
  public final android.widget.TextView distanceText;
  public final ImageView deleteButton;

  public StepViewHolder(final View itemView) {
    super(itemView);
    dateText = itemView.findViewById(IdResources.dateTextView);
    stepCountText = itemView.findViewById(IdResources.stepCountTextView);
    caloriesText = itemView.findViewById(IdResources.caloriesTextView);
    distanceText = itemView.findViewById(IdResources.distanceTextView);
    deleteButton = itemView.findViewById(IdResources.deleteImageView);
  }
}
