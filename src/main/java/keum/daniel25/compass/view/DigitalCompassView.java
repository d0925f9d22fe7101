/*
 * Layout that paints a rotating degree dial with ticks and numbers, fixed cross lines, a pointer
 * triangle and a central readout. It also places four direction labels as child text views on a
 * circle. onSizeChanged derives the centre and radii from the view size. setAzimuth updates the
 * readout strings, the rotation angle and the label constraints. onDraw uses all of these each
 * frame. setNightMode recolours the shared paints and labels. The single TypedValue is reused for
 * every theme lookup, so its data is read right after each resolveAttribute.
 */
package keum.daniel25.compass.view;

import androidx.constraintlayout.widget.ConstraintSet;

import app.billing.ColorIds;
import app.billing.StringResIds;

import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.NightMode;

import kotlin.ranges.IntProgression;

import kotlin.ranges.RangesKt;

import com.google.android.material.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

public final class DigitalCompassView extends ConstraintLayout {

    /**
     * Radius from which ticks and degree numbers are measured: 91% of outerRadius.
     */
    public float dialRadius;

    public final MaterialTextView northLabel;

    public final MaterialTextView eastLabel;

    public final MaterialTextView southLabel;

    public final MaterialTextView westLabel;

    /**
     * Written only in the neon branch of setNightMode, and read right away there to colour labels
     * and paints.
     */
    public int labelColorRes;

    /**
     * Readout strings drawn at the centre. They stay empty until the first setAzimuth call.
     */
    public String azimuthText;

    public String directionText;

    /**
     * Reused by each setAzimuth call to rebuild the label constraints.
     */
    public final ConstraintSet constraintSet;

    public final TypedValue typedValue;

    public final Resources.Theme theme;

    public final Paint degreeTextPaint;

    public final Paint centerTextPaint;

    public final Paint majorTickPaint;

    public final Paint minorTickPaint;

    public final Paint outerCirclePaint;

    public final Paint innerCirclePaint;

    public final Paint trianglePaint;

    public final Paint backgroundColorMaskPaint;

    public final Paint northLinePaint;

    public final Paint crossLinePaint;

    /**
     * Indexed by math angle in whole degrees, 0 to 360 inclusive. Values are boxed and unboxed on
     * each lookup.
     */
    public final Float[] cosTable;

    public final Float[] sinTable;

    /**
     * Azimuth in degrees as returned by Azimuth.degrees. onDraw rotates the dial by its negative.
     */
    public float azimuth;

    /**
     * 95% of half the shorter side. The dial radius is 0.91 of this, so this circle is about 1.1
     * dial radii.
     */
    public float outerRadius;

    public float centerX;

    public float centerY;

