/*
 * Shows the statement text from R.string.statement under a "声明" title, with a back button that
 * closes the screen.
 */
package main.smart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import main.smart.HY.R;

public class StatementActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		((TextView) findViewById(R.id.title)).setText("声明");
		findViewById(R.id.back).setOnClickListener(v -> finish());
		((TextView) findViewById(R.id.text)).setText(R.string.statement);
	}
}
