/*
 * Both containers start empty and stay the same objects. The set keeps each test device key once,
 * however often it is added.
 */
package adrequest;

import android.os.Bundle;

import java.util.HashSet;

/**
 * What an ad request is built from: the test device keys and the network extras, one bundle per
 * adapter class name.
 */
public final class BundleHolder {
    public final HashSet<String> testDevices = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
}