    public DigitalCompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.constraintSet = new ConstraintSet();
        this.typedValue = new TypedValue();
        this.theme = context.getTheme();
        Paint degreeTextPaint = new Paint();
        degreeTextPaint.setAntiAlias(true);
        Resources.Theme theme = this.theme;
        // Each paint takes its colour from the theme here. setNightMode later overwrites these
        // colours.
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        degreeTextPaint.setColor(this.typedValue.data);
        degreeTextPaint.setTextSize(48.0f);
        degreeTextPaint.setTextAlign(Paint.Align.CENTER);
        this.degreeTextPaint = degreeTextPaint;
        Paint centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        centerTextPaint.setColor(this.typedValue.data);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        this.centerTextPaint = centerTextPaint;
        Paint majorTickPaint = new Paint();
        majorTickPaint.setAntiAlias(true);
        majorTickPaint.setStyle(Paint.Style.STROKE);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        majorTickPaint.setColor(this.typedValue.data);
        majorTickPaint.setStrokeWidth(12.0f);
        majorTickPaint.setStrokeCap(Paint.Cap.BUTT);
        this.majorTickPaint = majorTickPaint;
        Paint minorTickPaint = new Paint();
        minorTickPaint.setAntiAlias(true);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        minorTickPaint.setColor(this.typedValue.data);
        minorTickPaint.setStrokeWidth(4.0f);
        minorTickPaint.setStrokeCap(Paint.Cap.BUTT);
        this.minorTickPaint = minorTickPaint;
        Paint outerCirclePaint = new Paint();
        outerCirclePaint.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        outerCirclePaint.setColor(this.typedValue.data);
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeWidth(6.0f);
        this.outerCirclePaint = outerCirclePaint;
        Paint innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        innerCirclePaint.setColor(this.typedValue.data);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(2.0f);
        this.innerCirclePaint = innerCirclePaint;
        Paint trianglePaint = new Paint();
        // The triangle, north line and cross lines take the primary-variant colour. The mask takes
        // the window background colour so that what it covers looks blank.
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        trianglePaint.setColor(this.typedValue.data);
        trianglePaint.setStyle(Paint.Style.FILL);
        this.trianglePaint = trianglePaint;
        Paint backgroundColorMaskPaint = new Paint();
        theme.resolveAttribute(android.R.attr.colorBackground, this.typedValue, true);
        backgroundColorMaskPaint.setColor(this.typedValue.data);
        backgroundColorMaskPaint.setStyle(Paint.Style.FILL);
        this.backgroundColorMaskPaint = backgroundColorMaskPaint;
        Paint northLinePaint = new Paint();
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        northLinePaint.setColor(this.typedValue.data);
        // This stroke is 6 dp converted to pixels, unlike the fixed pixel widths
        // of the other paints.
        northLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, getResources().getDisplayMetrics()));
        northLinePaint.setStrokeCap(Paint.Cap.BUTT);
        this.northLinePaint = northLinePaint;
        Paint crossLinePaint = new Paint();
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        crossLinePaint.setColor(this.typedValue.data);
        crossLinePaint.setStrokeWidth(2.0f);
        this.crossLinePaint = crossLinePaint;
        // Cosine and sine for every whole degree from 0 to 360.
        Float[] cosValues = new Float[361];
        for (int i = 0; i < 361; i++) {
            cosValues[i] = (float) Math.cos(Math.toRadians(i));
        }
        this.cosTable = cosValues;
        Float[] sinValues = new Float[361];
        for (int i = 0; i < 361; i++) {
            sinValues[i] = (float) Math.sin(Math.toRadians(i));
        }
        this.sinTable = sinValues;
        this.azimuthText = "";
        this.directionText = "";
        // A ViewGroup skips its own onDraw by default. Clearing this flag lets the dial be painted
        // under the labels.
        setWillNotDraw(false);
        // The north label gets a fixed red colour instead of the theme colour, and setNightMode
        // never recolours it.
        MaterialTextView northLabel = new MaterialTextView(context, null);
        // Generated ids are required because constrainCircle refers to each label by id.
        northLabel.setId(View.generateViewId());
        String northText = context.getString(StringResIds.north_abbreviation);
        northLabel.setText(northText);
        northLabel.setTextColor(context.getColor(ColorIds.real_red));
        northLabel.setTypeface(northLabel.getTypeface(), Typeface.BOLD);
        this.northLabel = northLabel;
        addView(northLabel);
        this.eastLabel = createDirectionLabel(StringResIds.east_abbreviation);
        addView(this.eastLabel);
        this.southLabel = createDirectionLabel(StringResIds.south_abbreviation);
        addView(this.southLabel);
        this.westLabel = createDirectionLabel(StringResIds.west_abbreviation);
        addView(this.westLabel);
    }

    /**
     * Returns 0.91 on small screens and 1.0 otherwise. It scales the readout text, pointer, mask
     * and label sizes.
     */
    private final float getScaleFactor() {
        if (isSmallScreen()) {
            return 0.91f;
        }
        return 1.0f;
    }

    public final Paint getBackgroundColorMaskPaint() {
        return this.backgroundColorMaskPaint;
    }

    public final Paint getCrossLinePaint() {
        return this.crossLinePaint;
    }

    public final Paint getTrianglePaint() {
        return this.trianglePaint;
    }

    /**
     * Builds a bold label from a string resource, with the theme's on-surface colour and a fresh
     * id. The constructor adds each one to the layout.
     */
    public final MaterialTextView createDirectionLabel(int resId) {
        Context context = getContext();
        MaterialTextView label = new MaterialTextView(context, null);
        label.setId(View.generateViewId());
        String text = label.getContext().getString(resId);
        label.setText(text);
        Resources.Theme theme = this.theme;
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        label.setTextColor(this.typedValue.data);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        return label;
    }

    /**
     * Draws 12 major ticks with degree numbers every 30 degrees, and 168 minor ticks at the other
     * even degrees. Drawing happens in the canvas's current coordinates, which onDraw has already
     * rotated by the azimuth.
     */
    public final void drawTicks(Canvas canvas) {
        // Yields 0, 30, ... 330. The loop below walks this progression by hand and stops after its
        // last element.
        IntProgression progression = RangesKt.step(RangesKt.until(0, 360), 30);
        Float[] cosValues = this.cosTable;
        Float[] sinValues = this.sinTable;
        int degree = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if ((step > 0 && degree <= last) || (step < 0 && last <= degree)) {
            while (true) {
                // Turns the compass bearing into the math angle used by the tables.
                int index = (450 - degree) % 360;
                // For example, bearing 0 gives index 90 (straight up), bearing 90 gives index 0
                // (right), and bearing 120 gives 330.
                float cos = cosValues[index].floatValue();
                float sin = sinValues[index].floatValue();
                float cx = this.centerX;
                float radius = this.dialRadius;
                // Major ticks run from 19.2 px to 108.8 px inside the dial radius. y is subtracted
                // because screen y grows downward.
                float outer = radius - 19.2f;
                float cy = this.centerY;
                float inner = radius - 108.8f;
                canvas.drawLine((cos * outer) + cx, cy - (outer * sin), cx + (cos * inner), cy - (inner * sin), this.majorTickPaint);
                String label = String.valueOf(degree);
                float labelCenterX = this.centerX;
                // Numbers are anchored 6.4 px inside the dial radius, outside the tick ends at
                // 19.2 px.
                float labelRadius = this.dialRadius + (-6.4f);
                float textX = (labelRadius * cos) + labelCenterX;
                float textY = this.centerY - (labelRadius * sin);
                int saveCount = canvas.save();
                // Each number is rotated by its own bearing about its anchor, so its top faces
                // outward. At bearing 90 the text is turned a quarter turn clockwise.
                canvas.rotate(degree, textX, textY);
                try {
                    canvas.drawText(label, textX, textY, this.degreeTextPaint);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
                if (degree == last) {
                    break;
                }
                degree += step;
            }
        }
        // Minor ticks use the index directly as the math angle. The bearing conversion maps the
        // set of even non-multiples of 30 onto itself, so the result is the same. Index 360 is
        // skipped as a multiple of 30.
        for (int i = 0; i < 361; i++) {
            if (i % 30 != 0 && i % 2 == 0) {
                float cos = cosValues[i].floatValue();
                float sin = sinValues[i].floatValue();
                float cx = this.centerX;
                float radius = this.dialRadius;
                // Minor ticks are shorter, starting 53.76 px inside the dial radius and ending at
                // the same inner radius as the major ticks.
                float outer = radius - 53.760002f;
                float cy = this.centerY;
                float inner = radius - 108.8f;
                canvas.drawLine((cos * outer) + cx, cy - (outer * sin), cx + (cos * inner), cy - (inner * sin), this.minorTickPaint);
            }
        }
    }

    // Screens with a diagonal under 5.3 inches count as small.
    public final boolean isSmallScreen() {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, 1080x2340 pixels at 400 dpi is 2.7 by 5.85 inches, about 6.44 inches
        // diagonal, so not small.
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        return Math.sqrt((heightInches * heightInches) + (widthInches * widthInches)) < 5.3f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float scaleFactor = getScaleFactor();
        float cx = this.centerX;
        float height = getHeight();
        Paint crossLinePaint = this.crossLinePaint;
        // The cross lines, mask circle, readout, pointer and north line are drawn before the
        // rotation, so they stay fixed while the dial turns, and the rotated ticks and circles
        // paint over them.
        canvas.drawLine(cx, 0.0f, cx, height, crossLinePaint);
        canvas.drawLine(0.0f, this.centerY, getWidth(), this.centerY, crossLinePaint);
        // baseSize is 6.5% of the width. The mask circle has twice that radius and hides the cross
        // lines behind the readout.
        float baseSize = 0.065f * width;
        canvas.drawCircle(this.centerX, this.centerY, baseSize * 2.0f, this.backgroundColorMaskPaint);
        Context context = getContext();
        // 5 dp converted to whole pixels.
        int textGap = (int) (context.getResources().getDisplayMetrics().density * 5.0f);
        float textX = this.centerX;
        float textY = this.centerY;
        Paint centerTextPaint = this.centerTextPaint;
        centerTextPaint.setTextSize(width * 0.11f * scaleFactor);
        // Computed while the paint still holds the larger azimuth size, so the gap follows that
        // text. For example, width 1000, density 2, not small: size 110 and gap 10 give baselines
        // at centerY+10 and centerY+130.
        float directionTextY = centerTextPaint.getTextSize() + textY + (textGap * 2);
        canvas.drawText(this.azimuthText, textX, textGap + textY, centerTextPaint);
        centerTextPaint.setTextSize(baseSize * scaleFactor);
        canvas.drawText(this.directionText, textX, directionTextY, centerTextPaint);
        // The pointer's base sits triangleOffset above the centre and its tip points up. For
        // example, width 1000 and factor 1 give offset 97.5; 28 dp at density 2 is 56 px, so the
        // tip is at centerY-153.5.
        float triangleOffset = baseSize * 1.5f * scaleFactor;
        int triangleSize = (int) (28.0f * scaleFactor * context.getResources().getDisplayMetrics().density);
        Path path = new Path();
        path.moveTo(this.centerX, (this.centerY - triangleOffset) - triangleSize);
        path.lineTo(this.centerX - (triangleSize / 2.0f), this.centerY - triangleOffset);
        path.lineTo(this.centerX + (triangleSize / 2.0f), this.centerY - triangleOffset);
        path.close();
        canvas.drawPath(path, this.trianglePaint);
        // Continuing that example with a 60 px mask, the mask's base is at centerY-96.5 and its
        // tip at centerY-89.25, so this background-coloured triangle points down just under the
        // pointer's base.
        int maskSize = (int) (scaleFactor * 30.0f * context.getResources().getDisplayMetrics().density);
        Path maskPath = new Path();
        maskPath.moveTo(this.centerX, (this.centerY - (triangleOffset * 0.3f)) - maskSize);
        maskPath.lineTo(this.centerX - (maskSize / 2.0f), this.centerY - (0.99f * triangleOffset));
        maskPath.lineTo(this.centerX + (maskSize / 2.0f), this.centerY - (triangleOffset * 0.99f));
        maskPath.close();
        canvas.drawPath(maskPath, this.backgroundColorMaskPaint);
        // Vertical line from the top edge down to the inner end of the major ticks, 108.8 px
        // inside the dial radius.
        canvas.drawLine(this.centerX, this.centerY - (this.dialRadius - 108.8f), this.centerX, 0.0f, this.northLinePaint);
        // A negative angle turns the dial counterclockwise, so the bearing under the north line
        // equals the azimuth. Azimuth 90 brings the 90 label to the top.
        float degrees = -this.azimuth;
        float pivotX = this.centerX;
        float pivotY = this.centerY;
        // Restoring in finally keeps the rotation from leaking into later drawing even if a draw
        // call throws.
        int saveCount = canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        try {
            drawTicks(canvas);
            canvas.drawCircle(this.centerX, this.centerY, this.outerRadius, this.outerCirclePaint);
            // Inner ring at 96.6% of the dial radius, just outside the tick ends.
            canvas.drawCircle(this.centerX, this.centerY, this.dialRadius * 0.966f, this.innerCirclePaint);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The guard keeps the previous geometry when either side is zero. For example, 1080x1200
        // gives outerRadius 513, dialRadius about 466.8 and centre (540, 600).
        if (getWidth() > 0 && getHeight() > 0) {
            float outer = Math.min(getWidth(), getHeight()) / 2.0f * 0.95f;
            this.outerRadius = outer;
            this.dialRadius = outer * 0.91f;
            this.centerX = getWidth() / 2.0f;
            this.centerY = getHeight() / 2.0f;
        }
        // Runs even when the guard fails, so a zero width sets every label size to 0.
        float scaleFactor = getWidth() * 0.1f * getScaleFactor();
        for (MaterialTextView label : new MaterialTextView[]{this.northLabel, this.eastLabel, this.southLabel, this.westLabel}) {
            // Labels are 10% of the width, times 0.91 on small screens.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFactor);
        }
    }

    public final void setAzimuth(float degrees) {
        Locale locale = Locale.getDefault();
        // Three Azimuth objects are built from the same input, one each for the rounded value, the
        // direction string resource and the stored degrees.
        int roundedDegrees = new Azimuth(degrees).roundedDegrees;
        String direction = getContext().getString(new Azimuth(degrees).directionResId);
        // The text is the rounded degrees followed by a degree sign.
        String text = String.format(locale, "%1d°", roundedDegrees);
        this.azimuthText = text;
        this.directionText = direction;
        this.azimuth = new Azimuth(degrees).degrees;
        float angle = -this.azimuth;
        // The direction labels sit on a circle around the center and turn with the dial.
        int radius = (getWidth() / 2) - ((int) ((isSmallScreen() ? 0.3f : 0.243f) * getWidth()));
        ConstraintSet constraintSet = this.constraintSet;
        // clone copies the constraints of all children. Only the four circle constraints change
        // before applyTo writes them back. requestLayout then repositions the labels and
        // invalidate redraws the dial.
        constraintSet.clone(this);
        // constrainCircle angles run clockwise from up, like the canvas rotation. Azimuth 90 puts
        // north at -90 (left) and east at 0 (top), matching the 90 label on the dial.
        constraintSet.constrainCircle(this.northLabel.getId(), getId(), radius, angle);
        constraintSet.constrainCircle(this.eastLabel.getId(), getId(), radius, angle + 90);
        constraintSet.constrainCircle(this.southLabel.getId(), getId(), radius, angle + 180);
        constraintSet.constrainCircle(this.westLabel.getId(), getId(), radius, angle + 270);
        constraintSet.applyTo(this);
        setConstraintSet(null);
        requestLayout();
        invalidate();
    }

    /**
     * Neon uses fixed colour resources: guide_bar for the east, south and west labels and the dial
     * paints, and real_yellow for the north line, cross lines and triangle. Any other mode
     * restores the theme's on-surface and primary-variant colours. Neither branch touches the
     * north label or the background mask.
     */
    public final void setNightMode(NightMode nightMode) {
        NightMode neon = NightMode.NEON;
        Paint northLinePaint = this.northLinePaint;
        Paint innerCirclePaint = this.innerCirclePaint;
        Paint outerCirclePaint = this.outerCirclePaint;
        Paint centerTextPaint = this.centerTextPaint;
        Paint minorTickPaint = this.minorTickPaint;
        Paint majorTickPaint = this.majorTickPaint;
        Paint degreeTextPaint = this.degreeTextPaint;
        MaterialTextView westLabel = this.westLabel;
        MaterialTextView southLabel = this.southLabel;
        MaterialTextView eastLabel = this.eastLabel;
        if (nightMode == neon) {
            this.labelColorRes = ColorIds.guide_bar;
            eastLabel.setTextColor(getContext().getColor(this.labelColorRes));
            southLabel.setTextColor(getContext().getColor(this.labelColorRes));
            westLabel.setTextColor(getContext().getColor(this.labelColorRes));
            for (Paint tinted : new Paint[]{degreeTextPaint, outerCirclePaint, innerCirclePaint, majorTickPaint, minorTickPaint, centerTextPaint}) {
                tinted.setColor(getContext().getColor(this.labelColorRes));
            }
            northLinePaint.setColor(getContext().getColor(ColorIds.real_yellow));
            this.crossLinePaint.setColor(getContext().getColor(ColorIds.real_yellow));
            this.trianglePaint.setColor(getContext().getColor(ColorIds.real_yellow));
        } else {
            Resources.Theme theme = this.theme;
            TypedValue typedValue = this.typedValue;
            theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true);
            eastLabel.setTextColor(typedValue.data);
            southLabel.setTextColor(typedValue.data);
            westLabel.setTextColor(typedValue.data);
            for (Paint tinted : new Paint[]{degreeTextPaint, outerCirclePaint, innerCirclePaint, majorTickPaint, minorTickPaint, centerTextPaint}) {
                tinted.setColor(typedValue.data);
            }
            // The second lookup overwrites typedValue, so the on-surface colour must be applied
            // before this line.
            theme.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
            northLinePaint.setColor(typedValue.data);
            this.crossLinePaint.setColor(typedValue.data);
            this.trianglePaint.setColor(typedValue.data);
        }
        invalidate();
    }
}
