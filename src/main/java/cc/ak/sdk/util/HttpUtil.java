/*
 * Sends the SDK's three server calls as URL-encoded form posts, each on a new background thread,
 * and passes the reply's data object to the caller's callback on the activity's UI thread. Every
 * form starts with gid and cid from AkSDKConfig, followed by the call's own name/value pairs.
 * Failures of the request or of the callback are only logged, so on error the caller gets no call
 * at all.
 */
package cc.ak.sdk.util;

import android.app.Activity;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

import cc.ak.sdk.AkSDK;
import cc.ak.sdk.AkSDKConfig;
import cc.ak.sdk.bean.AkPayParam;

import org.json.JSONObject;

/**
 * Posts to AK_URL + action off the UI thread; only a reply {code:0, data:{...}} calls back.
 */
public class HttpUtil {
	/**
	 * Unlike IResultCallback this may throw; post catches and logs whatever it throws.
	 */
	public interface SuccessCallback {
		void onSuccess(JSONObject data) throws Exception;
	}

	public static void init(Activity activity, SuccessCallback cb) {
		post(activity, "init", cb);
	}

	public static void login(Activity activity, String token, SuccessCallback cb) {
		// The caller's callback runs first; the game's result callback then gets code 3 with the
		// same data, and only if the first one did not throw.
		post(activity, "login", data -> {
			cb.onSuccess(data);
			AkSDK.getInstance().getResultCallback().onResult(3, data);
		}, "token", token);
	}

	public static void pay(Activity activity, String uid, AkPayParam param, SuccessCallback cb) {
		post(activity, "pay", cb, "uid", uid, "cpbill", param.getCpBill(), "price",
				String.valueOf(param.getPrice()), "extension", param.getExtension());
	}

	private static void post(Activity activity, String action, SuccessCallback cb,
			String... fields) {
		new Thread(() -> {
			try {
				StringBuilder form = new StringBuilder("gid=" + AkSDKConfig.AK_GID + "&cid="
						+ AkSDKConfig.AK_CID);
				// fields alternates names and values: ("token", "t1") appends &token=t1, and a
				// null value gives &token=. An odd count throws ArrayIndexOutOfBoundsException
				// inside the try, so the request is only logged.
				for (int i = 0; i < fields.length; i += 2) {
					form.append('&').append(fields[i]).append('=').append(fields[i + 1] == null
							? "" : URLEncoder.encode(fields[i + 1], "UTF-8"));
				}
				// The action is appended to AK_URL directly with no slash inserted, so "init" is
				// sent to AK_URL followed by "init".
				URLConnection conn = new URL(AkSDKConfig.getInstance().getConfig("AK_URL") + action)
						.openConnection();
				conn.setDoOutput(true);
				conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
				// The \A delimiter makes next() return the whole body as one token.
				JSONObject reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8")
						.useDelimiter("\\A").next());
				// A reply without a numeric code makes getInt throw JSONException, which the outer
				// catch logs.
				if (reply.getInt("code") != 0) {
					throw new IOException(action + " refused: " + reply);
				}
				JSONObject data = reply.getJSONObject("data");
				// Only the callback moves to the UI thread, so its exceptions are logged apart
				// from request failures.
				activity.runOnUiThread(() -> {
					try {
						cb.onSuccess(data);
					} catch (Exception ex) {
						LogUtil.e(action + " callback failed", ex);
					}
				});
			} catch (Exception ex) {
				LogUtil.e(action + " request failed", ex);
			}
		}).start();
	}
}
