/*
 * Keeps one shared string map of settings plus static ids that other code reads directly; a later
 * setConfig for the same key replaces the earlier value.
 */
package cc.ak.sdk;

import java.util.HashMap;
import java.util.Map;

public class AkSDKConfig {
	public static String AK_GID, AK_CID, sUid, sAccount;

	private static final AkSDKConfig instance = new AkSDKConfig();
	private final Map<String, String> mConfig = new HashMap<>();

	public static AkSDKConfig getInstance() {
		return instance;
	}

	public String getConfig(String key) {
		return mConfig.get(key);
	}

	public void setConfig(String key, String value) {
		mConfig.put(key, value);
	}
}
