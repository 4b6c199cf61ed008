package main.smart.common.util;

import android.app.AlertDialog;
import android.content.Context;

public class Utils {
	/** Tells that the selected city does not offer this function. */
	public static void showMessageBox(Context context, int iconRes) {
		new AlertDialog.Builder(context).setIcon(iconRes).setTitle("提示")
				.setMessage("所选城市暂未开通此功能").setPositiveButton("确定", null).show();
	}
}
