/*
 * Custom view that draws a dial, a needle turned to the current azimuth, and a centre anchor from
 * three drawables. onSizeChanged computes the centre and radius and sizes the dial. setAzimuth
 * stores a negated rotation and requests a redraw. onDraw reads those shared fields. Until the
 * first size change the centre and radius are zero, so the needle and anchor get zero-size bounds
 * at the origin.
 */
package keum.daniel25.compass.view;

import app.billing.DrawableIds;

import keum.daniel25.compass.Azimuth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class ClassicCompassView extends View {

    public final Drawable needle;

    public final Drawable dial;

    public final Drawable anchor;

    /**
     * Canvas rotation for the needle in degrees: the negative of the last azimuth.
     */
    public float needleRotation;

    public float centerX;

    public float centerY;

    public float radius;

    public ClassicCompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.needle = context.getDrawable(DrawableIds.compass_needle);
        this.dial = context.getDrawable(DrawableIds.compass_dial);
        this.anchor = context.getDrawable(DrawableIds.compass_anchor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.DKGRAY);
        paint2.setStrokeWidth(4.0f);
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(Color.BLACK);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setTextSize(24.0f);
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setColor(Color.BLACK);
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setTextSize(36.0f);
        paint4.setFakeBoldText(true);
    }

    public final void setAzimuth(float degrees) {
        // Positive canvas rotation is clockwise, so an azimuth of 30 turns the needle 30 degrees
        // counterclockwise.
        this.needleRotation = -degrees;
        invalidate();
    }

    public final void setAzimuth(Azimuth azimuth) {
        setAzimuth(azimuth.degrees);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = this.dial;
        // A missing drawable is skipped rather than drawn, and the same holds for the needle and
        // anchor below.
        if (drawable != null) {
            drawable.draw(canvas);
        }
        float degrees = this.needleRotation;
        float pivotX = this.centerX;
        float pivotY = this.centerY;
        // Saving here and restoring in finally limits the rotation to the needle. The dial drawn
        // before it and the anchor drawn after it stay upright, even if drawing throws.
        int saveCount = canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        try {
            Drawable needle = this.needle;
            if (needle != null) {
                float intrinsicWidth = needle.getIntrinsicWidth();
                float intrinsicHeight = needle.getIntrinsicHeight();
                // The needle spans one and a half dial radii.
                float scale = (this.radius * 1.5f) / intrinsicHeight;
                // Bounds are centred on the pivot and keep the aspect ratio. For example, radius
                // 200 and a 40x300 drawable give scale 1.0 and 40x300 bounds.
                float x = this.centerX;
                float halfWidth = (intrinsicWidth * scale) / 2;
                float y = this.centerY;
                float halfHeight = (intrinsicHeight * scale) / 2;
                needle.setBounds((int) (x - halfWidth), (int) (y - halfHeight), (int) (x + halfWidth), (int) (y + halfHeight));
                needle.draw(canvas);
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
        Drawable anchor = this.anchor;
        if (anchor != null) {
            float intrinsicWidth = anchor.getIntrinsicWidth();
            float intrinsicHeight = anchor.getIntrinsicHeight();
            float radius = this.radius;
            // The anchor's longer side is scaled to 0.184 radii. For example, radius 250 and a
            // 50x40 drawable give scale 46/50 = 0.92 and bounds of about 46x36, truncated to ints.
            float scale = ((0.092f * radius) * 2) / (intrinsicWidth > intrinsicHeight ? intrinsicWidth : intrinsicHeight);
            float x = this.centerX;
            float halfWidth = (intrinsicWidth * scale) / 2;
            float y = this.centerY;
            float halfHeight = (intrinsicHeight * scale) / 2;
            anchor.setBounds((int) (x - halfWidth), (int) (y - halfHeight), (int) (x + halfWidth), (int) (y + halfHeight));
            anchor.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        // The dial fills 96% of half the shorter side. For example, 1000x800 gives centre (500,
        // 400) and radius 384. Only the dial's bounds are set here; the needle and anchor are
        // re-bounded on each draw.
        float dialRadius = Math.min(w, h) / 2.0f * 0.96f;
        this.radius = dialRadius;
        Drawable drawable = this.dial;
        if (drawable != null) {
            float x = this.centerX;
            float y = this.centerY;
            drawable.setBounds((int) (x - dialRadius), (int) (y - dialRadius), (int) (x + dialRadius), (int) (y + dialRadius));
        }
    }
}
