/*
 * An Application whose proxy callbacks just pass through to the base Application's onCreate,
 * attachBaseContext and onConfigurationChanged, so an outside IApplicationListener host can run
 * these lifecycle steps.
 */
package cc.ak.sdk.mi.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cc.ak.sdk.listener.IApplicationListener;

/**
 * 游戏依赖的Application
 */

public class XiaomiApplication extends Application implements
		IApplicationListener {
	public void onProxyCreate() {
		super.onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
