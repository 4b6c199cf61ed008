/*
 * Runs the manifest's launcher screen under Robolectric and prints what it shows to standard
 * output: the city label, the title of each entry in MenuActivity.mInterfaceList, then the history
 * and nearby-line lists through print. start() resolves the launcher intent and builds the
 * activity with setup(). It then sleeps and drains the main looper, so background results posted
 * there land before any view is read.
 */
package main.smart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import main.smart.HY.R;
import main.smart.activity.MenuActivity;

/** The README's start: launches the manifest's launcher activity and prints what it shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("main.smart.HY");
		Class<?> screen = Class.forName(launch.getComponent().getClassName());
		// The cast and asSubclass throw if the launcher activity is not a MenuActivity.
		MenuActivity menu = (MenuActivity) Robolectric.buildActivity(screen.asSubclass(MenuActivity.class), launch).setup().get();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("城市: " + ((TextView) menu.findViewById(R.id.main_page_city)).getText());
		StringBuilder grid = new StringBuilder("功能:");
		for (int i = 0; i < MenuActivity.mInterfaceList.size(); i++) {
			grid.append(' ').append(MenuActivity.mInterfaceList.get(i).getTitle());
		}
		System.out.println(grid);
		print("搜索记录", (ListView) menu.findViewById(R.id.bus_line_history_list), menu.findViewById(R.id.zanwu));
		print("周边线路", (ListView) menu.findViewById(R.id.bus_station_detail_line_list), menu.findViewById(R.id.ll_req_premission));
	}

	private static void print(String title, ListView list, View empty) {
		System.out.println(title + ":");
		// The empty-state view must be a ViewGroup whose first child is a TextView, and that text
		// is printed only while the view is visible.
		if (empty.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) ((ViewGroup) empty).getChildAt(0)).getText());
		}
		Adapter adapter = list.getAdapter();
		// Rows are printed only while the list is visible and has an adapter, so an empty adapter
		// prints just the title.
		for (int i = 0; list.getVisibility() == View.VISIBLE && adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView name = row.findViewById(R.id.line_name);
			// A row with a line_name child prints the name and its stations, and any other row is
			// printed as a plain TextView.
			System.out.println("  " + (name != null ? name.getText() + "  " + ((TextView) row.findViewById(R.id.line_stations)).getText() : ((TextView) row).getText()));
		}
	}
}
