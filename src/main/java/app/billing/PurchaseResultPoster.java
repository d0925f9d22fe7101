/*
 * Acknowledgement listener that ActivityCallbacks attaches to each unacknowledged purchase,
 * carrying that purchase's status dialog and its views so the result can update them.
 */
package app.billing;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.button.MaterialButton;

import keum.daniel25.compass.MainActivity;

public final class PurchaseResultPoster implements AcknowledgePurchaseResponseListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public final TextView completeText;
    /**
     * All six references are captured when the acknowledgement is sent and reused unchanged when
     * its result comes back.
     */
    public final MaterialButton confirmButton;

    public PurchaseResultPoster(MainActivity activity, AlertDialog dialog,
                                ProgressBar progressBar, TextView loadingText,
                                TextView completeText, MaterialButton confirmButton) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.completeText = completeText;
        this.confirmButton = confirmButton;
    }

    /**
     * onAcknowledgePurchaseResponse moves to the UI thread through runOnUiThread before any view is touched. Success
     * is decided later by PurchaseStatusUpdater from the result code.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MainActivity mainActivity = activity;
        AlertDialog dialog = this.dialog;
        ProgressBar pBar = this.progressBar;
        TextView lText = this.loadingText;
        TextView cText = this.completeText;
        MaterialButton cButton = this.confirmButton;
        // A new PurchaseStatusUpdater is built per response to hold the BillingResult, so this
        // listener stores no result itself.
        mainActivity.runOnUiThread(new PurchaseStatusUpdater(mainActivity, billingResult, dialog, pBar, lText, cText, cButton));
    }
}
