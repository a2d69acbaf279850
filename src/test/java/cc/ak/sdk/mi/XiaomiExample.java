/*
 * Runs one scripted session under Robolectric against a local server on port 8090: init, login, a
 * purchase of price 600, logout, and then it prints what onBackPressed returns. waitFor polls for
 * a result code and idles the main looper so UI-thread callbacks can add to the set. It stops
 * after 200 tries of 20 ms, about four seconds, without failing, so this run only prints and
 * asserts nothing.
 */
package cc.ak.sdk.mi;

import android.app.Activity;

import cc.ak.sdk.AkSDK;
import cc.ak.sdk.bean.AkPayParam;
import cc.ak.sdk.mi.plugin.*;
import cc.ak.server.AkServer;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XiaomiExample {
	private final Set<Integer> codes = new HashSet<>();

	@Test
	public void play() throws Exception {
		AkServer.start(8090, "mi-app", "mi-key");
		Activity activity = Robolectric.setupActivity(Activity.class);
		AkSDK.getInstance().init(activity, (code, data) -> {
			codes.add(code);
			System.out.println("result " + code + " " + data);
		});
		XiaomiUserPlugin user = new XiaomiUserPlugin(activity);
		waitFor(1);
		user.login();
		waitFor(3);
		AkPayParam param = new AkPayParam();
		param.setCpBill("cp-1");
		param.setPrice(600);
		new XiaomiPayPlugin(activity).pay(param);
		waitFor(11);
		user.logout();
		System.out.println("back key: " + AkSDK.getInstance().onBackPressed());
	}

	private void waitFor(int code) throws InterruptedException {
		for (int i = 0; i < 200 && !codes.contains(code); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
