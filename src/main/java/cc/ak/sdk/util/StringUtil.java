package cc.ak.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	// Lenient, as in {gameId:'1'}; null when it can't be parsed.
	public static JSONObject toJSON(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			LogUtil.e("bad json: " + json, e);
			// Callers must check for null, because the parse error is only logged.
			return null;
		}
	}
}
