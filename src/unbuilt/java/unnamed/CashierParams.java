/*
 * Cashier request that is never a direct payment; its pay params come from the inherited
 * buildParams with "cashier" and "main".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierParams extends BaseCashierRequest {

    @Override
    public boolean isDirectPay() {
        return false;
    }

    @Override
    public JSONObject getPayParams() throws JSONException {
        return buildParams("cashier", "main");
    }


}
