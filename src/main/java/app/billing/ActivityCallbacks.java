/*
 * Routes Play Billing and permission results back into one MainActivity, reading and writing its
 * binding, billingClient and productDetails fields. A product details response either launches a
 * purchase flow for one-time products or stores the first product and queries owned in-app
 * purchases, whose result goes to ProcessingCallback. Purchase updates open a non-cancelable
 * status dialog per purchase and end in MainActivity.handlePurchaseResult. Acknowledged purchases
 * go there directly, and the rest go there after acknowledgement through PurchaseResultPoster.
 * Permission results either show a denial dialog or mark location permission as granted in the
 * main view model.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import keum.daniel25.compass.MainActivity;

import kotlin.collections.CollectionsKt;

import keum.daniel25.compass.CompassUtils;

/**
 * Callback bound to one MainActivity. The mode picks what onProductDetailsResponse does. Mode 0 launches the purchase
 * flow for the returned product details. Any other value stores the first product and then queries
 * existing purchases.
 */
public final class ActivityCallbacks implements ProductDetailsResponseListener, ActivityResultCallback<Object>, PurchasesUpdatedListener {
    /**
     * Fixed at construction; DialogButtonListener passes 0 when the remove_ads purchase is
     * requested.
     */
    public final int mode;
    /**
     * Every UI message, dialog and stored value produced by these callbacks goes through this
     * activity.
     */
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        // Read once for the default branch; case 0 reads the code again from billingResult, which
        // gives the same value.
        int responseCode = billingResult.getResponseCode();
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Code 0 is BillingResponseCode.OK. Any other code, or OK with no products, only
                // shows a message on the root view, so no flow starts.
                if (billingResult.getResponseCode() != 0 || list.isEmpty()) {
                    ViewDataBinding binding = mainActivity.binding;
                    View root = binding.getRoot();
                    CompassUtils.showMessage(root, "Failed to retrieve product information.", -1, 17);
                    break;
                } else {
                    // Launch the purchase flow for each returned product
                    for (ProductDetails productDetails : (List<ProductDetails>) list) {
                        // Each returned product gets its own params builder. The offer token from
                        // the one-time offer is taken over by setProductDetails.
                        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        paramsBuilder.setProductDetails(productDetails);
                        ProductDetails details = productDetails;
                        // Only products without subscription offers reach the launch below. A null
                        // or subscription product throws instead, and any earlier product in the
                        // list has already had its flow launched by then.
                        if (details == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        } else if (details.getSubscriptionOfferDetails() == null) {
                            // The single built params is copied into a mutable list, so each flow
                            // carries exactly one product; a response with two one-time products
                            // launches two separate flows.
                            List list1 = CollectionsKt.listOf(paramsBuilder.build());
                            ArrayList arrayList = new ArrayList(list1);
                            boolean hasProducts = !arrayList.isEmpty();
                            if (!hasProducts) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            arrayList.forEach(Objects::requireNonNull);
                            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                            if (hasOldPurchase && !TextUtils.isEmpty(null)) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            flowParams.setProductDetailsParamsList(arrayList);
                            BillingClient client = mainActivity.billingClient;
                            // With no billingClient the loop goes on without launching anything or
                            // showing a message.
                            if (client != null) {
                                client.launchBillingFlow(mainActivity, flowParams.build());
                            }
                        } else {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                    }
                    // Both branches of case 0 break, so mode 0 never falls into the default
                    // product query path.
                    break;
                }
            default:
                if (responseCode == 0) {
                    // A null from firstOrNull(list) only logs "Product details not found". The
                    // purchase query is then not made.
                    ProductDetails productDetails2 = (ProductDetails) CollectionsKt.firstOrNull(list);
                    if (productDetails2 != null) {
                        // Stored even when billingClient is null, in which case the purchase query
                        // below is skipped.
                        mainActivity.productDetails = productDetails2;
                        BillingClient billingClient = mainActivity.billingClient;
                        if (billingClient != null) {
                            // The product details result is passed as payload; ProcessingCallback
                            // reads it only for its failure log.
                            ProcessingCallback callback = new ProcessingCallback(mainActivity, 0, billingResult);
                            // Each path below passes its result to callback.onQueryPurchasesResponse,
                            // with an empty list unless the query itself answers.
                            if (!billingClient.isReady()) {
                                // A disconnected client yields SERVICE_DISCONNECTED with no
                                // purchases instead of a query, so ProcessingCallback only logs
                                // and leaves the ad-removal flag unchanged.
                                BillingResult notReady = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build();
                                callback.onQueryPurchasesResponse(notReady, new ArrayList());
                            } else if (TextUtils.isEmpty("inapp")) {
                                Log.w("BillingClient", "Please provide a valid product type.");
                                BillingResult invalidType = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build();
                                callback.onQueryPurchasesResponse(invalidType, new ArrayList());
                            } else {
                                // Only in-app purchases are queried; ProcessingCallback then
                                // receives the real response code and purchase list.
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), callback);
                            }
                        }
                    } else {
                        Log.e("Billing", "Product details not found.");
                    }
                } else {
                    // The stored productDetails keeps whatever value it had before.
                    Log.e("Billing", "Failed to query product details: " + responseCode);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result is cast to a map whose values are Boolean grants; any other result type, or a
        // non-Boolean value, throws ClassCastException.
        Map permissions = (Map) obj;
        MainActivity mainActivity = this.activity;
        // The first denied entry shows one dialog and returns, so a map such as {A: true, B:
        // false} never sets the grant. An empty map skips the loop and counts as granted.
        if (!permissions.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
                if (!(Boolean) entry.getValue()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity, StyleResIds.MyDialogTheme);
                    builder.setMessage(StringResIds.permission_denied_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                    return;
                }
            }
        }
        // Reached only when the map is empty or every entry is true.
        mainActivity.getMainViewModel().locationPermissionGranted.setValue(Boolean.TRUE);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        View root;
        String str;
        int responseCode = billingResult.getResponseCode();
        MainActivity mainActivity = this.activity;
        // OK with a null list is handled by the last branch as a failure, not as a success.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // Each purchase gets its own freshly inflated dialog, so several purchases in one
                // update show several dialogs.
                View inflate = mainActivity.getLayoutInflater().inflate(LayoutResources.dialog_purchase_status, null);
                MaterialAlertDialogBuilder aBuilder = new MaterialAlertDialogBuilder(mainActivity, StyleResIds.MyDialogTheme);
                aBuilder.setView(inflate);
                // Not cancelable, so back presses and outside taps cannot close it while the
                // acknowledgement runs.
                aBuilder.setCancelable(false);
                AlertDialog aDialog = aBuilder.create();
                ProgressBar progressBar = (ProgressBar) inflate.findViewById(IdResources.progress_bar);
                TextView loadingText = (TextView) inflate.findViewById(IdResources.loading_text);
                TextView completeText = (TextView) inflate.findViewById(IdResources.complete_message);
                MaterialButton confirmButton = (MaterialButton) inflate.findViewById(IdResources.confirm_button);
                // 0 is View.VISIBLE and 8 is View.GONE. The spinner and loading text show, while
                // the completion text and confirm button are removed from the layout.
                progressBar.setVisibility(0);
                loadingText.setVisibility(0);
                completeText.setVisibility(8);
                confirmButton.setVisibility(8);
                aDialog.show();
                // Unacknowledged purchases are acknowledged before the result is shown
                if (!purchase.isAcknowledged()) {
                    String optString = purchase.getPurchaseToken();
                    // A purchase without a token throws IllegalArgumentException after its dialog
                    // is already showing, which ends the loop for the remaining purchases.
                    if (optString != null) {
                        AcknowledgePurchaseParams.Builder alParams = AcknowledgePurchaseParams.newBuilder();
                        alParams.setPurchaseToken(optString);
                        BillingClient billingClient = mainActivity.billingClient;
                        // With no billingClient no acknowledgement is sent, and nothing in this
                        // method updates the dialog afterwards.
                        if (billingClient != null) {
                            // The listener receives the acknowledgement result and posts
                            // PurchaseStatusUpdater to the UI thread with the same dialog and
                            // views.
                            billingClient.acknowledgePurchase(alParams.build(), new PurchaseResultPoster(mainActivity, aDialog, progressBar, loadingText, completeText, confirmButton));
                        }
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                } else {
                    // Already acknowledged purchases need no network call and go to
                    // handlePurchaseResult with success fixed to true.
                    mainActivity.runOnUiThread(new PurchaseDialogUpdater(mainActivity, aDialog, progressBar, loadingText, completeText, confirmButton));
                }
            }
        } else if (responseCode == 1) {
            ViewDataBinding binding = mainActivity.binding;
            root = binding.getRoot();
            str = mainActivity.getString(StringResIds.purchase_canceled);
            CompassUtils.showMessage(root, str, -1, 17);
        } else {
            ViewDataBinding binding2 = mainActivity.binding;
            root = binding2.getRoot();
            str = mainActivity.getString(StringResIds.purchase_failed);
            CompassUtils.showMessage(root, str, -1, 17);
        }
    }
}
