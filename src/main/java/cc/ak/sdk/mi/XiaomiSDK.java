/*
 * Connects the AkSDK host layer to the Xiaomi game-center SDK and reports each outcome through the
 * AkSDK result callback as a numeric code plus a JSON payload. init registers a back-press handler
 * and fetches the app ID and key from the server through HttpUtil; only after that succeeds does
 * initChannelSDK start the Xiaomi SDK. login runs the Xiaomi login, then sends "session|uid" to
 * the server, which returns the uid and account kept in fields. pay first gets an order ID from
 * the server and then starts Xiaomi payment. All four methods share the stored activity, session,
 * uid and account, so init must come first and login before pay or logout.
 */
package cc.ak.sdk.mi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cc.ak.sdk.AkSDK;
import cc.ak.sdk.AkSDKConfig;
import cc.ak.sdk.bean.AkPayParam;
import cc.ak.sdk.bean.AkRoleParam;
import cc.ak.sdk.listener.adapter.ActivityAdapter;
import cc.ak.sdk.util.HttpUtil;
import cc.ak.sdk.util.LogUtil;
import cc.ak.sdk.util.StringUtil;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;

public class XiaomiSDK {
	/**
	 * Created on the first getInstance call; the user and pay plugins both reach this single
	 * instance and share its state.
	 */
	private static XiaomiSDK instance;

	private XiaomiSDK() {
	}

	public static XiaomiSDK getInstance() {
		if (null == instance) {
			instance = new XiaomiSDK();
		}
		return instance;
	}

	private Activity mActivity;
	/**
	 * Set only on a successful Xiaomi login; logout uses it to decide whether anything is
	 * reported.
	 */
	private String mSession;

	/**
	 * Filled from the server's login response and also copied into the AkSDKConfig statics; they
	 * stay null until that response arrives, yet pay and the result payloads read them.
	 */
	private String mUid, mAccount;

	public void init() {
		// Every later Xiaomi and HttpUtil call uses this activity, so init has to run before any
		// of them.
		mActivity = AkSDK.getInstance().getActivity();

		// 注册Activity回调
		AkSDK.getInstance().setActivityListener(new ActivityAdapter() {
			@Override
			public void onDestroy() {
				super.onDestroy();
			}

			@Override
			public boolean onBackPressed() {
				// A back press starts the Xiaomi exit flow in exitGame instead of leaving at once.
				exitGame();// 退出游戏
				return false;
			}
		});

		// Xiaomi init is chained into the success callback, so it never starts before APPID and
		// APPKEY have been written to AkSDKConfig.
		HttpUtil.init(mActivity, new HttpUtil.SuccessCallback() {

			@Override
			public void onSuccess(JSONObject data) throws Exception {
				AkSDKConfig.getInstance().setConfig("APPID",
						data.getString("appid"));
				AkSDKConfig.getInstance().setConfig("APPKEY",
						data.getString("appkey"));
				initChannelSDK();
			}
		});
	}

	public void initChannelSDK() {
		// Reads the values stored by the HttpUtil.init callback; called on its own, it uses
		// whatever AkSDKConfig holds at that moment.
		String appId = AkSDKConfig.getInstance().getConfig("APPID");
		String appKey = AkSDKConfig.getInstance().getConfig("APPKEY");
		try {
			MiAppInfo appInfo = new MiAppInfo();
			appInfo.setAppId(appId);
			appInfo.setAppKey(appKey);
			appInfo.setAppType(MiAppType.online);

			MiCommplatform.Init(mActivity, appInfo);
			// Result 1 tells the host that init succeeded and carries the gameId and channelId.
			AkSDK.getInstance().getResultCallback().onResult(
					1,
					StringUtil.toJSON(String.format(
							"{gameId:'%s', channelId:'%s'}", AkSDKConfig.AK_GID,
							AkSDKConfig.AK_CID)));
		} catch (Exception ex) {
			LogUtil.e("misdk init fail", ex);

			// Any exception while building the app info or calling Init is reported as result 2.
			AkSDK.getInstance()
					.getResultCallback()
					.onResult(2,
							StringUtil.toJSON("{msg:'初始化失败'}"));
		}
	}

