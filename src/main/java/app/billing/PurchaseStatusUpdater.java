/*
 * Runnable that PurchaseResultPoster posts to the UI thread to report one acknowledgement outcome,
 * with its status dialog and views, to MainActivity.handlePurchaseResult.
 */
package app.billing;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.button.MaterialButton;

import keum.daniel25.compass.MainActivity;

public final class PurchaseStatusUpdater implements java.lang.Runnable {
    public final MainActivity activity;
    /**
     * The acknowledgement result as received; only its response code is read.
     */
    public final BillingResult result;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public final TextView completeText;
    public final MaterialButton confirmButton;

    public PurchaseStatusUpdater(MainActivity activity, BillingResult billingResult, AlertDialog dialog,
                                 ProgressBar progressBar, TextView loadingText,
                                 TextView completeText, MaterialButton confirmButton) {
        this.activity = activity;
        this.result = billingResult;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.completeText = completeText;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void run() {
        // Only BillingResponseCode.OK, value 0, counts as success; USER_CANCELED (1) or
        // SERVICE_DISCONNECTED (-1), for example, pass false.
        boolean success = this.result.getResponseCode() == 0;
        MainActivity mainActivity = activity;
        AlertDialog aDialog = this.dialog;
        ProgressBar pBar = this.progressBar;
        TextView lText = this.loadingText;
        TextView cText = this.completeText;
        MaterialButton cButton = this.confirmButton;
        // Same argument order as PurchaseDialogUpdater, so both paths end in the same handler call
        // with only success differing.
        mainActivity.handlePurchaseResult(success, aDialog, pBar, lText, cText, cButton);
    }
}
