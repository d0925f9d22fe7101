package ads.signals;

import C1.W_2;

import J1.q;

import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzddo;

public final class SignalCallback implements zzddo {
    public final q callback;

    public final int eventType;
    public final String messageText;

    public SignalCallback(q callback, int eventType, String messageText) {
        super();
        this.callback = callback;
        this.eventType = eventType;
        this.messageText = messageText;
    }

    @Override
    public final void zzf(String str) {
    }

    @Override
    public final void zze(SignalPayload resp) {
        // Does nothing unless the payload is non-null, eventType is 2 and messageText is
        // non-empty.
        if (resp != null) {
            if (eventType == 2 && !TextUtils.isEmpty(messageText)) {
                Runnable execInject = new V2.a_2(this, 10, resp);
                C1.P_2 utilities = W_2.l;
                // off the main thread the task runs directly, on it the task goes to the executor
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    execInject.run();
                } else {
                    zzbzk.zza.execute(execInject);
                }
            }
        }
    }
}
