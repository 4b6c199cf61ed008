/*
 * Drives MenuActivity under Robolectric before and after a city is chosen. It checks the city
 * title, the grid entries, the banner, the start-up dialogs and the screen each click starts. Grid
 * titles are read from the static MenuActivity.mInterfaceList rather than from the view. Work that
 * runs off the main thread, such as station loading, icon downloads and the notice check, is
 * awaited with waitFor before asserting.
 */
package main.smart;

import static main.smart.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import main.smart.HY.R;
import main.smart.activity.CitySwitchActivity;
import main.smart.activity.MenuActivity;
import main.smart.bus.bean.InterfaceBean;
import main.smart.common.http.DBHandler;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;
import main.smart.common.util.UpdateVersionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	/**
	 * Reflects whichever menu was built last, since the list is static and not tied to one
	 * activity.
	 */
	static List<String> gridTitles() {
		List<String> titles = new ArrayList<>();
		for (InterfaceBean bean : MenuActivity.mInterfaceList) {
			titles.add(bean.getTitle());
		}
		return titles;
	}

	/**
	 * Reads the most recently shown dialog. When two are open, the order in which they appeared
	 * decides which one is read.
	 */
	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * A null view and id 0 are passed, so only the position reaches the listener.
	 * getNextStartedActivity consumes the recorded intent and returns null if the click started
	 * nothing.
	 */
	static Intent clickGrid(MenuActivity menu, int position) {
		((AdapterView<?>) menu.findViewById(R.id.main_page_grid)).performItemClick(null, position, 0);
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Returns null when the click started no activity, as the notice button does while no city is
	 * chosen.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void freshInstallShowsHomeScreen() {
		// Builds the menu from the package's launch intent, the way a fresh install would open it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("main.smart.HY");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		assertEquals("请选择城市", ((TextView) menu.findViewById(R.id.main_page_city)).getText().toString());
		// With no city, the grid holds five fixed entries.
		assertEquals(List.of("公交车", "设置", "公告", "声明", "帮助"), gridTitles());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.zanwu).getVisibility());
		assertEquals("请点击左上角选择正确的城市", dialogText(R.id.message));
		assertEquals(2, ((ViewGroup) menu.findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void withoutCityBusAndSearchOpenCitySwitch() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Without a city, both the bus entry at position 0 and the search header send the user to
		// city selection.
		assertEquals("CitySwitchActivity", target(clickGrid(menu, 0)));
		assertEquals("CitySwitchActivity", target(click(menu, R.id.heardersearch)));
		assertNull(click(menu, R.id.ggaa));
		click(menu, R.id.contact_us);
		assertEquals("请点击左上角 选择城市!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingCityRebuildsHome() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		menu.findViewById(R.id.main_page_city).performClick();
		// The city button starts the chooser for a result. Its intent is reused both to build
		// CitySwitchActivity and, later, to deliver the result back.
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		CitySwitchActivity cities = Robolectric.buildActivity(CitySwitchActivity.class, pick).setup().get();
		((AdapterView<?>) cities.findViewById(R.id.list)).performItemClick(null, TAIAN, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		// Picking a city updates ConstData before the menu resumes: the load flag, the server URL
		// and the main-page ad. The station list follows in the background.
		assertTrue(ConstData.bLoadMenu);
		assertEquals("泰安市", CityManager.getInstance().getSelectedCity());
		assertEquals("http://127.0.0.1:18080", ConstData.goURL);
		assertEquals(1, ConstData.adPageMap.get("mainPage").getList().size());
		// The station list arrives off the main thread, so the test waits until it is filled.
		waitFor(() -> !ConstData.list.isEmpty());
		assertEquals(21714000, ConstData.list.get(0).getWd());
		// Stopping before receiveResult and restarting after it mimics returning from the chooser.
		// On resume the menu shows the new city.
		controller.pause().stop();
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, null);
		controller.restart().resume();
		assertEquals("泰安市", ((TextView) menu.findViewById(R.id.main_page_city)).getText().toString());
		// With a city chosen, a survey entry appears at position 3, making six entries.
		assertEquals(List.of("公交车", "设置", "公告", "出行调查", "声明", "帮助"), gridTitles());
		waitFor(() -> MenuActivity.mInterfaceList.get(3).getBmp() != null);
		assertEquals(1, ((ViewGroup) menu.findViewById(R.id.banner)).getChildCount());
	}

	/**
	 * The proxy selector holds any request whose path ends in icon.png until the latch opens, so
	 * the survey icon download is still pending while the menu is rebuilt for another city. After
	 * release, the old entry object gets the bitmap and the new entry at position 3 stays without
	 * one. This shows a finished download writes only to the entry it started for.
	 */
	@Test
	public void rebuildDuringIconDownloadKeepsIconOnItsEntry() {
		CountDownLatch release = new CountDownLatch(1);
		ProxySelector previous = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				try {
					if (uri.getPath().endsWith("icon.png")) release.await();
				} catch (InterruptedException e) {
				}
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			chooseCity(TAIAN);
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			InterfaceBean survey = MenuActivity.mInterfaceList.get(3);
			chooseCity(JINING);
			menu.addMenu2();
			release.countDown();
			waitFor(() -> survey.getBmp() != null);
			assertNull(MenuActivity.mInterfaceList.get(3).getBmp());
		} finally {
			// Opened again in finally so a failed assertion can't leave a download thread waiting.
			// The default selector is then restored for later tests.
			release.countDown();
			ProxySelector.setDefault(previous);
		}
	}

	@Test
	public void gridSearchNoticeAndContactOpenScreens() {
		chooseCity(TAIAN);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Positions 0–2 and 4 start named activities, while positions 3 and 5 open a web page
		// whose address is passed in the "URL" extra.
		assertEquals("BusActivity", target(clickGrid(menu, 0)));
		assertEquals("SettingActivity", target(clickGrid(menu, 1)));
		assertEquals("HelpNoticeActivity", target(clickGrid(menu, 2)));
		assertEquals("http://127.0.0.1:18080/Android/Help", clickGrid(menu, 3).getStringExtra("URL"));
		assertEquals("StatementActivity", target(clickGrid(menu, 4)));
		assertEquals(ConstData.hyURL + "/Android/Help", clickGrid(menu, 5).getStringExtra("URL"));
		assertEquals("BusActivity", target(click(menu, R.id.heardersearch)));
		assertEquals("HelpNoticeActivity", target(click(menu, R.id.ggaa)));
		// With a city chosen, the contact button dials that city's configured number.
		assertEquals("tel:0538-12345678", click(menu, R.id.contact_us).getDataString());
	}

	@Test
	public void jiningOpensReleaseActivity() {
		chooseCity(JINING);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// For this city, both the bus entry and search go to ReleaseActivity instead of
		// BusActivity. With no phone number set, the contact button only shows a toast.
		assertEquals("ReleaseActivity", target(clickGrid(menu, 0)));
		assertEquals("ReleaseActivity", target(click(menu, R.id.heardersearch)));
		click(menu, R.id.contact_us);
		assertEquals("所选地市 未配置客服电话!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOffersUpdateAndNotices() {
		chooseCity(TAIAN);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Waits until both the update dialog and the notice alert are up. Their order isn't fixed,
		// so the update dialog is taken as whichever shown dialog is not the latest alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowDialog.getShownDialogs().size() == 2);
		View notice = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		assertTrue(((TextView) notice.findViewById(R.id.message)).getText().toString().startsWith("春节期间"));
		// Confirming the notice opens the notice list screen.
		notice.findViewById(R.id.btn_comfirm).performClick();
		assertEquals("HelpNoticeActivity", target(shadowOf(menu).getNextStartedActivity()));
		Dialog update = ShadowDialog.getShownDialogs().get(0);
		update = update == ShadowAlertDialog.getLatestAlertDialog() ? ShadowDialog.getShownDialogs().get(1) : update;
		assertEquals("版本更新", ((TextView) update.findViewById(R.id.title)).getText().toString());
		update.findViewById(R.id.positiveButton).performClick();
		assertEquals("http://127.0.0.1:18080/bus/smartbus.apk", shadowOf(menu).getNextStartedActivity().getDataString());
		// Version 14 must not count as newer than the installed app, so the number of shown
		// dialogs stays at two.
		new UpdateVersionManager(menu).checkUpdateInfo("http://127.0.0.1:18080/bus", 14, "smartbus.apk");
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// The connection to port 9 fails, and get() turns the exception into an empty result.
		assertEquals("", new DBHandler().getVerson("http://127.0.0.1:9/bus!getVersion.shtml", "14"));
	}
}
