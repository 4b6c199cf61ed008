/*
 * Gets one location fix from the platform LocationManager and hands it to the listener after
 * converting it with GpsToBaidu.wgs2bd. The answer may arrive at once or later on the main thread.
 */
package main.smart.bus.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;

import main.GpsToBaidu;

/** One location fix from the device, in BD-09. */
public class MapUtils {
	public interface LocationListener {
		/** The fix, or null when no location provider is on. */
		void getLocation(BDLocation location);
	}

	public static void startLocation(Context context, final LocationListener listener) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// GPS is tried before network. The first enabled provider decides the result.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (manager.isProviderEnabled(provider)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						// A cached fix is delivered at once, before startLocation returns.
						listener.getLocation(toBaidu(last));
					} else {
						// Without a cached fix, one update is requested on the main looper. The
						// listener is then called later, and only when that fix arrives.
						manager.requestSingleUpdate(provider, new android.location.LocationListener() {
							@Override
							public void onLocationChanged(Location location) {
								listener.getLocation(toBaidu(location));
							}
						}, Looper.getMainLooper());
					}
					// Returns even while waiting, so the null fallback below never fires for an
					// enabled provider.
					return;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		listener.getLocation(null);
	}

	private static BDLocation toBaidu(Location location) {
		// wgs2bd returns {latitude, longitude}, so index 0 is the latitude.
		double[] bd = GpsToBaidu.wgs2bd(location.getLatitude(), location.getLongitude());
		BDLocation result = new BDLocation();
		result.setLatitude(bd[0]);
		result.setLongitude(bd[1]);
		return result;
	}
}
