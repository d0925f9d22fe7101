package app.billing;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import keum.daniel25.compass.MainActivity;

import org.json.JSONObject;

import util.CompassUtils;

/**
 * Callback bound to one MainActivity. The mode picks what a() does. Mode 0 launches the purchase
 * flow for the returned product details. Any other value stores the first product and then queries
 * existing purchases.
 */
public final class ActivityCallbacks implements b1.f_2, d.b_2 {
    public final int mode;
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    /**
     * The response code is read before the switch and is used by both branches. In mode 0, a
     * nonzero code or an empty list shows a failure message and launches nothing.
     */
    @Override
    public void a(b1.c_2 billingResult, ArrayList list) {
        int responseCode = billingResult.a;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (billingResult.a != 0 || list.isEmpty()) {
                    androidx.databinding.f_2 binding = mainActivity.binding;
                    View root = binding.h;
                    CompassUtils.showMessage(root, "Failed to retrieve product information.", -1, 17);
                    break;
                } else {
                    // Launch the purchase flow for each returned product
                    for (b1.e_2 productDetails : (ArrayList<b1.e_2>) list) {
                        // Each returned product gets its own params builder. The offer token from
                        // productDetails.a().b is copied only when a() and b are both non-null.
                        C0.d_2 paramsBuilder = new C0.d_2(26, false);
                        paramsBuilder.u = productDetails;
                        if (productDetails.a() != null) {
                            productDetails.a().getClass();
                            String str = productDetails.a().b;
                            if (str != null) {
                                paramsBuilder.v = str;
                            }
                        }
                        b1.e_2 details = (b1.e_2) paramsBuilder.u;
                        if (details == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        } else if (details.h == null || ((String) paramsBuilder.v) != null) {
                            List list1 = a2.b_2.k(new b1.b_2(paramsBuilder));
                            ArrayList arrayList = new ArrayList(list1);
                            boolean hasProducts = !arrayList.isEmpty();
                            if (!hasProducts) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            arrayList.forEach(new b1.q());
                            D0.b_2 flowParams = new D0.b_2(0);
                            // flowParams.a is true only when the first product's JSON has a
                            // non-empty "packageName".
                            flowParams.a = hasProducts && !((b1.b_2) arrayList.get(0)).a.b.optString("packageName").isEmpty();
                            // Both arguments are literal nulls, and TextUtils.isEmpty returns true
                            // for null. So hasOldPurchase is false here.
                            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                            if (hasOldPurchase && !TextUtils.isEmpty(null)) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            flowParams.b = new N2.e_2(12);
                            flowParams.d = new ArrayList();
                            flowParams.c = com.google.android.gms.internal.play_billing.D_2.j(arrayList);
                            // A null billing client skips the launch, and the user is shown no
                            // message.
                            b1.a_2 client = mainActivity.billingClient;
                            if (client != null) {
                                client.d(mainActivity, flowParams);
                            }
                        } else {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                    }
                    break;
                }
            // Reached for every mode other than 0.
            default:
                if (responseCode == 0) {
                    // A null from M3.h.b0(list) only logs "Product details not found". The
                    // purchase query is then not made.
                    b1.e_2 productDetails2 = (b1.e_2) M3.h.b0(list);
                    if (productDetails2 != null) {
                        mainActivity.productDetails = productDetails2;
                        b1.a_2 billingClient = mainActivity.billingClient;
                        if (billingClient != null) {
                            ProcessingCallback callback = new ProcessingCallback(mainActivity, 0, billingResult);
                            // Each path below reports through billingClient.u with its own first
                            // argument (2, 50 or 25). It then passes that result to
                            // callback.onPurchasesQueried along with S_2.x.
                            if (!billingClient.c()) {
                                b1.c_2 notReady = b1.t_2.k;
                                billingClient.u(2, 9, notReady);
                                com.google.android.gms.internal.play_billing.A_2 ignored = com.google.android.gms.internal.play_billing.D_2.u;
                                callback.onPurchasesQueried(notReady, com.google.android.gms.internal.play_billing.S_2.x);
                            } else if (TextUtils.isEmpty("inapp")) {
                                com.google.android.gms.internal.play_billing.o0_2.f("BillingClient", "Please provide a valid product type.");
                                b1.c_2 invalidType = b1.t_2.f;
                                billingClient.u(50, 9, invalidType);
                                com.google.android.gms.internal.play_billing.A_2 ignored = com.google.android.gms.internal.play_billing.D_2.u;
                                callback.onPurchasesQueried(invalidType, com.google.android.gms.internal.play_billing.S_2.x);
                            } else if (b1.a_2.g(new C1.I_2(billingClient, callback, 3, false), 30000L, new V2.a_2(billingClient, 23, callback), billingClient.s(), billingClient.k()) == null) {
                                b1.c_2 errorResult = billingClient.h();
                                billingClient.u(25, 9, errorResult);
                                com.google.android.gms.internal.play_billing.A_2 ignored = com.google.android.gms.internal.play_billing.D_2.u;
                                callback.onPurchasesQueried(errorResult, com.google.android.gms.internal.play_billing.S_2.x);
                            }
                        }
                    } else {
                        Log.e("Billing", "Product details not found.");
                    }
                } else {
                    Log.e("Billing", "Failed to query product details: " + responseCode);
                }
                break;
        }
    }

