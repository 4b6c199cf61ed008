package main.smart;

import static main.smart.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import main.smart.HY.R;
import main.smart.activity.MenuActivity;
import main.smart.bus.bean.InterfaceBean;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	static List<String> gridTitles() {
		List<String> titles = new ArrayList<>();
		for (InterfaceBean bean : MenuActivity.mInterfaceList) {
			titles.add(bean.getTitle());
		}
		return titles;
	}

	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void freshInstallShowsHomeScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("main.smart.HY");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		assertEquals("请选择城市", ((TextView) menu.findViewById(R.id.main_page_city)).getText().toString());
		assertEquals(List.of("公交车", "设置", "公告", "声明", "帮助"), gridTitles());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.zanwu).getVisibility());
		assertEquals("请点击左上角选择正确的城市", dialogText(R.id.message));
		assertEquals(2, ((android.view.ViewGroup) menu.findViewById(R.id.banner)).getChildCount());
	}
}
