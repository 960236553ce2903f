// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/** Plain view in place of map tiles: one pale blue-green fill with markers as red dots. */
class MapPlaceholderView extends View {

	static final int BACKGROUND = 0xFFB2DFDB;
	static final int MARKER = 0xFFD32F2F;
	static final float MARKER_RADIUS = 10;

	private final GoogleMap map;
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	MapPlaceholderView(Context context, GoogleMap map) {
		super(context);
		this.map = map;
		markerPaint.setColor(MARKER);
		markerPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (Marker marker : map.markers) {
			float x = map.pixelX(marker.getPosition(), getWidth());
			float y = map.pixelY(marker.getPosition(), getHeight());
			canvas.drawCircle(x, y, MARKER_RADIUS, markerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Only taps are handled, with no pan or zoom as on the real map; any press that is
		// released, even after a drag, counts as a click.
		if (action == MotionEvent.ACTION_UP) {
			performClick();
			map.click(event.getX(), event.getY(), getWidth(), getHeight());
		}
		return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP;
	}
}
