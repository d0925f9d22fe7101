package ads.signals;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzdqm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import z1.t_2;

/**
 * Message class containing the signals and other metadata read from a JSON object.
 */
public final class SignalPayload {

    public final String params;
    public final Bundle signalDictionary;
    public final zzbuy requestInfo;
    public String requestId;
    public long startTime;
    public long endTime;
    public String signalKey;
    public Bundle extras;

    /**
     * Reads one JSON object. Unknown keys are skipped. startTime and endTime stay -1 when their
     * keys are absent.
     */
    public SignalPayload(JsonReader jsonReader, zzbuy requestInfo) throws IOException {
        startTime = -1L;
        endTime = -1L;
        requestId = null;
        signalDictionary = new Bundle();
        this.requestInfo = requestInfo;
        Map<String, String> map = new HashMap<>();
        jsonReader.beginObject();
        String params = "";
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "start_time":
                    startTime = jsonReader.nextLong();
                    break;
                case "end_time":
                    endTime = jsonReader.nextLong();
                    break;
                case "signal_dictionary":
                    // A repeated "signal_dictionary" key replaces the earlier map instead of
                    // merging with it.
                    map = new HashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        map.put(jsonReader.nextName(), jsonReader.nextString());
                    }
                    jsonReader.endObject();
                    break;
                case "params":
                    params = jsonReader.nextString();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // params is "" when the key is absent.
        this.params = params;
        jsonReader.endObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null key or value are dropped, not stored.
            if (entry.getKey() != null && entry.getValue() != null) {
                signalDictionary.putString(entry.getKey(), entry.getValue());
            }
        }
        // Timings are recorded only when the flag is on and requestInfo and its zzm bundle are
        // non-null. The stored values may be -1.
        if (((Boolean) t_2.d.c.zzb(zzbci.zzcq))
                && requestInfo != null
                && requestInfo.zzm != null) {
            requestInfo.zzm.putLong(zzdqm.GET_SIGNALS_SDKCORE_START.zza(), startTime);
            requestInfo.zzm.putLong(zzdqm.GET_SIGNALS_SDKCORE_END.zza(), endTime);
        }
    }
}
