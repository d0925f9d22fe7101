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

import java.util.Arrays;
import java.util.Locale;

/**
 * Compass face drawn on the canvas, with the four direction letters as child views placed by
 * circular constraints. The dial turns with the azimuth; the crosshair, center text and triangle
 * stay fixed.
 */
public final class DigitalCompassView extends ConstraintLayout {

    public float dialRadius;

    public final MaterialTextView northLabel;

    public final MaterialTextView eastLabel;

    public final MaterialTextView southLabel;

    public final MaterialTextView westLabel;

    public int labelColorRes;

    public String azimuthText;

    public String directionText;

    public final ConstraintSet constraintSet;

    /**
     * Shared scratch value for theme lookups. Each resolveAttribute call overwrites it, so its
     * data must be read right after the call.
     */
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
     * Indexed by whole degree; the 361 entries keep index 360 valid.
     */
    public final Float[] cosTable;

    public final Float[] sinTable;

    public float azimuth;

    public float outerRadius;

    public float centerX;

    public float centerY;

    public DigitalCompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.constraintSet = new ConstraintSet();
        this.typedValue = new TypedValue();
        this.theme = context.getTheme();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Resources.Theme theme = this.theme;
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint.setColor(this.typedValue.data);
        paint.setTextSize(48.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        this.degreeTextPaint = paint;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint2.setColor(this.typedValue.data);
        paint2.setTextAlign(Paint.Align.CENTER);
        this.centerTextPaint = paint2;
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.STROKE);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint3.setColor(this.typedValue.data);
        paint3.setStrokeWidth(12.0f);
        paint3.setStrokeCap(Paint.Cap.BUTT);
        this.majorTickPaint = paint3;
        Paint paint4 = new Paint();
        paint4.setAntiAlias(true);
        paint4.setStyle(Paint.Style.STROKE);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint4.setColor(this.typedValue.data);
        paint4.setStrokeWidth(4.0f);
        paint4.setStrokeCap(Paint.Cap.BUTT);
        this.minorTickPaint = paint4;
        Paint paint5 = new Paint();
        paint5.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint5.setColor(this.typedValue.data);
        paint5.setStyle(Paint.Style.STROKE);
        paint5.setStrokeWidth(6.0f);
        this.outerCirclePaint = paint5;
        Paint paint6 = new Paint();
        paint6.setAntiAlias(true);
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        paint6.setColor(this.typedValue.data);
        paint6.setStyle(Paint.Style.STROKE);
        paint6.setStrokeWidth(2.0f);
        this.innerCirclePaint = paint6;
        Paint paint7 = new Paint();
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        paint7.setColor(this.typedValue.data);
        paint7.setStyle(Paint.Style.FILL);
        this.trianglePaint = paint7;
        Paint paint8 = new Paint();
        theme.resolveAttribute(android.R.attr.colorBackground, this.typedValue, true);
        paint8.setColor(this.typedValue.data);
        paint8.setStyle(Paint.Style.FILL);
        this.backgroundColorMaskPaint = paint8;
        Paint paint9 = new Paint();
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        paint9.setColor(this.typedValue.data);
        // Unit 1 is dp, so this stroke is 6 dp converted to pixels, unlike the fixed pixel widths
        // of the other paints.
        paint9.setStrokeWidth(TypedValue.applyDimension(1, 6.0f, getResources().getDisplayMetrics()));
        paint9.setStrokeCap(Paint.Cap.BUTT);
        this.northLinePaint = paint9;
        Paint paint10 = new Paint();
        theme.resolveAttribute(R.attr.colorPrimaryVariant, this.typedValue, true);
        paint10.setColor(this.typedValue.data);
        paint10.setStrokeWidth(2.0f);
        this.crossLinePaint = paint10;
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
        // A ViewGroup skips onDraw by default; this turns the canvas drawing on.
        setWillNotDraw(false);
        MaterialTextView materialTextView = new MaterialTextView(context, null);
        materialTextView.setId(View.generateViewId());
        String string = context.getString(StringResIds.north_abbreviation);
        materialTextView.setText(string);
        // The north label keeps this color; setNightMode recolors only the other three labels.
        materialTextView.setTextColor(context.getColor(ColorIds.real_red));
        materialTextView.setTypeface(materialTextView.getTypeface(), Typeface.BOLD);
        this.northLabel = materialTextView;
        addView(materialTextView);
        this.eastLabel = createDirectionLabel(StringResIds.east_abbreviation);
        addView(this.eastLabel);
        this.southLabel = createDirectionLabel(StringResIds.south_abbreviation);
        addView(this.southLabel);
        this.westLabel = createDirectionLabel(StringResIds.west_abbreviation);
        addView(this.westLabel);
    }

    /**
     * On small screens text, labels and triangles are shrunk to 91%.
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

    public final MaterialTextView createDirectionLabel(int resId) {
        Context context = getContext();
        MaterialTextView materialTextView = new MaterialTextView(context, null);
        materialTextView.setId(View.generateViewId());
        String string = materialTextView.getContext().getString(resId);
        materialTextView.setText(string);
        Resources.Theme theme = this.theme;
        theme.resolveAttribute(R.attr.colorOnSurface, this.typedValue, true);
        materialTextView.setTextColor(this.typedValue.data);
        materialTextView.setTypeface(materialTextView.getTypeface(), Typeface.BOLD);
        return materialTextView;
    }

    public final void drawTicks(Canvas canvas) {
        // Major ticks and numbers every 30 degrees: 0, 30, ..., 330.
        IntProgression progression = RangesKt.step(RangesKt.until(0, 360), 30);
        Float[] cosValues = this.cosTable;
        Float[] sinValues = this.sinTable;
        int degree = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        // The walk skips an empty progression and stops at last rather than stepping past it.
        if ((step > 0 && degree <= last) || (step < 0 && last <= degree)) {
            while (true) {
                // Turns the compass bearing into the math angle used by the tables.
                int index = (450 - degree) % 360;
                // Example: bearing 0 gives index 90 (cos 0, sin 1), pointing straight up; bearing
                // 90 gives index 0, pointing right.
                float cos = cosValues[index].floatValue();
                float sin = sinValues[index].floatValue();
                float cx = this.centerX;
                float radius = this.dialRadius;
                float outer = radius - 19.2f;
                float cy = this.centerY;
                float inner = radius - 108.8f;
                // y is subtracted because canvas y grows downward. The tick runs from 19.2 to
                // 108.8 px inside the dial radius.
                canvas.drawLine((cos * outer) + cx, cy - (outer * sin), cx + (cos * inner), cy - (inner * sin), this.majorTickPaint);
                String label = String.valueOf(degree);
                float labelCenterX = this.centerX;
                // Numbers sit 6.4 px inside the dial radius.
                float labelRadius = this.dialRadius + (-6.4f);
                float textX = (labelRadius * cos) + labelCenterX;
                float textY = this.centerY - (labelRadius * sin);
                int saveCount = canvas.save();
                // Rotating by the bearing around the text point turns the top of each number away
                // from the center.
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
        // Minor ticks on even degrees that are not multiples of 30, e.g. 2, 4, ..., 28, 32. i is
        // used directly as the table angle: the bearing conversion maps this set onto itself, so
        // the same ticks result.
        for (int i = 0; i < 361; i++) {
            if (i % 30 != 0 && i % 2 == 0) {
                float cos = cosValues[i].floatValue();
                float sin = sinValues[i].floatValue();
                float cx = this.centerX;
                float radius = this.dialRadius;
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
        // Uses physical dpi, e.g. 1080x2340 at 400 dpi gives 2.7 by 5.85 inches, about 6.44
        // diagonal, which is not small.
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        return Math.sqrt((double) ((heightInches * heightInches) + (widthInches * widthInches))) < 5.3f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float scaleFactor = getScaleFactor();
        float cx = this.centerX;
        float height = getHeight();
        Paint paint = this.crossLinePaint;
        canvas.drawLine(cx, 0.0f, cx, height, paint);
        canvas.drawLine(0.0f, this.centerY, getWidth(), this.centerY, paint);
        // The center disc has a radius of 13% of the width. It is drawn in the background color
        // after the crosshair, so it hides the crosshair behind the text.
        float baseSize = 0.065f * width;
        canvas.drawCircle(this.centerX, this.centerY, baseSize * 2.0f, this.backgroundColorMaskPaint);
        Context context = getContext();
        int dimension = (int) (context.getResources().getDisplayMetrics().density * 5.0f);
        float textX = this.centerX;
        float textY = this.centerY;
        Paint paint2 = this.centerTextPaint;
        paint2.setTextSize(width * 0.11f * scaleFactor);
        float textSize = paint2.getTextSize() + textY + (dimension * 2);
        // The azimuth text baseline sits 5 dp below the center.
        canvas.drawText(this.azimuthText, textX, dimension + textY, paint2);
        paint2.setTextSize(baseSize * scaleFactor);
        canvas.drawText(this.directionText, textX, textSize, paint2);
        float triangleOffset = baseSize * 1.5f * scaleFactor;
        Context context2 = getContext();
        // Triangle 28 dp wide and tall, scaled on small screens, tip up, with its base
        // triangleOffset above the center.
        int dimension2 = (int) (28.0f * scaleFactor * context2.getResources().getDisplayMetrics().density);
        Path path = new Path();
        path.moveTo(this.centerX, (this.centerY - triangleOffset) - dimension2);
        path.lineTo(this.centerX - (dimension2 / 2.0f), this.centerY - triangleOffset);
        path.lineTo(this.centerX + (dimension2 / 2.0f), this.centerY - triangleOffset);
        path.close();
        canvas.drawPath(path, this.trianglePaint);
        Context context3 = getContext();
        // This triangle is drawn after the filled one in the background color, so it masks the
        // part of it that overlaps.
        int dimension3 = (int) (scaleFactor * 30.0f * context3.getResources().getDisplayMetrics().density);
        Path path2 = new Path();
        path2.moveTo(this.centerX, (this.centerY - (triangleOffset * 0.3f)) - dimension3);
        path2.lineTo(this.centerX - (dimension3 / 2.0f), this.centerY - (0.99f * triangleOffset));
        path2.lineTo(this.centerX + (dimension3 / 2.0f), this.centerY - (triangleOffset * 0.99f));
        path2.close();
        canvas.drawPath(path2, this.backgroundColorMaskPaint);
        // The north line runs from the inner end of the ticks to the top edge. It is drawn before
        // the rotation, so it stays fixed.
        canvas.drawLine(this.centerX, this.centerY - (this.dialRadius - 108.8f), this.centerX, 0.0f, this.northLinePaint);
        // The dial turns opposite the heading, so the tick for the current bearing lands under the
        // fixed north line.
        float degrees = -this.azimuth;
        float pivotX = this.centerX;
        float pivotY = this.centerY;
        int saveCount = canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        try {
            drawTicks(canvas);
            canvas.drawCircle(this.centerX, this.centerY, this.outerRadius, this.outerCirclePaint);
            canvas.drawCircle(this.centerX, this.centerY, this.dialRadius * 0.966f, this.innerCirclePaint);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a zero-size layout the geometry is skipped and the radii keep their previous values;
        // label sizes are still updated.
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000x800 view gives an outer radius of 380 and a dial radius of 345.8.
            float outer = Math.min(getWidth(), getHeight()) / 2.0f * 0.95f;
            this.outerRadius = outer;
            this.dialRadius = outer * 0.91f;
            this.centerX = getWidth() / 2.0f;
            this.centerY = getHeight() / 2.0f;
        }
        float scaleFactor = getWidth() * 0.1f * getScaleFactor();
        for (MaterialTextView materialTextView : new MaterialTextView[]{this.northLabel, this.eastLabel, this.southLabel, this.westLabel}) {
            // Unit 0 is pixels. Labels are 10% of the width, times 0.91 on small screens.
            materialTextView.setTextSize(0, scaleFactor);
        }
    }

    public final void setAzimuth(float degrees) {
        Locale locale = Locale.getDefault();
        int roundedDegrees = new Azimuth(degrees).roundedDegrees;
        String string = getContext().getString(new Azimuth(degrees).directionResId);
        Object[] formatArgs = {Integer.valueOf(roundedDegrees)};
        // Arrays.copyOf only repackages the varargs; the text is the rounded degrees followed by a
        // degree sign.
        String format = String.format(locale, "%1d°", Arrays.copyOf(formatArgs, formatArgs.length));
        this.azimuthText = format;
        this.directionText = string;
        this.azimuth = new Azimuth(degrees).degrees;
        float angle = -this.azimuth;
        // The direction labels sit on a circle around the center and turn with the dial.
        int radius = (getWidth() / 2) - ((int) ((isSmallScreen() ? 0.3f : 0.243f) * getWidth()));
        ConstraintSet constraintSet = this.constraintSet;
        // Cloning the current layout first keeps the other constraints; only the four circle
        // constraints change.
        constraintSet.clone(this);
        constraintSet.constrainCircle(this.northLabel.getId(), getId(), radius, angle);
        // East, south and west follow clockwise from north at 90 degree steps.
        constraintSet.constrainCircle(this.eastLabel.getId(), getId(), radius, angle + 90);
        constraintSet.constrainCircle(this.southLabel.getId(), getId(), radius, angle + 180);
        constraintSet.constrainCircle(this.westLabel.getId(), getId(), radius, angle + 270);
        constraintSet.applyTo(this);
        setConstraintSet(null);
        requestLayout();
        invalidate();
    }

    public final void setNightMode(NightMode nightMode) {
        NightMode neon = NightMode.NEON;
        Paint paint = this.northLinePaint;
        Paint paint2 = this.innerCirclePaint;
        Paint paint3 = this.outerCirclePaint;
        Paint paint4 = this.centerTextPaint;
        Paint paint5 = this.minorTickPaint;
        Paint paint6 = this.majorTickPaint;
        Paint paint7 = this.degreeTextPaint;
        MaterialTextView westLabel = this.westLabel;
        MaterialTextView southLabel = this.southLabel;
        MaterialTextView eastLabel = this.eastLabel;
        if (nightMode == neon) {
            // In NEON mode the labels and dial paints take guide_bar and the accent paints take
            // real_yellow. labelColorRes is set only in this branch.
            this.labelColorRes = ColorIds.guide_bar;
            eastLabel.setTextColor(getContext().getColor(this.labelColorRes));
            southLabel.setTextColor(getContext().getColor(this.labelColorRes));
            westLabel.setTextColor(getContext().getColor(this.labelColorRes));
            for (Paint tinted : new Paint[]{paint7, paint3, paint2, paint6, paint5, paint4}) {
                tinted.setColor(getContext().getColor(this.labelColorRes));
            }
            paint.setColor(getContext().getColor(ColorIds.real_yellow));
            this.crossLinePaint.setColor(getContext().getColor(ColorIds.real_yellow));
            this.trianglePaint.setColor(getContext().getColor(ColorIds.real_yellow));
        } else {
            Resources.Theme theme = this.theme;
            TypedValue typedValue = this.typedValue;
            // Otherwise colors are re-resolved from the theme, matching the constructor's choices.
            theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true);
            eastLabel.setTextColor(typedValue.data);
            southLabel.setTextColor(typedValue.data);
            westLabel.setTextColor(typedValue.data);
            for (Paint tinted : new Paint[]{paint7, paint3, paint2, paint6, paint5, paint4}) {
                tinted.setColor(typedValue.data);
            }
            theme.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
            paint.setColor(typedValue.data);
            this.crossLinePaint.setColor(typedValue.data);
            this.trianglePaint.setColor(typedValue.data);
        }
        invalidate();
    }
}
