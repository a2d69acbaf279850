// Stand-in for the AkSDK server: init, login and pay, as README.md says.
package cc.ak.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AkServer {
	private static long sLastOrder = System.currentTimeMillis();

	/** Args: port appid appkey. */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}

	public static HttpServer start(int port, String appid, String appkey) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath(), data = null, form = "&" + URLDecoder.decode(
					new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
			Matcher login = Pattern.compile("&token=[^&|]+\\|(\\d+)(&|$)").matcher(form);
			if (path.equals("/init")) {
				data = "{appid:'" + appid + "',appkey:'" + appkey + "'}";
			} else if (path.equals("/login") && login.find()) {
				data = "{uid:'ak" + login.group(1) + "',account:'mi_" + login.group(1) + "'}";
			} else if (path.equals("/pay") && form.matches(".*&uid=[^&]+.*")) {
				data = "{orderid:'" + ++sLastOrder + "'}";
			}
			byte[] reply = (data == null ? "{code:1}" : "{code:0,data:" + data + "}")
					.getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		return server;
	}
}
