/*
 * Writes an error message with its throwable to the Android log under the tag AkSDK.
 */
package cc.ak.sdk.util;

import android.util.Log;

public class LogUtil {
	public static void e(String msg, Throwable tr) {
		Log.e("AkSDK", msg, tr);
	}
}
