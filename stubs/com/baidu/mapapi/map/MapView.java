// Stand-in for the Baidu map SDK's MapView: a view holding the map surface, the logo and the zoom
// buttons. The surface draws a plain background with the markers and the location dot around the
// camera's centre, and turns a tap into the point under the finger for the map click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

/**
 * Stacks a Surface view that BaiduMap redraws on each change, a text logo, and zoom buttons that
 * step the zoom by one within 3 to 21 while keeping the centre. Surface projects coordinates
 * linearly around the camera's centre to draw markers and the location dot, and inverts that
 * projection to turn a released tap into a LatLng for the click listener.
 */
public class MapView extends FrameLayout {
    private final Surface surface;
    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private boolean showScale = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        map = new BaiduMap(surface);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("map");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> zoomBy(1));
        zoomControls.setOnZoomOutClickListener(v -> zoomBy(-1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        showScale = show;
        surface.invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** The stand-in has no rendering thread to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private void zoomBy(int step) {
        MapStatus status = map.getMapStatus();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(status.target).zoom(Math.max(3, Math.min(21, status.zoom + step))).build()));
    }

    /** Pixels per degree at the current zoom (256 pixels span the globe at zoom 0). */
    private double pixelsPerDegree() {
        // This scales latitude by the same linear factor as longitude. The Baidu map uses a
        // Mercator projection instead, so points far from the centre land elsewhere here than on
        // the real map.
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    private float screenX(double longitude) {
        return (float) (surface.getWidth() / 2.0 + (longitude - map.getMapStatus().target.longitude) * pixelsPerDegree());
    }

    private float screenY(double latitude) {
        return (float) (surface.getHeight() / 2.0 - (latitude - map.getMapStatus().target.latitude) * pixelsPerDegree());
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (MarkerOptions marker : map.getOverlays()) {
                if (marker.getPosition() != null && marker.getIcon() != null) {
                    float x = screenX(marker.getPosition().longitude);
                    float y = screenY(marker.getPosition().latitude);
                    canvas.drawBitmap(marker.getIcon().bitmap, x - marker.getIcon().bitmap.getWidth() / 2f,
                            y - marker.getIcon().bitmap.getHeight(), paint);
                }
            }
            MyLocationData location = map.getLocationData();
            if (map.isMyLocationEnabled() && location != null) {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(screenX(location.longitude), screenY(location.latitude), 12, paint);
            }
            if (showScale) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(24);
                double metres = 100 / pixelsPerDegree() * 111320;
                canvas.drawText(Math.round(metres) + " m / 100 px", 16, getHeight() - 48, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && map.getOnMapClickListener() != null) {
                double latitude = map.getMapStatus().target.latitude - (event.getY() - getHeight() / 2.0) / pixelsPerDegree();
                double longitude = map.getMapStatus().target.longitude + (event.getX() - getWidth() / 2.0) / pixelsPerDegree();
                map.getOnMapClickListener().onMapClick(new LatLng(latitude, longitude));
                performClick();
            }
            return true;
        }
    }
}
