/*
 * Keeps a context and delays getting SharedPreferences until getPreferences is first called, using
 * a Kotlin lazy built from PreferencesInitializer. It also holds an insertion-ordered map from
 * string keys to integer LiveData.
 */
package keum.daniel25.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.lifecycle.MutableLiveData;

import initializer.PreferencesInitializer;

import java.util.LinkedHashMap;

public final class PreferencesHolder {

    public final Context context;

    public final Lazy lazyPreferences;

    public final LinkedHashMap<String, MutableLiveData<Integer>> cache = new LinkedHashMap<>();

    public PreferencesHolder(Context context) {
        this.context = context;
        this.lazyPreferences = LazyKt.lazy(new PreferencesInitializer(this, 2));
    }

    public final SharedPreferences getPreferences() {
        // The lazy computes its value once on first access and returns the same object afterwards.
        // The cast requires the initializer to produce SharedPreferences.
        Object value = this.lazyPreferences.getValue();
        return (SharedPreferences) value;
    }
}
