/*
 * A user plugin that hands login, logout, role creation and game entry to the shared XiaomiSDK
 * singleton.
 */
package cc.ak.sdk.mi.plugin;

import android.app.Activity;

import cc.ak.sdk.bean.AkRoleParam;
import cc.ak.sdk.mi.XiaomiSDK;
import cc.ak.sdk.plugin.IUserPlugin;

public class XiaomiUserPlugin implements IUserPlugin{

	private Activity mActivity;

	public XiaomiUserPlugin(Activity activity) {
		mActivity = activity;
		// Building the plugin runs init, which fetches the channel config and starts the Xiaomi
		// SDK, so the plugin has to exist before login is called.
		XiaomiSDK.getInstance().init();
	}

	@Override
	public void login() {	
		XiaomiSDK.getInstance().login();
	}

	@Override
	public void logout() {
		XiaomiSDK.getInstance().logout();
	}

	@Override
	public void createRole(AkRoleParam param) {
		XiaomiSDK.getInstance().createRole(param);
	}

	@Override
	public void enterGame(AkRoleParam param) {
		XiaomiSDK.getInstance().enterGame(param);
	}

}
