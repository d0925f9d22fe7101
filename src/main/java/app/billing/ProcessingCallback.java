package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

/**
 * Shared callback whose valid method depends on mode and on the runtime types of owner and
 * payload. onQueryPurchasesResponse needs a MainActivity owner, c() an l1.j_2 owner, apply() an m1.h
 * owner, and create() a String owner. A mismatched pairing fails with ClassCastException.
 */
public final class ProcessingCallback implements n1.b_2, m1.f_2, ComponentFactory, PurchasesResponseListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public ProcessingCallback(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Sets the ad-removal flag from purchases whose products contain "remove_ads". A missing
     * purchaseState defaults to 1, which counts as granted. An empty list clears the flag. On a
     * nonzero code the flag is left untouched.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult purchaseBillingResult, List purchasesList) {
        if (purchaseBillingResult.getResponseCode() == 0) {
            boolean found = false;
            for (Purchase purchase : (List<Purchase>) purchasesList) {
                if (purchase.getProducts().contains("remove_ads") && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    MyApplication.adsRemoved = true;
                    MainActivity mainActivity = (MainActivity) this.owner;
                    mainActivity.setAdsRemoved(true);
                    found = true;
                }
                if (purchase.getProducts().contains("remove_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    MyApplication.adsRemoved = false;
                    ((MainActivity) this.owner).setAdsRemoved(false);
                    // A pending purchase discards what was found so far
                    found = false;
                }
            }
            if (!found) {
                MyApplication.adsRemoved = false;
                ((MainActivity) owner).setAdsRemoved(false);
            }
        } else {
            // The logged code comes from payload, the result passed at construction, not from
            // purchaseBillingResult.
            Log.e("Billing", "Failed to query purchases: " + ((BillingResult) this.payload).getResponseCode());
        }
    }

    @Override
    public Object c() {
        // Mode 1 deletes the given event ids, and an empty iterable skips the DELETE entirely.
        // Every other mode records each map entry with reason INVALID_PAYLOD.
        switch (mode) {
            case 1:
                m1.h payload2 = (m1.h) ((l1.j_2) this.owner).c;
                payload2.getClass();
                Iterable iterable = (Iterable) this.payload;
                if (iterable.iterator().hasNext()) {
                    String str = "DELETE FROM events WHERE _id in " + m1.h.t(iterable);
                    payload2.a().compileStatement(str).execute();
                }
                return null;
            default:
                l1.j_2 storage = (l1.j_2) this.owner;
                storage.getClass();
                HashMap payload = (HashMap) this.payload;
                for (Map.Entry entry : (Set<Map.Entry>) payload.entrySet()) {
                    // Each map value must be an Integer and is widened to long.
                    long value = ((Integer) entry.getValue()).intValue();
                    i1.c_2 reason = i1.c_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((m1.h) storage.i).n(value, reason, key);
                }
                return null;
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        m1.h store = (m1.h) this.owner;
        m1.a_2 divisionNumber = store.w;
        int chosenAccuracy = divisionNumber.b;
        f1.i_2 transportContext = (f1.i_2) this.payload;
        ArrayList data = store.l(db, transportContext, chosenAccuracy);
        // Fill the remaining capacity with events of the other priorities
        for (c1.c_2 currentAccuracy : c1.c_2.values()) {
            if (currentAccuracy != transportContext.c) {
                int desiredSize = data.size();
                int remainingSize = divisionNumber.b - desiredSize;
                // Once the cap is reached, the remaining priorities are skipped.
                if (remainingSize <= 0) {
                    break;
                }
                e2.e_2 newBuilderForType = f1.i_2.a();
                newBuilderForType.r(transportContext.a);
                if (currentAccuracy != null) {
                    newBuilderForType.w = currentAccuracy;
                    newBuilderForType.v = transportContext.b;
                    data.addAll(store.l(db, newBuilderForType.c(), remainingSize));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
        }
        HashMap hasher = new HashMap();
        // Produces "event_id IN (1,2,3)" for ids 1, 2 and 3. With no events it produces "event_id
        // IN ()".
        StringBuilder groupBuilder = new StringBuilder("event_id IN (");
        for (int listIndex = 0; listIndex < data.size(); listIndex++) {
            groupBuilder.append(((m1.b_2) data.get(listIndex)).a);
            if (listIndex < data.size() - 1) {
                groupBuilder.append(',');
            }
        }
        groupBuilder.append(')');
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, groupBuilder.toString(), null, null, null, null);
        try {
            // Metadata rows are grouped into one set per event id.
            while (query.moveToNext()) {
                long optString = query.getLong(0);
                Set optString2 = (Set) hasher.get(optString);
                if (optString2 == null) {
                    optString2 = new HashSet();
                    hasher.put(optString, optString2);
                }
                optString2.add(new m1.g_2(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Events that have metadata are replaced in place by copies carrying those entries. The
        // order and size of data stay the same.
        for (ListIterator<m1.b_2> tombBuilder = data.listIterator(); tombBuilder.hasNext(); ) {
            m1.b_2 optBoolean = tombBuilder.next();
            if (hasher.containsKey(optBoolean.a)) {
                E4.T_2 metadata = optBoolean.c.c();
                long eventId = optBoolean.a;
                for (m1.g_2 concatenated : (Set<m1.g_2>) hasher.get(eventId)) {
                    metadata.a(concatenated.a, concatenated.b);
                }
                f1.h priorities = metadata.c();
                tombBuilder.set(new m1.b_2(eventId, optBoolean.b, priorities));
            }
        }
        return data;
    }

    @Override
    public Object create(ComponentContainer componentCont) {
        switch (mode) {
            case 4:
                Context context = (Context) componentCont.get(Context.class);
                int sdkNo = ((VersionExtractor) this.payload).kind;
                ApplicationInfo appNo = null;
                String packageManager;
                // Kind 9 gives targetSdkVersion and kind 10 gives minSdkVersion. Kind 11 gives the
                // first matching form factor in the order tv, watch, auto, embedded. Any other
                // kind gives the installer package made safe as FirebaseCommonRegistrar does. Any
                // missing value becomes "".
                switch (sdkNo) {
                    case 9:
                        appNo = context.getApplicationInfo();
                        if (appNo != null) {
                            return new platforminfo.LibraryVersion((String) this.owner, String.valueOf(appNo.targetSdkVersion));
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    case 10:
                        appNo = context.getApplicationInfo();
                        if (appNo != null) {
                            return new platforminfo.LibraryVersion((String) this.owner, String.valueOf(appNo.minSdkVersion));
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    case 11:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "tv");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "watch");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "auto");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "embedded");
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    default:
                        packageManager = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (packageManager != null) {
                            packageManager = packageManager.replace(' ', '_').replace('/', '_');
                        } else {
                            packageManager = "";
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, packageManager);
                }
            default:
                String name = (String) this.owner;
                Component service = (Component) this.payload;
                try {
                    // endSection runs in finally, so the section is closed even when creation
                    // throws.
                    Trace.beginSection(name);
                    return service.getFactory().create(componentCont);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
