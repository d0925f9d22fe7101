/*
 * Handles three click actions, chosen by type, with target and argument cast to whatever that
 * action needs: deleting a step row by passing the row's date to the adapter's deleteListener,
 * navigating up through NavigationUI, or navigating from the compass fragment to the map and
 * dismissing a dialog.
 */
package steps;

import app.billing.IdResources;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener implements View.OnClickListener {
  public final int type; /* 0 = delete a step entry, 1 = NavigationUI action, other = compass to map navigation */
  public final Object argument;
  public final Object target;

  public ActionClickListener(final Object target, final int type, final Object argument) {
    this.type = type;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onClick(final View v) {
    switch (type) {
      // If target or argument does not match the type, the cast throws ClassCastException on
      // click.
      case 0:
        ((StepDataAdapter) target).deleteListener.invoke(((StepData) argument).date);
        break;
      case 1:
        NavigationUI.navigateUp((NavController) target, (AppBarConfiguration) argument);
        break;
      // Every type other than 0 or 1 lands here.
      default:
        FragmentKt.findNavController((Fragment) target).navigate(IdResources.action_DigitalCompassFragment_to_MapFragment);
        ((AlertDialog) argument).dismiss();
        break;
    }
  }
}
