/*
 * Immutable pair of a typeface and a metadata list, both fixed at construction; nothing here
 * checks that they belong together.
 */
package data;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

/**
 * The emoji metadata of a typeface (emoji2's MetadataRepo, whose constructor is not public).
 */
public class MetadataRepo {
    public final Typeface typeface;
    public final MetadataList metadataList;

    public MetadataRepo(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
