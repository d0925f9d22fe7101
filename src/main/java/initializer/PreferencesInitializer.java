/*
 * A Kotlin Function0 that opens a named private SharedPreferences from the holder's context each
 * time invoke runs. The file name comes from a string resource.
 */
package initializer;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.StringResIds;

import keum.daniel25.compass.utils.PreferencesHolder;

import kotlin.jvm.functions.Function0;

/**
 * Opens the preferences file of a PreferencesHolder on first use (kind 2): the app's
 * my_preferences file, which also keeps the ads-removed flag and the ad launch counter.
 */
public final class PreferencesInitializer implements Function0<SharedPreferences> {
    public final PreferencesHolder holder;
    public final int kind;

    public PreferencesInitializer(PreferencesHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public SharedPreferences invoke() {
        // The holder's context is read when invoke runs, not at construction, so it must be set by
        // then.
        final Context context = holder.context;
        // MODE_PRIVATE restricts the file to this app; the same name gives the same file, so every
        // call sees earlier writes.
        return context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE);
    }
}
