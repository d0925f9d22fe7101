/*
 * Animation listener that navigates the home fragment to a destination id only after the animation
 * finishes; start and repeat events are ignored.
 */
package app.billing;

import android.view.animation.Animation;

import androidx.navigation.fragment.FragmentKt;

import keum.daniel25.compass.HomeFragment;

public final class NavigateOnAnimationEnd implements Animation.AnimationListener {
    public final HomeFragment fragment;
    public final int destinationId;

    public NavigateOnAnimationEnd(HomeFragment homeFragment, int destinationId) {
        this.fragment = homeFragment;
        this.destinationId = destinationId;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs when the animation ends, so the fragment must still have a NavController then, or
        // findNavController throws IllegalStateException.
        FragmentKt.findNavController(this.fragment).navigate(this.destinationId);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