	public void login() {
		try {
			MiCommplatform.getInstance().miLogin(mActivity,
					new OnLoginProcessListener() {
						@Override
						public void finishLoginProcess(int code,
								MiAccountInfo account) {
							System.out.println("code = " + code);
							// Code -12 is reported as result 2 with a cancel-login message, code 0
							// goes on to server login, and any other code is reported as result 4.
							switch (code) {
							case -12:
								AkSDK.getInstance()
										.getResultCallback()
										.onResult(
												2,
												StringUtil.toJSON("{msg:'取消登录'}"));
								break;
							case 0:

								final long uid = account.getUid();
								mSession = account.getSessionId();
								// The server call receives session and uid joined by a bar, so
								// session "abc" and uid 123 are sent as "abc|123".
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										HttpUtil.login(mActivity, mSession
												+ "|" + uid,
												new HttpUtil.SuccessCallback() {
													public void onSuccess(
															JSONObject data)
															throws Exception {
														mUid = data
																.getString("uid");
														mAccount = data
																.getString("account");
														AkSDKConfig.sUid = mUid;
														AkSDKConfig.sAccount = mAccount;
													}
												});
									}
								});

								break;
							default:
								AkSDK.getInstance().getResultCallback()
										.onResult(
												4,
												StringUtil.toJSON("{msg:'登录失败'}"));
								break;
							}
						}
					});
		} catch (Exception ex) {
			// An exception thrown while starting the Xiaomi login is reported as result 4, the
			// same as a failed login code.
			LogUtil.e("misdk login fail", ex);
			AkSDK.getInstance()
					.getResultCallback()
					.onResult(4,
							StringUtil.toJSON("{msg:'登录失败'}"));
		}
	}

	public void logout() {
		// Before any successful login the session is empty, so no result 7 is sent.
		if (!TextUtils.isEmpty(mSession)) {
			AkSDK.getInstance().getResultCallback()
					.onResult(7,
							StringUtil.toJSON(String.format(
									"{uid:'%s', account:'%s'}", mUid, mAccount)));
		}
	}

	public void pay(final AkPayParam param) {
		// The server creates the order first, and the orderid it returns is written onto param
		// before the Xiaomi payment starts, so the Xiaomi cpOrderId is that server ID.
		HttpUtil.pay(mActivity, mUid, param, new HttpUtil.SuccessCallback() {
			public void onSuccess(JSONObject data) throws Exception {
				String orderid = data.getString("orderid");
				param.setOrderID(orderid);
				xiaomiPay(param);
			}
		});
	}

	private void xiaomiPay(final AkPayParam param) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(param.getOrderID());
		miBuyInfo.setCpUserInfo(param.getExtension());
		miBuyInfo.setAmount(param.getPrice());

		// 附加的角色信息
		Bundle extraInfo = new Bundle();
		extraInfo.putString("vip", param.getVip());
		// The role level is turned into a string by concatenation, so level 30 is sent as "30".
		extraInfo.putString("lv", param.getRoleLevel() + "");
		extraInfo.putString("roleName", param.getRoleName());
		extraInfo.putString("roleId", param.getRoleId());
		extraInfo.putString("serverName", param.getServerName());
		miBuyInfo.setExtraInfo(extraInfo);
		MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Code 0 gives result 9 and -18006 gives result 10, both with the same
						// order payload; any other code gives result 11 with only a failure
						// message.
						switch (code) {
						case 0:
							AkSDK.getInstance()
									.getResultCallback()
									.onResult(
											9,
											StringUtil
													.toJSON(String
															.format("{uid:'%s',account:'%s', cpOrderNo:'%s', orderNo:'%s', amount:'%s', extension:'%s'}",
																	mUid, mAccount,
																	param.getCpBill(),
																	param.getOrderID(),
																	String.valueOf(param
																			.getPrice()),
																	param.getExtension())));
							break;
						case -18006:
							AkSDK.getInstance()
									.getResultCallback()
									.onResult(
											10,
											StringUtil
													.toJSON(String
															.format("{uid:'%s',account:'%s', cpOrderNo:'%s', orderNo:'%s', amount:'%s', extension:'%s'}",
																	mUid, mAccount,
																	param.getCpBill(),
																	param.getOrderID(),
																	String.valueOf(param
																			.getPrice()),
																	param.getExtension())));

							break;
						default:
							AkSDK.getInstance()
									.getResultCallback()
									.onResult(
											11,
											StringUtil
													.toJSON("{msg:'支付失败'}"));
							break;
						}
					}

				});
	}

	/**
	 * Empty, like enterGame below: role creation and game entry send nothing to the Xiaomi SDK.
	 */
	public void createRole(AkRoleParam param) {
	}

	public void enterGame(AkRoleParam param) {
	}

	private void exitGame() {
		MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Only code 10001 finishes the activity, kills the process and exits; any other
				// code leaves the game running.
				if (code == 10001) {
					mActivity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});
	}
}
