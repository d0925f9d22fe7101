/*
 * Handles clicks for the compass screen's coordinate and address text views and for a rate-the-app
 * dialog button. The first two kinds forward the fragment and two text views to static fragment
 * handlers; the default kind saves a rated flag, opens the store listing and closes the dialog.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.ClassicCompassFragment;

public final class CompassClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Typed as KeyEvent.Callback so it can hold either a MaterialTextView or an AlertDialog, since
     * both View and Dialog implement that interface.
     */
    public final KeyEvent.Callback third;

    @Override
    public final void onClick(final View view) {

        switch (this.kind) {
            case 0: {
                // For kinds 0 and 1 first is the fragment and second and third are text views; the
                // clicked view is passed last.
                ClassicCompassFragment.onCoordinatesClicked((ClassicCompassFragment) this.first, (MaterialTextView) this.second, (MaterialTextView) this.third, view);
                return;
            }
            case 1: {
                ClassicCompassFragment.onAddressClicked((ClassicCompassFragment) this.first, (MaterialTextView) this.second, (MaterialTextView) this.third, view);
                return;
            }
            // In this kind first is a SharedPreferences.Editor, second a Context and third the
            // dialog.
            default: {
                ((SharedPreferences.Editor) this.first).putBoolean("is_rated", true).apply();
                // is_rated is saved before the store opens. setPackage limits the intent to the
                // Play Store app; when that app is absent nothing opens and the dialog stays open.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.compass"));
                intent.setPackage("com.android.vending");
                try {
                    ((Context) this.second).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return;
                }
                ((androidx.appcompat.app.AlertDialog) this.third).dismiss();
                return;
            }
        }
    }

    public CompassClickListener(final Object first, final Object second, final KeyEvent.Callback third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
