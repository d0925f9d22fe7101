package com.google.android.gms.internal.ads;

import android.os.Bundle;

/**
 * Information about one ad request; zzm holds its timing records.
 */
public class zzbuy {
    public Bundle zzm;
}
