/*
 * Shows the bus refresh interval as radio buttons and stores the chosen button's index through
 * PreferencesHelper.
 */
package main.smart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import main.smart.HY.R;
import main.smart.common.util.PreferencesHelper;

/** The bus refresh choice: 5, 3 or 10 seconds, stored as 0, 1 or 2. */
public class SettingActivity extends Activity {
	/**
	 * The array index is the stored value: 0, 1 and 2 stand for 5, 3 and 10 seconds. Reordering
	 * the ids changes what stored values mean.
	 */
	private static final int[] REFRESH_IDS = { R.id.refresh_5, R.id.refresh_3, R.id.refresh_10 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.title)).setText("设置");
		findViewById(R.id.back).setOnClickListener(v -> finish());
		RadioGroup group = findViewById(R.id.refresh_group);
		// A stored value outside 0 to 2 would throw here.
		group.check(REFRESH_IDS[PreferencesHelper.getInstance().getBusrefresh()]);
		group.setOnCheckedChangeListener((g, checkedId) -> {
			for (int i = 0; i < REFRESH_IDS.length; i++) {
				if (REFRESH_IDS[i] == checkedId) {
					PreferencesHelper.getInstance().setBusrefresh(i);
				}
			}
		});
	}
}
