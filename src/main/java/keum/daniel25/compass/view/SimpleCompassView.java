/*
 * View that draws a two-coloured needle, a hub and a ring, rotated by the negated azimuth about
 * the view centre. setAzimuth stores the rotation and requests a redraw. onMeasure forces a
 * square, so the height-based needle length and ring stay in proportion to the width-based base
 * and hub.
 */
package keum.daniel25.compass.view;

import app.billing.ColorIds;

import keum.daniel25.compass.Azimuth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public final class SimpleCompassView extends View {

    public final Paint paint;

    /**
     * Reused for both needle halves and reset before each shape, so the outlines never accumulate.
     */
    public final Path path;

    public float needleRotation;

    public SimpleCompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.paint = paint;
        this.path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float cx = width / 2;
        float cy = height / 2;
        // For example, a 560 px square gives needle half-length 200, half base 56, hub radius 40
        // and ring radius 210.
        float needleLength = height / 2.8f;
        float halfBase = width / 10.0f;
        float hubRadius = width / 14.0f;
        canvas.save();
        // Everything drawn up to restore is rotated. The hub and ring are circles about the pivot,
        // so only the needle visibly turns.
        canvas.rotate(this.needleRotation, cx, cy);
        // North half of the needle.
        Path path = this.path;
        path.reset();
        path.moveTo(cx, cy - needleLength);
        path.lineTo(cx - halfBase, cy);
        path.lineTo(cx + halfBase, cy);
        path.close();
        Paint paint = this.paint;
        paint.setColor(Color.RED);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        canvas.drawPath(path, paint);
        // South half of the needle.
        path.reset();
        path.moveTo(cx, cy + needleLength);
        path.lineTo(cx - halfBase, cy);
        path.lineTo(cx + halfBase, cy);
        path.close();
        paint.setColor(Color.LTGRAY);
        paint.setStyle(style);
        canvas.drawPath(path, paint);
        // The paint is shared, so colour and style are set again before each shape. The 3 px
        // stroke width persists into later frames but has no effect on the filled shapes.
        paint.setColor(getContext().getColor(ColorIds.blue_900));
        paint.setStyle(style);
        canvas.drawCircle(cx, cy, hubRadius, paint);
        paint.setColor(getContext().getColor(ColorIds.blue_900));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        canvas.drawCircle(cx, cy, 1.05f * needleLength, paint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the view square, sized by its width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public final void setAzimuth(float degrees) {
        // Negated so that a heading of 90 turns the needle 90 degrees counterclockwise, leaving
        // its red half pointing left.
        this.needleRotation = -new Azimuth(degrees).degrees;
        invalidate();
    }
}
