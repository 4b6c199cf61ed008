package main.smart.common.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/** Asynchronous requests; the handler is called on the looper of the thread that made it. */
public class RequstClient {
	private static final AsyncHttpClient mClient = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		mClient.post(url, params, handler);
	}
}
