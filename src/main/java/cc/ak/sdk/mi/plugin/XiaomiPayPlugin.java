/*
 * A pay plugin that hands each AkPayParam to the shared XiaomiSDK, which creates the server order
 * and then starts the Xiaomi payment.
 */
package cc.ak.sdk.mi.plugin;

import android.app.Activity;

import cc.ak.sdk.bean.AkPayParam;
import cc.ak.sdk.mi.XiaomiSDK;
import cc.ak.sdk.plugin.IPayPlugin;

public class XiaomiPayPlugin implements IPayPlugin {

	private Activity mActivity;

	public XiaomiPayPlugin(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void pay(AkPayParam param) {
		XiaomiSDK.getInstance().pay(param);
	}

}
