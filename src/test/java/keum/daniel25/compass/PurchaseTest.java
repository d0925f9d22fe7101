/*
 * Walks the remove-ads purchase from the app's start: the premium offer, purchase updates,
 * acknowledgement, and restoring the flag from owned purchases. Most tests put a RecordingClient
 * into main.billingClient. That client never answers by itself, so each test calls the listener it
 * kept to play the store's reply. Tests that keep the real client see it find nothing. purchase
 * and result build Play's objects, savedFlag reads the stored flag, and CreatedActivities catches
 * the activity that confirm recreates. Results are read from the static MyApplication.adsRemoved,
 * the flag in the app's preferences, and the dialogs and texts on screen.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.DialogButtonListener;
import app.billing.IdResources;
import app.billing.ProcessingCallback;
import app.billing.SQLiteEventStoreTask;
import app.billing.StringResIds;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import keum.daniel25.compass.utils.PreferencesHolder;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The remove-ads purchase, from the app's start. The Play Store is absent, so the real billing
 * client finds nothing; purchases, and the answers to acknowledgements, come only from the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void premiumOfferAfterTheFreeUsesShowsLoadingPriceThenClosesWithoutPlayStore() {
        MainActivity main = AppStart.launch();
        // A count of 0 for the classic compass leaves no free uses, so tapping its row brings up
        // the offer instead of the screen.
        new PreferencesHolder(main).getPreferences().edit().putInt("classic_compass", 0).commit();
        main.findViewById(IdResources.menu_classic_compass).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Before any billing answer arrives, the price reads as loading.
        assertEquals(main.getString(StringResIds.loading_price), priceOf(offer));
        // The real client finds no product, and running the looper delivers that result, which
        // closes the offer.
        idle();
        assertFalse("no product from billing closes the offer", offer.isShowing());
        assertFalse(MyApplication.adsRemoved);
    }

    @Test
    public void okWaitsForTheProductAndCancelClosesTheOffer() {
        MainActivity main = AppStart.launch();
        RecordingClient client = new RecordingClient();
        // Replaced before the offer opens, so every call the offer makes reaches this client,
        // which answers none of them.
        main.billingClient = client;
        main.showPremiumDialog();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(IdResources.positiveButton).performClick();
        // With no product details received, OK launches no billing flow and the offer stays open.
        assertEquals("no flow without the product", 0, client.launches);
        assertTrue(offer.isShowing());
        offer.findViewById(IdResources.negativeButton).performClick();
        idle();
        assertFalse(offer.isShowing());
    }

    @Test
    public void purchasedUpdateSavesTheFlagAcknowledgesAndRecreatesWithoutBanner() throws JSONException {
        MainActivity main = AppStart.launch();
        RecordingClient client = new RecordingClient();
        main.billingClient = client;
        // Plays the store reporting one purchased remove_ads item.
        main.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(0)));
        idle();
        assertTrue(MyApplication.adsRemoved);
        assertTrue(savedFlag());
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status.isShowing());
        assertEquals(View.VISIBLE, status.findViewById(IdResources.progress_bar).getVisibility());
        assertEquals(View.GONE, status.findViewById(IdResources.confirm_button).getVisibility());
        // The app acknowledges the purchase's token at once. The status dialog keeps its progress
        // bar up until the kept listener is called.
        assertEquals(Collections.singletonList("token-1"), client.acknowledgedTokens);

        // Plays the store's successful answer to that acknowledgement.
        client.acknowledgeListener.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK));
        idle();
        assertEquals(View.GONE, status.findViewById(IdResources.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(IdResources.complete_message).getVisibility());
        List<Activity> created = new ArrayList<>();
        // Registered before the tap so the activity made by the recreation is caught; a
        // registration after the tap would miss it.
        main.getApplication().registerActivityLifecycleCallbacks(new CreatedActivities(created));
        status.findViewById(IdResources.confirm_button).performClick();
        idle();
        assertFalse(status.isShowing());
        assertTrue("confirm recreates the activity", main.isDestroyed());
        assertEquals(1, created.size());
        assertNotSame(main, created.get(0));
        // The new activity's ad container is hidden now that ads are removed.
        assertEquals(View.GONE, created.get(0).findViewById(IdResources.ad_view_container).getVisibility());
    }

    @Test
    public void failedAcknowledgementShowsTheFailureMessage() throws JSONException {
        MainActivity main = AppStart.launch();
        // The real client stays in place here. Its acknowledgement fails without the store, and
        // the app reports that as text once the status dialog closes.
        main.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(0)));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(showsText(main, main.getString(StringResIds.purchase_acknowledge_failed)));
    }

    @Test
    public void offerCallbacksSayPriceNotAvailableAndReportAMissingProduct() {
        MainActivity main = AppStart.launch();
        RecordingClient client = new RecordingClient();
        main.billingClient = client;
        main.showPremiumDialog();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        View offerView = offer.findViewById(IdResources.dialog_price).getRootView();
        // SQLiteEventStoreTask serves here as the offer's product details listener. An
        // ITEM_UNAVAILABLE answer with no products must set the price to not available.
        new SQLiteEventStoreTask(main, offer, offerView, 0).onProductDetailsResponse(result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), new ArrayList<>());
        idle();
        assertEquals(main.getString(StringResIds.price_not_available), priceOf(offer));

        // DialogButtonListener handles the offer's buttons. Pressing purchase without product
        // details closes the offer and queries the product again through the client.
        new DialogButtonListener(main, offer).onClick(offer.findViewById(IdResources.positiveButton));
        idle();
        assertFalse(offer.isShowing());
        assertNotNull("the purchase button queries the product again", client.productListener);
        // An OK answer that still holds no product shows the failure text and launches nothing.
        client.productListener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK), new ArrayList<>());
        idle();
        assertTrue(showsText(main, "Failed to retrieve product information."));
        assertEquals(0, client.launches);
    }

    @Test
    public void pendingPurchaseRemovesNothingAndCancelIsReported() throws JSONException {
        MainActivity main = AppStart.launch();
        RecordingClient client = new RecordingClient();
        main.billingClient = client;
        // Kept so that identity can prove the pending update opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // State 4 is pending: it sets no flag, sends no acknowledgement and opens no dialog.
        main.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4)));
        idle();
        assertFalse(MyApplication.adsRemoved);
        assertFalse(savedFlag());
        assertSame("no status dialog", before, ShadowDialog.getLatestDialog());
        assertTrue(client.acknowledgedTokens.isEmpty());

        // A cancel arrives with a null purchase list, and it must lead only to the canceled
        // message.
        main.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        idle();
        assertTrue(showsText(main, main.getString(StringResIds.purchase_canceled)));
    }

    @Test
    public void ownedPurchasesRestoreTheFlagAndPendingOrNoneClearIt() throws JSONException {
        MainActivity main = AppStart.launch();
        BillingResult ok = result(BillingClient.BillingResponseCode.OK);
        // The calls below run in order on one callback, and each starts from the flag the previous
        // call left.
        ProcessingCallback restore = new ProcessingCallback(main, 0, ok);
        restore.onQueryPurchasesResponse(ok, Collections.singletonList(purchase(0)));
        assertTrue(MyApplication.adsRemoved);
        assertTrue(savedFlag());
        // A failed query with an empty list changes nothing.
        restore.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
        assertTrue("a failed query keeps the flag", savedFlag());
        // A pending purchase alone clears the stored flag.
        restore.onQueryPurchasesResponse(ok, Collections.singletonList(purchase(4)));
        assertFalse(savedFlag());
        restore.onQueryPurchasesResponse(ok, Collections.singletonList(purchase(0)));
        // The flag is set again by a purchased item, then cleared by an OK answer with no
        // purchases at all.
        restore.onQueryPurchasesResponse(ok, new ArrayList<>());
        assertFalse(MyApplication.adsRemoved);
        assertFalse(savedFlag());
    }

    /** A remove_ads purchase in Play's JSON form: state 0 is purchased, 4 pending. */
    private static Purchase purchase(int state) throws JSONException {
        // The token must be token-1, the value the acknowledgement test expects.
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-1\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "signature");
    }

    private static BillingResult result(int code) {
        // Carries only a response code.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static boolean savedFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the same preference file and key the app writes. It defaults to false when the key
        // is absent, so a flag that was never written counts as not removed.
        return context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .getBoolean(context.getString(StringResIds.is_ads_removed), false);
    }

    private static String priceOf(Dialog offer) {
        return ((TextView) offer.findViewById(IdResources.dialog_price)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted UI work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(Activity activity, String text) {
        return AppStart.findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Keeps each activity created from now on. */
    private static final class CreatedActivities implements Application.ActivityLifecycleCallbacks {
        /**
         * The list belongs to the test, so the test sees whatever the callbacks add.
         */
        private final List<Activity> created;

        CreatedActivities(List<Activity> created) {
            this.created = created;
        }

        /**
         * Only creation is recorded; the other callbacks do nothing.
         */
        @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** The tests' own billing client: it answers nothing by itself and keeps what the app asks. */
    private static final class RecordingClient extends BillingClient {
        /**
         * Every token passed to acknowledgePurchase, in call order.
         */
        final List<String> acknowledgedTokens = new ArrayList<>();
        /**
         * The last listeners handed in are kept so that a test can answer them later, after it has
         * checked the waiting state.
         */
        AcknowledgePurchaseResponseListener acknowledgeListener;
        ProductDetailsResponseListener productListener;
        /**
         * Counts billing flow launches; it stays 0 while the app has no product details.
         */
        int launches;

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledgedTokens.add(params.getPurchaseToken());
            acknowledgeListener = listener;
        }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            launches++;
            return result(BillingResponseCode.OK);
        }

        /**
         * Reporting ready and connected makes the client usable without startConnection, which
         * here never calls back.
         */
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) { productListener = listener; }
        @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public void endConnection() { }
        /**
         * Every feature is reported unsupported. The remaining methods return null or do nothing,
         * and none calls its listener.
         */
        @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) { return null; }
        @Override public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) { return null; }
        @Override public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) { return null; }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) { }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) { }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) { }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
    }
}
