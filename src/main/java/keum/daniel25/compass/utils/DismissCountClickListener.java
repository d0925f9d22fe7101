/*
 * Dialog button handler that records in the view model that the dialog was shown, then saves an
 * incremented show count in shared preferences under "dialogShownCount".
 */
package keum.daniel25.compass.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import keum.daniel25.compass.CompassViewModel;

public final class DismissCountClickListener implements DialogInterface.OnClickListener {

    public final CompassViewModel viewModel;

    public final SharedPreferences preferences;

    /**
     * Show count read before the dialog opened. It is the base for the value written on click.
     */
    public final int shownCount;

    public DismissCountClickListener(CompassViewModel compassViewModel, SharedPreferences sharedPreferences, int shownCount) {
        this.viewModel = compassViewModel;
        this.preferences = sharedPreferences;
        this.shownCount = shownCount;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.viewModel.dialogShown.setValue(Boolean.TRUE);
        SharedPreferences.Editor editor = this.preferences.edit();
        // The stored value is the constructor's count plus one (2 becomes 3), whatever is saved at
        // click time. apply writes asynchronously.
        editor.putInt("dialogShownCount", this.shownCount + 1);
        editor.apply();
    }
}
