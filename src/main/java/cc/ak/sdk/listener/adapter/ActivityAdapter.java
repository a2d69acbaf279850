package cc.ak.sdk.listener.adapter;

/**
 * Both methods do nothing by default, so a subclass overrides only what it handles.
 */
public class ActivityAdapter {
	public void onDestroy() {
	}

	// true: the game goes back as usual
	public boolean onBackPressed() {
		return true;
	}
}
