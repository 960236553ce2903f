// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment holding a GoogleMap. The map exists from construction, so getMap() works before the
 * view is made; the view is a plain placeholder that draws markers and reports taps.
 */
public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/**
	 * The real getMap returns null until the fragment's view is ready; this one never returns
	 * null.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new MapPlaceholderView(inflater.getContext(), map);
		map.attach(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		map.resume(getActivity());
	}

	@Override
	public void onPause() {
		map.pause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		map.attach(null);
		super.onDestroyView();
	}
}
