package z1;

import com.google.android.gms.internal.ads.zzbci;

/**
 * The ads client's shared objects: d is the one instance, c reads flags.
 */
public final class t_2 {
    public static final t_2 d = new t_2();

    public final FlagReader c = new FlagReader();

    /** Reads ads flags. No remote configuration is fetched here, so each flag has its default. */
    public static final class FlagReader {
        public Object zzb(zzbci.Flag flag) {
            return flag.defaultValue;
        }
    }
}
