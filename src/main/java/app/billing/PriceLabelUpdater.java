/*
 * Runnable that writes a product's one-time offer price into a dialog's dialog_price text view,
 * and does nothing once that dialog is no longer showing.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;

import keum.daniel25.compass.MainActivity;

public final class PriceLabelUpdater implements java.lang.Runnable {
    public final ProductDetails productDetails;
    public final View view;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public PriceLabelUpdater(AlertDialog dialog, View view, MainActivity activity,
                             ProductDetails productDetails) {
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        // A late run after dismissal leaves the detached views untouched.
        if (dialog.isShowing()) {
            TextView priceView = this.view.findViewById(IdResources.dialog_price);
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            String formattedPrice;
            // Products without a one-time offer, such as subscriptions, and a null formatted price
            // both end up as empty text.
            if (offerDetails != null) {
                formattedPrice = offerDetails.getFormattedPrice();
            } else {
                formattedPrice = "";
            }
            priceView.setText(formattedPrice == null ? "" : formattedPrice);
        }
    }
}
