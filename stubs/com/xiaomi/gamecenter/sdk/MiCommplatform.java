// Stand-in for the Xiaomi game center SDK: answers at once with the codes below, which only a
// test or the example changes.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.*;

import java.util.UUID;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();
	private static long sLastUid = 100000;

	public int loginCode = 0, payCode = -1, exitCode = 0;

	public static void Init(Activity activity, MiAppInfo info) {
		if (TextUtils.isEmpty(info.appId) || TextUtils.isEmpty(info.appKey)) {
			throw new IllegalArgumentException("no app id or key");
		}
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, loginCode != 0 ? null
				: new MiAccountInfo(++sLastUid, UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(exitCode);
	}
}
