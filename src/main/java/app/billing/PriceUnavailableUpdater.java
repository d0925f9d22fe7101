/*
 * Runnable that sets a showing dialog's dialog_price text to the price_not_available string, the
 * fallback counterpart to PriceLabelUpdater's real price.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import keum.daniel25.compass.MainActivity;

public final class PriceUnavailableUpdater implements java.lang.Runnable {
    public final int mode;
    public final AlertDialog dialog;
    public final View view;
    public final MainActivity context;

    public PriceUnavailableUpdater(AlertDialog dialog, View view, MainActivity context, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        View view = this.view;
        Dialog dialog;
        dialog = this.dialog;
        // Skipped after dismissal; the string is resolved through the MainActivity held in the
        // context field.
        if (dialog.isShowing()) {
            ((TextView) view.findViewById(IdResources.dialog_price)).setText(context.getString(StringResIds.price_not_available));
        }
    }
}
