/*
 * Adapts the async HTTP library's text callbacks to a LoadDatahandler. Start, success and finish
 * pass straight through. A failure is reduced to two strings before it is handed on.
 */
package main.smart.common.http;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Passes a request's start, text answer, failure and finish on to a LoadDatahandler. */
public class LoadCacheResponseLoginouthandler extends TextHttpResponseHandler {
	private final LoadDatahandler mHandler;

	public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler handler) {
		mHandler = handler;
	}

	@Override
	public void onStart() {
		mHandler.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		mHandler.onSuccess(content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// Example: a 404 with a null error gives ("404", response body). When there is an error,
		// its toString replaces the body as the detail.
		mHandler.onFailure(String.valueOf(statusCode), error != null ? error.toString() : content);
	}

	@Override
	public void onFinish() {
		mHandler.onFinish();
	}
}
