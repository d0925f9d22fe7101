/*
 * Reads one JSON object from a JsonReader into start and end times, a params string and a
 * string-to-string signal dictionary copied into a Bundle, skipping any other names. The reader
 * must be positioned at the object's opening brace, and the constructor consumes it through the
 * closing brace. When the RECORD_SIGNAL_TIMINGS flag is on, the two times are also written into
 * the request's timings bundle.
 */
package ads.signals;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import adclient.AdsClient;
import adclient.AdsFlags;
import adrequest.AdRequestInfo;

/**
 * Message class containing the signals and other metadata read from a JSON object.
 */
public final class SignalPayload {

    public final String params;
    public final Bundle signalDictionary;
    public final AdRequestInfo requestInfo;
    /**
     * The constructor sets requestId to null and never sets signalKey or extras.
     */
    public String requestId;
    public long startTime;
    public long endTime;
    public String signalKey;
    public Bundle extras;

    public SignalPayload(JsonReader jsonReader, AdRequestInfo requestInfo) throws IOException {
        // -1 marks a time whose key is absent from the JSON.
        startTime = -1L;
        endTime = -1L;
        requestId = null;
        signalDictionary = new Bundle();
        this.requestInfo = requestInfo;
        Map<String, String> map = new HashMap<>();
        jsonReader.beginObject();
        // params stays "" when the JSON has no "params" key.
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
                    // A repeated "signal_dictionary" key replaces the earlier map rather than
                    // merging with it.
                    map = new HashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // nextString accepts a string or a number (as its text) and throws
                        // IllegalStateException for other tokens; a repeated inner name keeps its
                        // last value.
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
        this.params = params;
        // Only this object is consumed, so any tokens after its closing brace are left for the
        // caller.
        jsonReader.endObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                signalDictionary.putString(entry.getKey(), entry.getValue());
            }
        }
        // Timings are recorded only when the flag is on and requestInfo and its timings bundle are
        // non-null. The stored values may be -1.
        if (((Boolean) AdsClient.instance.flags.read(AdsFlags.RECORD_SIGNAL_TIMINGS))
                && requestInfo != null
                && requestInfo.timings != null) {
            requestInfo.timings.putLong(SignalTiming.GET_SIGNALS_SDKCORE_START.key(), startTime);
            requestInfo.timings.putLong(SignalTiming.GET_SIGNALS_SDKCORE_END.key(), endTime);
        }
    }
}
