/*
 * Back-press handler whose action is chosen by kind: 0 finishes the HomeFragment's activity, and
 * any other value sets a flag on an AppPromotionFragment and navigates up.
 */
package app.billing;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import keum.daniel25.compass.HomeFragment;
import keum.daniel25.compass.utils.AppPromotionFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Fragment fragment;

    public BackPressCallback(Fragment fragment, int kind) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is registered.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // The fragment is cast for the chosen kind, so a kind paired with the wrong fragment type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((HomeFragment) this.fragment).requireActivity().finish();
                break;
            default:
                AppPromotionFragment appPromotionFragment = (AppPromotionFragment) this.fragment;
                appPromotionFragment.navigateUpOnPause = true;
                FragmentKt.findNavController(appPromotionFragment).navigateUp();
                break;
        }
    }
}
