/*
 * Checks for the fine location permission and asks for fine and coarse location together.
 */
package main.smart.bus.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/** The location permission that the nearby lines need. */
public class MyPermissionUtils {
	public static boolean checkSelfPermissions(Activity activity) {
		// Only the fine permission counts; coarse alone gives false.
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermissions(Activity activity) {
		// Request code 1 is the code the activity's permission callback receives.
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
	}
}
