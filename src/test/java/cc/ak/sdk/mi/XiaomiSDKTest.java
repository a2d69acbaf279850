/*
 * Tests the channel plugins against a local server started once per class on port 8090 with an app
 * id and key. Before each test the shared MiCommplatform codes are reset, a fresh activity is
 * initialised, and the test waits for result 1. Results are stored by code, so a later result with
 * the same code replaces an earlier one. await idles the main looper because HttpUtil delivers
 * server replies on the UI thread.
 */
package cc.ak.sdk.mi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;

import cc.ak.sdk.AkSDK;
import cc.ak.sdk.AkSDKConfig;
import cc.ak.sdk.bean.AkPayParam;
import cc.ak.sdk.mi.plugin.*;
import cc.ak.server.AkServer;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class XiaomiSDKTest {
	private final SparseArray<JSONObject> results = new SparseArray<>();
	private final MiCommplatform mi = MiCommplatform.getInstance();
	private Activity activity;
	private XiaomiUserPlugin user;

	@BeforeClass
	public static void startServer() throws Exception {
		AkServer.start(8090, "mi-app", "mi-key");
	}

	@Before
	public void startGame() throws Exception {
		// The platform object is a process-wide singleton, so without this reset codes set by one
		// test would carry into the next.
		mi.loginCode = mi.exitCode = 0;
		mi.payCode = -1;
		activity = Robolectric.setupActivity(Activity.class);
		AkSDK.getInstance().init(activity, (code, data) -> results.put(code, data));
		user = new XiaomiUserPlugin(activity);
		await(1);
	}

	/**
	 * Polls up to 200 times at 20 ms, about four seconds, idling the main looper each round so
	 * posted callbacks run, then fails if the code never arrived.
	 */
	private JSONObject await(int code) throws Exception {
		for (int i = 0; i < 200 && results.get(code) == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("result " + code, results.get(code));
		return results.get(code);
	}

	@Test
	public void applicationFromManifestTakesProxyCalls() {
		// The cast requires the test manifest to name XiaomiApplication as the application class.
		XiaomiApplication app = (XiaomiApplication) RuntimeEnvironment.getApplication();
		XiaomiApplication proxied = new XiaomiApplication();
		proxied.onProxyAttachBaseContext(app);
		proxied.onProxyCreate();
		proxied.onProxyConfigurationChanged(new Configuration());
		// A second instance, driven only through the proxy hooks, must end up with the real
		// application as its base context.
		assertSame(app, proxied.getBaseContext());
	}

	@Test
	public void initReportsManifestIdsAndKeepsServerKeys() throws Exception {
		// Result 1 must carry exactly these ids, while APPID and APPKEY must hold the values the
		// server started above returns from init.
		assertEquals("{\"gameId\":\"1001\",\"channelId\":\"12\"}", results.get(1).toString());
		assertEquals("mi-app", AkSDKConfig.getInstance().getConfig("APPID"));
		assertEquals("mi-key", AkSDKConfig.getInstance().getConfig("APPKEY"));
		// Emptying the key and initialising again is expected to produce result 2.
		AkSDKConfig.getInstance().setConfig("APPKEY", "");
		XiaomiSDK.getInstance().initChannelSDK();
		assertNotNull(results.get(2));
	}

	@Test
	public void loginResultsAndLogout() throws Exception {
		// Failed logins must leave sUid unset: code -12 is expected to give result 2 and code -102
		// result 4, both checked at once without awaiting.
		AkSDKConfig.sUid = null;
		mi.loginCode = -12;
		user.login();
		assertNotNull(results.get(2));
		mi.loginCode = -102;
		user.login();
		assertNotNull(results.get(4));
		assertNull(AkSDKConfig.sUid);
		mi.loginCode = 0;
		user.login();
		// Only the successful login is awaited, since its result 3 comes back through the server
		// call.
		JSONObject login = await(3);
		assertEquals(login.getString("uid"), AkSDKConfig.sUid);
		assertEquals(login.getString("account"), AkSDKConfig.sAccount);
		user.logout();
		// Logout must report result 7 with the same data that login returned.
		assertEquals(login.toString(), results.get(7).toString());
	}

	@Test
	public void payResults() throws Exception {
		user.login();
		await(3);
		XiaomiPayPlugin pay = new XiaomiPayPlugin(activity);
		AkPayParam param = new AkPayParam();
		param.setCpBill("cp-7");
		param.setPrice(600);
		param.setExtension("gems");
		pay.pay(param);
		// This first pay runs with payCode -1 from setup and must produce result 11.
		await(11);
		// Each pair is a platform pay code and the result it must produce: 0 gives 9 and -18006
		// gives 10, and both must echo the order fields, with price 600 as the string "600".
		for (int[] codes : new int[][] {{0, 9}, {-18006, 10}}) {
			mi.payCode = codes[0];
			pay.pay(param);
			JSONObject paid = await(codes[1]);
			assertEquals(param.getOrderID(), paid.getString("orderNo"));
			assertEquals("cp-7", paid.getString("cpOrderNo"));
			assertEquals("600", paid.getString("amount"));
			assertEquals("gems", paid.getString("extension"));
		}
	}

	@Test
	public void backKeyExitsOnlyOnTenThousandOne() {
		// With exit code 0 the back key is consumed and the activity keeps running.
		assertFalse(AkSDK.getInstance().onBackPressed());
		assertFalse(activity.isFinishing());
		mi.exitCode = 10001;
		// The security manager turns System.exit into an exception so the test JVM keeps running,
		// and it allows every other permission.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// With code 10001 the back key must call exit with status 0, finish the activity and
			// kill the process.
			AkSDK.getInstance().onBackPressed();
			fail();
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			// Removed in finally so the permissive manager does not outlast this test.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
