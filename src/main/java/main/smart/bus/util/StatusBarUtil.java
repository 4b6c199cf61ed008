/*
 * Sets the status bar colour, and from API 23 also switches its icons between dark and light.
 */
package main.smart.bus.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
	/** Colours the status bar with colorRes, with dark or light text and icons. */
	public static void setStatusBarMode(Activity activity, boolean darkText, int colorRes) {
		Window window = activity.getWindow();
		// The window must draw the system bar backgrounds, or setStatusBarColor has no visible
		// effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
		// Below API 23 there is no light-status-bar flag, so only the colour changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			int flags = decor.getSystemUiVisibility();
			// Only the light-status-bar bit is set or cleared; every other visibility flag keeps
			// its value.
			decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
