package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.util.List;

import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Two helpers the copied library code calls: a typeface made from a provider's font file (k),
 * and the argument count check of the measurement script functions (Z).
 */
public class w1_2 {
    /** The typeface of the first font, or null when its file cannot be read. */
    public Typeface k(Context context, FontInfo[] fonts, int style) {
        if (fonts.length == 0 || fonts[0].getUri() == null) {
            return null;
        }
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r")) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }

    /** Throws unless args holds exactly count arguments for the function name. */
    public static void Z(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }
}