    @Override
    public void g(Object obj) {
        Map permissions = (Map) obj;
        MainActivity mainActivity = this.activity;
        if (!permissions.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
                if (!(Boolean) entry.getValue()) {
                    D2.b_2 builder = new D2.b_2(mainActivity, StyleResIds.MyDialogTheme);
                    builder.j(StringResIds.permission_denied_message);
                    builder.l(17039370, null);
                    builder.h();
                    return;
                }
            }
        }
        mainActivity.getMainViewModel().permissionsGranted.h(Boolean.TRUE);
    }

    /**
     * A code of 0 with a non-null list opens one status dialog per purchase. Code 1 shows the
     * canceled message. Any other code, including 0 with a null list, shows the failed message.
     */
    public void onPurchasesResult(b1.c_2 billingResult, List list) {
        View root;
        String str;
        int responseCode = billingResult.a;
        MainActivity mainActivity = this.activity;
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                View inflate = mainActivity.getLayoutInflater().inflate(LayoutResources.dialog_purchase_status, null);
                D2.b_2 aBuilder = new D2.b_2(mainActivity, StyleResIds.MyDialogTheme);
                aBuilder.o(inflate);
                ((g.d_2) aBuilder.u).l = false;
                g.h aDialog = aBuilder.c();
                ProgressBar progressBar = (ProgressBar) inflate.findViewById(IdResources.progress_bar);
                TextView loadingText = (TextView) inflate.findViewById(IdResources.loading_text);
                TextView completeText = (TextView) inflate.findViewById(IdResources.complete_message);
                MaterialButton confirmButton = (MaterialButton) inflate.findViewById(IdResources.confirm_button);
                // Each dialog opens in the loading state. The progress bar and loading text are
                // VISIBLE (0), and the complete text and button are GONE (8).
                progressBar.setVisibility(0);
                loadingText.setVisibility(0);
                completeText.setVisibility(8);
                confirmButton.setVisibility(8);
                aDialog.show();
                JSONObject jSONObject = purchase.c;
                // Unacknowledged purchases are acknowledged before the result is shown
                if (!jSONObject.optBoolean("acknowledged", true)) {
                    // "token" is read first, with "purchaseToken" as the fallback. When neither
                    // key exists the value is an empty string, not null.
                    String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                    if (optString != null) {
                        D0.a_2 alParams = new D0.a_2();
                        alParams.t = optString;
                        b1.a_2 billingClient = mainActivity.billingClient;
                        // With a null client, the dialog stays in its loading state with no way
                        // forward.
                        if (billingClient != null) {
                            billingClient.a(alParams, new PurchaseResultPoster(mainActivity, aDialog, progressBar, loadingText, completeText, confirmButton));
                        }
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                } else {
                    // Purchases that are already acknowledged report success directly on the UI
                    // thread.
                    mainActivity.runOnUiThread(new PurchaseDialogUpdater(mainActivity, aDialog, progressBar, loadingText, completeText, confirmButton));
                }
            }
        } else if (responseCode == 1) {
            androidx.databinding.f_2 binding = mainActivity.binding;
            root = binding.h;
            str = mainActivity.getString(StringResIds.purchase_canceled);
            CompassUtils.showMessage(root, str, -1, 17);
        } else {
            androidx.databinding.f_2 binding2 = mainActivity.binding;
            root = binding2.h;
            str = mainActivity.getString(StringResIds.purchase_failed);
            CompassUtils.showMessage(root, str, -1, 17);
        }
    }
}
