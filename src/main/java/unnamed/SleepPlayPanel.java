/*
 * Wraps a SleepPlayView and a SleepPlayPresenter that are both created in the constructor. It
 * forwards the sleep list, item clicks and saved state to the view, and passes itself to the
 * presenter as its request callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.ydyb.view.SleepPlayView;

import java.util.ArrayList;

public class SleepPlayPanel implements HttpRequester.RequestCallback {
	private SleepPlayView sleepView;
	private SleepPlayPresenter presenter;
	private Context context;

	public SleepPlayPanel(Context context, HttpRequester.RequestCallback baseCallback) {
		this.context = context;
		sleepView = new SleepPlayView(context);
		presenter = new SleepPlayPresenter(context, this);
	}

	public void setSleepList(ArrayList<SleepPlayBean> sleepList) {
		if (sleepView == null) {
			return;
		}
		sleepView.setSleepList(sleepList);
	}

	public View getView() {
		if (sleepView != null) {
			return sleepView.getView();
		}
		return null;
	}

	public void recycle() {
		if (sleepView != null) {
			// The release step runs only while a view exists.
			release();
		}
	}

	public void showBean(SleepPlayBean sleepPlayBean) {
		if (sleepView == null) {
			return;
		}
		sleepView.onItemClick(sleepPlayBean);
	}

	public void restoreState(Bundle savedInstanceState) {
		// The saved bundle is handed straight to the view's createView.
		sleepView.createView(savedInstanceState);
	}

	public void release() {
		if (context != null && presenter != null) {
			// Sends the presenter an event with null data and code -1. This is skipped when
			// context or presenter is null.
			presenter.onEvent(null, -1, null);
		}
	}

	@Override
	public void onSuccess(Object data, int code, String msg) {

	}

	@Override
	public void onError(boolean serverError, int resultCode, String errorMsg) {
	}
}
