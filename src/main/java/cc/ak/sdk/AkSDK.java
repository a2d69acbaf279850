/*
 * A single process-wide instance holds the game's activity, its result callback and an optional
 * activity listener. init must run before anything reads the activity, callback or ids: it copies
 * each manifest meta-data entry into AkSDKConfig as a string, then publishes AK_GID and AK_CID as
 * static fields. Back-key and destroy events go to whichever listener was set last.
 */
package cc.ak.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cc.ak.sdk.listener.IResultCallback;
import cc.ak.sdk.listener.adapter.ActivityAdapter;
import cc.ak.sdk.util.LogUtil;

public class AkSDK {
	private static final AkSDK instance = new AkSDK();

	private Activity mActivity;
	private IResultCallback mResultCallback;
	private ActivityAdapter mActivityListener;

	public static AkSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, IResultCallback callback) {
		mActivity = activity;
		mResultCallback = callback;
		AkSDKConfig config = AkSDKConfig.getInstance();
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// With no meta-data in the manifest, meta is null and the exception is only logged;
			// AK_GID and AK_CID below then read whatever the config already holds, which may be
			// null.
			for (String key : meta.keySet()) {
				config.setConfig(key, String.valueOf(meta.get(key)));
			}
		} catch (Exception ex) {
			LogUtil.e("no manifest meta-data", ex);
		}
		AkSDKConfig.AK_GID = config.getConfig("AK_GID");
		AkSDKConfig.AK_CID = config.getConfig("AK_CID");
	}

	public Activity getActivity() {
		return mActivity;
	}

	public IResultCallback getResultCallback() {
		return mResultCallback;
	}

	public void setActivityListener(ActivityAdapter listener) {
		mActivityListener = listener;
	}

	public boolean onBackPressed() {
		// With no listener this returns true, so the game goes back as usual; otherwise the
		// listener decides.
		return mActivityListener == null || mActivityListener.onBackPressed();
	}

	public void onDestroy() {
		if (mActivityListener != null) {
			mActivityListener.onDestroy();
		}
	}
}
