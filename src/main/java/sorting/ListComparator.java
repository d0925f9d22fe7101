/*
 * Comparator over StepData that reads only the date field, so two records with the same date
 * compare equal.
 */
package sorting;

import java.util.Comparator;

import steps.StepData;

/**
 * Orders step records by their date key. The keys are yyyy-MM-dd, so comparing them as text
 * compares the days. kind 0 puts the oldest day first; any other kind, such as the history
 * screen's 1, puts the newest day first.
 */
public final class ListComparator implements Comparator<StepData> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(StepData first, StepData second) {
        int oldestFirst = first.date.compareTo(second.date);
        // Negating is safe because String.compareTo returns a character or length difference,
        // never Integer.MIN_VALUE. Example: keys ending -09 and -10 in one month give a negative
        // result, so kind 0 puts -09 first and kind 1 puts it second.
        return kind == 0 ? oldestFirst : -oldestFirst;
    }
}
