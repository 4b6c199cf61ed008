/*
 * Covers the smaller screens: the refresh setting, the notice list, the statement, the help web
 * page, the exit dialog and status bar, and the personal info counts. text reads a TextView's text
 * by id. Notices load in the background, so their text is awaited with waitFor.
 */
package main.smart;

import static main.smart.HomeScreenTest.click;
import static main.smart.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.smart.HY.R;
import main.smart.activity.MenuActivity;
import main.smart.activity.SettingActivity;
import main.smart.activity.StatementActivity;
import main.smart.bus.activity.HelpNoticeActivity;
import main.smart.bus.activity.HelpWebActivity;
import main.smart.bus.activity.PersonalInfoActivity;
import main.smart.common.util.ConstData;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingSetsRefreshInterval() {
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The menu is built after the click because the setting is expected in ConstData.INTERVAL
		// once the menu starts. The 10-second choice gives 10000 ms.
		setting.findViewById(R.id.refresh_10).performClick();
		Robolectric.buildActivity(MenuActivity.class).setup();
		assertEquals(10000, ConstData.INTERVAL);
	}

	@Test
	public void noticesStatementAndHelpShowTheirText() {
		chooseCity(TAIAN);
		Activity notices = Robolectric.buildActivity(HelpNoticeActivity.class).setup().get();
		waitFor(() -> text(notices, R.id.text).startsWith("春节期间"));
		// Appending a path sends the notice request to an address that has no notices, so the
		// screen shows its empty message.
		ConstData.goURL += "/none";
		Activity none = Robolectric.buildActivity(HelpNoticeActivity.class).setup().get();
		waitFor(() -> text(none, R.id.text).equals("暂无公告"));
		Activity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
		assertEquals(statement.getString(R.string.statement), text(statement, R.id.text));
		statement.findViewById(R.id.back).performClick();
		assertTrue(statement.isFinishing());
		// The help screen takes its title from the "hearder" extra and loads the "URL" extra into
		// its WebView.
		Intent page = new Intent().putExtra("hearder", "帮助").putExtra("URL", ConstData.hyURL + "/Android/Help");
		Activity web = Robolectric.buildActivity(HelpWebActivity.class, page).setup().get();
		assertEquals("帮助", text(web, R.id.title));
		assertEquals(ConstData.hyURL + "/Android/Help", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void backKeyAsksBeforeExitUnderWhiteStatusBar() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Calls onKeyDown directly, so the back key goes through the activity's own handler.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("确认退出?", ((TextView) exit.findViewById(R.id.message)).getText().toString());
		// The negative button dismisses the exit dialog.
		exit.findViewById(R.id.negativeButton).performClick();
		assertFalse(exit.isShowing());
		// The status bar is white with the light-status flag set, so its icons draw dark.
		assertEquals(Color.WHITE, menu.getWindow().getStatusBarColor());
		assertNotEquals(0, menu.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	@Test
	public void personalInfoShowsCountsAndOpensLines() {
		// commit writes synchronously, so the count is in the "user" file before the activity
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putInt("person_field_loc", 3).commit();
		Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals("收集情况：已收集3次。", text(info, R.id.tv_collect_loc));
		// A count that was never stored shows as 0.
		assertEquals("收集情况：已收集0次。", text(info, R.id.tv_collect_sc));
		// Both the history and the saved-lines tiles open BusActivity, and back finishes the
		// screen.
		assertEquals("BusActivity", target(click(info, R.id.fl_history)));
		assertEquals("BusActivity", target(click(info, R.id.fl_sc)));
		info.findViewById(R.id.back).performClick();
		assertTrue(info.isFinishing());
	}
}
