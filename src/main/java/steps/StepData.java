package steps;

import java.util.Objects;

/**
 * Represents step data for a specific date.
 *
 * <p>date: the date of the step data; stepCount: the total number of steps recorded;
 * calories: the number of calories burned; distance: the distance covered.
 */
public final class StepData {
    public final String date;
    public final int stepCount;
    public final float calories;
    public final float distance;

    /**
     * The argument order (stepCount, date, ...) differs from the field order.
     */
    public StepData(int stepCount, String date, float calories, float distance) {
        this.date = date;
        this.stepCount = stepCount;
        this.calories = calories;
        this.distance = distance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StepData)) {
            return false;
        }
        StepData other = (StepData) o;
        if (!Objects.equals(date, other.date)) {
            return false;
        }
        if (stepCount != other.stepCount) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. This matches
        // Float.hashCode below.
        if (Float.compare(calories, other.calories) != 0) {
            return false;
        }
        return Float.compare(distance, other.distance) == 0;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null date. A null date throws NullPointerException here, although equals
        // accepts it.
        int result = date.hashCode();
        result = result * 31 + Integer.hashCode(stepCount);
        result = result * 31 + Float.hashCode(calories);
        return result * 31 + Float.hashCode(distance);
    }

    @Override
    public final String toString() {
        return "StepData(date=" + date + ", stepCount=" + stepCount + ", calories=" + calories + ", distance=" + distance + ")";
    }
}
