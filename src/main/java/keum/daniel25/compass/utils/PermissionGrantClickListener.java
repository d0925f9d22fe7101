/*
 * Dialog button handler that starts a request for fine and coarse location permissions. It then
 * marks the dialog as shown in the view model and saves the incremented show count under
 * "dialogShownCount". DismissCountClickListener does the same bookkeeping, so either button leaves
 * the same preference state.
 */
package keum.daniel25.compass.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import keum.daniel25.compass.CompassViewModel;

import androidx.activity.result.ActivityResultLauncher;

public final class PermissionGrantClickListener implements DialogInterface.OnClickListener {

    public final ActivityResultLauncher<String[]> permissionRequester;

    public final CompassViewModel viewModel;

    public final SharedPreferences preferences;

    public final int shownCount;

    public PermissionGrantClickListener(ActivityResultLauncher<String[]> permissionRequester, CompassViewModel compassViewModel, SharedPreferences sharedPreferences, int shownCount) {
        this.permissionRequester = permissionRequester;
        this.viewModel = compassViewModel;
        this.preferences = sharedPreferences;
        this.shownCount = shownCount;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // launch only starts the request. The user's answer arrives later through the launcher's
        // registered callback, so the bookkeeping below runs before any result is known.
        this.permissionRequester.launch(permissions);
        this.viewModel.dialogShown.setValue(Boolean.TRUE);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("dialogShownCount", this.shownCount + 1);
        editor.apply();
    }
}
