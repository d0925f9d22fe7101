package app.billing;

import android.view.View;
import android.widget.TextView;

import keum.daniel25.compass.MainActivity;

/**
 * Writes the offer price into dialog_price.
 */
public final class PriceLabelUpdater implements java.lang.Runnable {
    public final b1.e_2 productDetails;
    public final View view;
    public final MainActivity activity;
    public final g.h dialog;

    public PriceLabelUpdater(g.h dialog, View view, MainActivity activity,
                             b1.e_2 productDetails) {
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        // Does nothing once the dialog is no longer showing, so a late run cannot write into a
        // dismissed dialog.
        if (dialog.isShowing()) {
            int dialogPrice = IdResources.dialog_price;
            TextView priceView = (TextView) this.view.findViewById(dialogPrice);
            b1.e_2 productDetails = this.productDetails;
            this.activity.getClass();
            b1.d_2 offerDetails = productDetails.a();
            String formattedPrice;
            // Missing offer details and a null price both end up as empty text.
            if (offerDetails != null) {
                formattedPrice = offerDetails.a;
            } else {
                formattedPrice = "";
            }
            priceView.setText(formattedPrice == null ? "" : formattedPrice);
        }
    }
}
