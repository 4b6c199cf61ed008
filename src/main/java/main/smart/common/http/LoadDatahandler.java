package main.smart.common.http;

/** Callbacks of a request made through LoadCacheResponseLoginouthandler. */
public class LoadDatahandler {
	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(String strMsg, String strDetail) {
	}

	public void onFinish() {
	}
}
