/*
 * Loads the city's notices from the goURL server on a background thread and puts them in the text
 * view on the UI thread. A placeholder is shown when the reply is empty.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.smart.HY.R;
import main.smart.common.http.DBHandler;
import main.smart.common.util.ConstData;

/** The city's notices. */
public class HelpNoticeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		((TextView) findViewById(R.id.title)).setText("公告");
		findViewById(R.id.back).setOnClickListener(v -> finish());
		final TextView text = findViewById(R.id.text);
		// The timestamp is taken once, when the screen is created, and sent with the first page of
		// up to 10 notices.
		final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		new Thread(() -> {
			String notices = new DBHandler().getNoticeInfo_(ConstData.goURL + "/GetInfo/Notice", 1, 10, date);
			// Views may only be changed on the UI thread, hence runOnUiThread.
			runOnUiThread(() -> text.setText(notices.isEmpty() ? "暂无公告" : notices));
		}).start();
	}
}
