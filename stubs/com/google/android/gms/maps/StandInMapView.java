// Stand-in for the map that the Google Maps SDK (play-services-maps) renders; not a class of the
// real SDK. Google Play services are absent here, so no tiles are fetched: the view draws plainly
// a light background with a grid that moves with the camera, a red dot for each marker, and the
// camera's target and zoom as text at the bottom. Positions use the Web Mercator projection of the
// real map (the world is 256 dp wide at zoom 0 and twice as wide for each zoom level). The camera
// starts at 0, 0 with zoom 2.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StandInMapView extends View {
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StandInMapView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth();
        float height = getHeight();
        double worldSize = 256 * density * Math.pow(2, camera.zoom);
        double cameraX = x(camera.target, worldSize);
        double cameraY = y(camera.target, worldSize);

        canvas.drawColor(Color.rgb(0xEC, 0xE8, 0xDE));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.rgb(0xD2, 0xCC, 0xBE));
        float step = 64 * density;
        float startX = (float) (((width / 2 - cameraX) % step + step) % step);
        float startY = (float) (((height / 2 - cameraY) % step + step) % step);
        for (float gx = startX; gx < width; gx += step) {
            canvas.drawLine(gx, 0, gx, height, paint);
        }
        for (float gy = startY; gy < height; gy += step) {
            canvas.drawLine(0, gy, width, gy, paint);
        }

        for (Marker marker : markers) {
            // Each marker is placed once, without the horizontal world wrap of the real map, so a
            // marker across the antimeridian from the camera lands off screen.
            float mx = (float) (width / 2 + x(marker.getPosition(), worldSize) - cameraX);
            float my = (float) (height / 2 + y(marker.getPosition(), worldSize) - cameraY);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xD9, 0x30, 0x25));
            canvas.drawCircle(mx, my, 8 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(mx, my, 8 * density, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        String text = String.format(Locale.US, "%.5f, %.5f  zoom %.0f", camera.target.latitude, camera.target.longitude, camera.zoom);
        canvas.drawText(text, 8 * density, height - 8 * density, paint);
    }

    private static double x(LatLng latLng, double worldSize) {
        return (latLng.longitude + 180) / 360 * worldSize;
    }

    private static double y(LatLng latLng, double worldSize) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
