/*
 * Click handler for a dialog's buttons that always dismisses its dialog and then acts by mode.
 * Mode 1 queries the remove_ads in-app product, with ActivityCallbacks mode 0 launching the
 * purchase from the response, and then restores fullscreen. Mode 0 restarts MainActivity, and any
 * other mode only restores fullscreen after dismissing.
 */
package app.billing;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

import kotlin.collections.CollectionsKt;

import keum.daniel25.compass.MainActivity;

public final class DialogButtonListener implements android.view.View.OnClickListener {
    /**
     * The two-argument constructor fixes 1; the three-argument one stores any value, and values
     * other than 0 and 1 take the default branch.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogButtonListener(MainActivity activity, AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DialogButtonListener(AlertDialog dialog, MainActivity activity, int n) {
        this.mode = n;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        // default is written before case 0, but a switch matches case labels first, so 0 still
        // reaches case 0; the default's break keeps it from falling into the restart.
        switch (mode) {
            case 1:
                // Query the remove_ads in-app product; the response starts the purchase flow
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId("remove_ads");
                productBuilder.setProductType("inapp");
                List list = CollectionsKt.listOf(productBuilder.build());
                QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                queryBuilder.setProductList(list);
                QueryProductDetailsParams queryParams = queryBuilder.build();
                BillingClient billingClient = activity.billingClient;
                // Without a billingClient no query is made, yet the dialog is still dismissed and
                // fullscreen restored.
                if (billingClient != null) {
                    billingClient.queryProductDetailsAsync(queryParams, new ActivityCallbacks(activity, 0));
                }
                // Dismissal does not wait for the asynchronous query; the purchase flow opens
                // later from ActivityCallbacks.
                dialog.dismiss();
                // Reapply fullscreen after dialog dismissed
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // API 30 and newer hide the status bar through WindowInsetsController, and a swipe
                // shows system bars only transiently. The flag path below does the same job on
                // older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsController controller = decorView.getWindowInsetsController();
                    if (controller != null) {
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                    // Hide status bar
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars());
                    }
                } else {
                    // For older versions
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
                break;
            default:
                dialog.dismiss();
                // Reapply fullscreen after dialog dismissed
                window = activity.getWindow();
                decorView = window.getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsController controller = decorView.getWindowInsetsController();
                    if (controller != null) {
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                    // Hide status bar
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars());
                    }
                } else {
                    // For older versions
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
                break;
            case 0:
                // Restart the activity in a fresh task
                dialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK with CLEAR_TOP starts a fresh MainActivity, and finish() then closes
                // the current instance so only the new one remains.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
