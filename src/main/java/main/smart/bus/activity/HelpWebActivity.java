/*
 * Opens the page named by the "URL" intent extra in a WebView, with the "hearder" extra as the
 * title.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import main.smart.HY.R;

/** A web page: the "URL" extra under the "hearder" title. */
public class HelpWebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_web);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("hearder"));
		findViewById(R.id.back).setOnClickListener(v -> finish());
		WebView web = findViewById(R.id.web);
		// A WebViewClient keeps links inside this WebView instead of passing them to another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("URL"));
	}
}
