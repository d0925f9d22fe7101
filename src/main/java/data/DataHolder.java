package data;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

/**
 * A holder the copies fill: the emoji metadata of a typeface (typeface, metadata), or the parts
 * of a metrics report (head, entries, extra, label).
 */
public class DataHolder {
    public Typeface typeface;
    public MetadataList metadata;
    public Object head;
    public Object entries;
    public Object extra;
    public String label;

    public DataHolder() {
    }

    public DataHolder(Typeface typeface, MetadataList metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
