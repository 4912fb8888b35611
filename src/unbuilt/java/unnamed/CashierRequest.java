/*
 * Builds a request whose parameters come from "cashier" and "main", and which shouldRetry reports
 * as never to be retried.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRequest extends BaseCashierRequest {

    @Override
    public boolean shouldRetry() {
        return false;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        return createParams("cashier", "main");
    }

}
