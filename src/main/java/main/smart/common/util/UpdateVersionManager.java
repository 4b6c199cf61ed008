/*
 * Compares a server-reported version number with the installed versionCode. Only when the server's
 * number is higher does it show a two-button dialog, and confirming opens the download address
 * with ACTION_VIEW.
 */
package main.smart.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import main.smart.bus.util.dialog.CustomDialog;

/** Offers a newer version of the app for download. */
public class UpdateVersionManager {
	private final Context mContext;

	public UpdateVersionManager(Context context) {
		mContext = context;
	}

	/** Shows the update dialog when ver is above this app's versionCode; confirming opens baseUrl/name. */
	public void checkUpdateInfo(final String baseUrl, Integer ver, final String name) {
		int current;
		try {
			current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// If the package info can't be read, no dialog is shown.
			return;
		}
		// Example: with installed 14, ver 14 returns here and ver 15 shows the dialog. A null ver
		// never shows one.
		if (ver == null || ver <= current) {
			return;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本，是否下载更新？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Example: baseUrl "a" and name "b.apk" open "a/b.apk". Exactly one slash is
				// inserted between them.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + "/" + name)));
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
