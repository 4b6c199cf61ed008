/*
 * Checks line search and details, the search history on the home screen, and the nearby-lines
 * list. search types into the search field and returns the list it filters. row renders a fresh
 * adapter row and reads its name and stations text. detail builds a new BusLineDetailActivity with
 * no intent, so what it shows comes from state set by earlier clicks. It reads either the header
 * text or one item of the station list.
 */
package main.smart;

import static main.smart.HomeScreenTest.clickGrid;
import static main.smart.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import main.smart.HY.R;
import main.smart.activity.MenuActivity;
import main.smart.activity.ReleaseActivity;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.util.BusManager;
import main.smart.common.util.ConstData;

@RunWith(RobolectricTestRunner.class)
public class LinesTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	static ListView search(Activity bus, String text) {
		((EditText) bus.findViewById(R.id.search)).setText(text);
		return bus.findViewById(R.id.list);
	}

	static String row(ListView list, int position) {
		// getView with a null convertView inflates a new row, independent of what the ListView has
		// laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.line_name)).getText() + " " + ((TextView) row.findViewById(R.id.line_stations)).getText();
	}

	static String detail(int id, int position) {
		Activity detail = Robolectric.buildActivity(BusLineDetailActivity.class).setup().get();
		View view = detail.findViewById(id);
		// A ListView id yields the adapter item's toString; any other id is read as a TextView.
		return (view instanceof ListView ? ((ListView) view).getAdapter().getItem(position) : ((TextView) view).getText()).toString();
	}

	@Test
	public void busSearchListsDirectionsAndOpensDetail() {
		chooseCity(TAIAN);
		BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().get();
		// No match leaves the list empty, while "1" matches four rows.
		assertEquals(0, search(bus, "xyz").getCount());
		assertEquals(4, search(bus, "1").getCount());
		ListView list = search(bus, "9路");
		assertEquals("9路 岱庙 → 火车站", row(list, 1));
		list.performItemClick(null, 1, 0);
		assertEquals("BusLineDetailActivity", target(shadowOf(bus).getNextStartedActivity()));
		assertEquals("岱庙 → 火车站", detail(R.id.text, 0));
		assertEquals("3. 火车站", detail(R.id.list, 2));
		// The back button finishes the bus screen.
		bus.findViewById(R.id.back).performClick();
		assertTrue(bus.isFinishing());
	}

	@Test
	public void releaseSearchesUnderFixedParameters() {
		chooseCity(JINING);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Activity release = Robolectric.buildActivity(ReleaseActivity.class, clickGrid(menu, 0)).setup().get();
		// Once ReleaseActivity is up, ConstData.URL must point at this city's fixed server, and
		// searches run against it.
		assertTrue(ConstData.URL.contains("203.0.113.10"));
		assertEquals("12路 泰山站 → 人民广场", row(search(release, "12"), 1));
	}

	@Test
	public void historyOpensMovesAndClears() {
		chooseCity(TAIAN);
		BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().get();
		// Opening a line from a search result records it in the history shown on the home screen.
		search(bus, "9").performItemClick(null, 0, 0);
		search(bus, "12").performItemClick(null, 0, 0);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ListView history = menu.findViewById(R.id.bus_line_history_list);
		assertEquals(View.GONE, menu.findViewById(R.id.zanwu).getVisibility());
		// The line opened last is at row 0.
		assertEquals("12路 人民广场 → 泰山站", row(history, 0));
		history.performItemClick(null, 1, 0);
		assertEquals("9路", BusManager.getInstance().getSelectedLine().getLineName());
		// The detail screen's result is delivered by hand. After that, the line just reopened
		// moves to row 0 in the history.
		shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("9路 火车站 → 岱庙", row(history, 0));
		// Position 2 lies past the two stored lines. Clicking it empties both the stored history
		// and the list.
		history.performItemClick(null, 2, 0);
		assertEquals(0, BusManager.getInstance().getBusLineHistory().size());
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void nearbyNeedsPermission() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_req_premission).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.bus_station_detail_line_list).getVisibility());
		menu.findViewById(R.id.tv_req_premission).performClick();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void nearbyLinesOpenDetail() {
		chooseCity(TAIAN);
		// Permission, an enabled GPS provider and a simulated fix are all set before the menu
		// starts, so its first location lookup gets this position.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(36.1951);
		fix.setLongitude(117.0950);
		shadowOf(manager).simulateLocation(fix);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ListView near = menu.findViewById(R.id.bus_station_detail_line_list);
		// Nearby lines are found in the background, so the test waits for the adapter.
		waitFor(() -> near.getAdapter() != null);
		assertEquals(2, near.getAdapter().getCount());
		// The stop 11 m away is listed before the one 21 m away, and each row shows line, stop,
		// distance and direction.
		assertEquals("9路-人民广场 11米 火车站 → 岱庙", row(near, 0));
		assertEquals("12路-人民广场 21米 人民广场 → 泰山站", row(near, 1));
		// The detail screen opens only after the line is loaded in the background. Line code 12
		// yields two directions, and the star marks the nearby stop.
		near.performItemClick(null, 1, 0);
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(2, BusManager.getInstance().getLineByLineCode("12").size());
		assertEquals("人民广场 → 泰山站\n首班 06:30  末班 20:30", detail(R.id.text, 0));
		assertEquals("1. 人民广场 ★", detail(R.id.list, 0));
		// Drains the started intent so the next peek sees only what the following click starts.
		shadowOf(menu).getNextStartedActivity();
		near.performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		shadowOf(menu).getNextStartedActivity();
		near.performItemClick(null, 0, 0);
		// After a repeat click on the same row, 300 ms of main-looper time is enough for the
		// detail screen to start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("BusLineDetailActivity", target(shadowOf(menu).getNextStartedActivity()));
	}

	@Test
	public void nearbyWithoutProviderTellsFailure() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(MenuActivity.class).setup();
		assertEquals("定位当前位置失败", ShadowToast.getTextOfLatestToast());
	}
}
