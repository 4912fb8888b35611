package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.plays.view.LuckyFlopView;

/**
 * Wraps a LuckyFlopView. Every call is forwarded to it, and most calls do nothing while the view
 * is null.
 */
public class LuckyFlopPanel {
	private LuckyFlopView flopView;
	private Activity activity;
	private final ForwardingCallback controller;

	public LuckyFlopPanel(Activity activity, LuckyFlopCallback baseCallback) {
		this.activity = activity;
		flopView = new LuckyFlopView(activity, this, baseCallback);
		controller = new ForwardingCallback(this);
	}

	public void showText(String content, int requestCode) {
		if (flopView == null) {
			return;
		}
		flopView.setText(content);
	}

	public void onDestroy() {
		if (flopView != null) {
			flopView.onDestroy();
		}
		if (controller != null) {
			controller.cancel();
		}
	}

	public void onResume() {
		if (flopView != null) {
			flopView.onResume();
		}
	}

	/**
	 * Does nothing without an activity. Otherwise it draws a card through the controller with the
	 * current user id.
	 */
	public void onFlipClick(View v) {
		if (activity == null) {
			return;
		}
		String userId = UserInfoManager.getInstance().getUserId();
		controller.draw(userId);
	}

	public void onPause() {
		if (flopView != null) {
			flopView.onPause();
		}
	}

	/**
	 * LuckyFlopData goes to setData. LuckyFlopInfoData goes to setInfoData and then reloads
	 * the page. Any other type, or null, is ignored.
	 */
	public void onDataLoaded(Object result, int requestCode) {
		if (flopView == null) {
			return;
		}
		if (result instanceof LuckyFlopData) {
			flopView.setData((LuckyFlopData) result);
		} else if (result instanceof LuckyFlopInfoData) {
			flopView.setInfoData((LuckyFlopInfoData) result);
			loadPage();
		}
	}

	public void showInfo(LuckyFlopInfoData data) {
		if (flopView == null) {
			return;
		}
		flopView.showInfo(data);
	}

	public View getView() {
		if (flopView != null) {
			return flopView.getView();
		}
		return null;
	}

	/**
	 * Loads the card flip page for the current user, but only while an activity is held.
	 */
	public void loadPage() {
		if (activity == null) {
			return;
		}
		String userId = UserInfoManager.getInstance().getUserId();
		controller.loadPage(userId);
	}

	public void onDetach() {
	}

	public void onStop() {
		if (flopView != null) {
			flopView.onStop();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		flopView.onSaveInstanceState(outState);
	}
}
