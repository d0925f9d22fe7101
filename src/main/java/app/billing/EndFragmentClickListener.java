/*
 * Handles several EndFragment buttons with one listener type, choosing the action by selector: 0
 * opens the map once location permissions are granted, 1 navigates back, and any other value asks
 * the hosting activity for its premium dialog.
 */
package app.billing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import java.util.ArrayList;

import keum.daniel25.compass.EndFragment;
import keum.daniel25.compass.MainActivity;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class EndFragmentClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; each button gets its own instance with its own value.
     */
    public final int selector;
    public final EndFragment fragment;

    public EndFragmentClickListener(EndFragment endFragment, int selector) {
        this.selector = selector;
        this.fragment = endFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                EndFragment endFragment = this.fragment;
                Context context = endFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                int fineLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
                int coarseLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                // Collects only the location permissions not yet granted; for example, with fine
                // denied and coarse granted the list holds one entry and the map is not opened.
                ArrayList missingPermissions = new ArrayList();
                if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                }
                if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                }
                if (missingPermissions.isEmpty()) {
                    FragmentKt.findNavController(endFragment).navigate(IdResources.action_EndFragment_to_MapFragment);
                    break;
                } else {
                    // Requests both permissions together even when only one is missing; on this
                    // path the click itself does not navigate.
                    endFragment.resultLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    break;
                }
            case 1:
                FragmentKt.findNavController(this.fragment).navigateUp();
                break;
            default:
                FragmentActivity activity = this.fragment.getActivity();
                // If the fragment is detached or hosted by another activity type, the cast yields
                // null and the click does nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.showPremiumDialog();
                }
                break;
        }
    }
}
