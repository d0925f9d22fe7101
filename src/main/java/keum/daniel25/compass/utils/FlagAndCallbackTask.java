/*
 * Listens for a consent form being dismissed, sets the application-wide ready flag, and then
 * invokes the stored callback, whatever form error is passed.
 */
package keum.daniel25.compass.utils;

import callback.Callback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import keum.daniel25.compass.MyApplication;

public final class FlagAndCallbackTask implements ConsentForm.OnConsentFormDismissedListener {

    public final Callback callback;

    public final int mode;

    // Every mode raises the application flag before notifying the callback.
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // The flag is set before the callback runs, so code inside the callback already sees
        // MyApplication.ready as true.
        MyApplication.ready = true;
        this.callback.invoke();
    }

    public FlagAndCallbackTask(Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
