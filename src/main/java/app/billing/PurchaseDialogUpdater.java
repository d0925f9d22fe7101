/*
 * Runnable that ActivityCallbacks posts for an already acknowledged purchase; on the UI thread it
 * passes that purchase's status dialog and its views to MainActivity.handlePurchaseResult.
 */
package app.billing;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import keum.daniel25.compass.MainActivity;

public final class PurchaseDialogUpdater implements java.lang.Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public final TextView completeText;
    /**
     * The four views were found in the layout inflated for dialog, so they belong to that dialog.
     */
    public final MaterialButton confirmButton;

    public PurchaseDialogUpdater(MainActivity activity, AlertDialog dialog,
                                 ProgressBar progressBar, TextView loadingText,
                                 TextView completeText, MaterialButton confirmButton) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.completeText = completeText;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        AlertDialog dialog = this.dialog;
        ProgressBar progressBar = this.progressBar;
        TextView loadingText = this.loadingText;
        TextView completeText = this.completeText;
        MaterialButton confirmButton = this.confirmButton;
        // Success is fixed at true, unlike PurchaseStatusUpdater, which derives it from the
        // acknowledgement result code.
        mainActivity.handlePurchaseResult(true, dialog, progressBar, loadingText, completeText, confirmButton);
    }
}
