/*
 * Callback receiving a WechatBean or a plain message string.
 */
package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

public interface WechatListener {
	void onWechatBean(WechatBean bean);
void onWechatMessage(String message);
}
