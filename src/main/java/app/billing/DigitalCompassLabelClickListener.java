/*
 * Keeps the fragment and two text views together so that a click on a location label reaches a
 * fragment handler with both views at hand. Kind 0 calls the coordinates handler and any other
 * kind calls the address handler.
 */
package app.billing;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.DigitalCompassFragment;

/**
 * Click listener for the coordinates and address labels of DigitalCompassFragment.
 */
public final class DigitalCompassLabelClickListener implements View.OnClickListener {
    public DigitalCompassLabelClickListener(DigitalCompassFragment digitalCompassFragment, MaterialTextView titleView, MaterialTextView subtitleView, int kind) {
        this.kind = kind;
        this.fragment = digitalCompassFragment;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public final int kind;
    public final DigitalCompassFragment fragment;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The clicked view is passed last, after the title and subtitle views that were
                // captured at construction.
                DigitalCompassFragment.onCoordinatesClicked(fragment, titleView, subtitleView, view);
                break;
            default:
                DigitalCompassFragment.onAddressClicked(fragment, titleView, subtitleView, view);
                break;
        }
    }
}
