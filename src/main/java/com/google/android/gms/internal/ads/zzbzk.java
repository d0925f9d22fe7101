package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The ads background executor.
 */
public final class zzbzk {
    public static final Executor zza = Executors.newSingleThreadExecutor();

    private zzbzk() {
    }
}
