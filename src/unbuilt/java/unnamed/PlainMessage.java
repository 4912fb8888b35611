/*
 * Immutable pair of an envelop string and a body string, with a debug toString and a method that
 * parses the body as a JSON object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

final public class PlainMessage {

    final public String envelop;
    final public String body;

    public PlainMessage(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", this.envelop, this.body);
    }

    public String getBody() {
        return this.body;
    }

    public String getEnvelop() {
        return this.envelop;
    }

    public JSONObject toJsonObject() {
        // Returns null both for a null or empty body and for a body that is not valid JSON; in the
        // latter case the parse exception is handed to another handler.
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.body);
        } catch (Exception e) {
            com.alipay.sdk.m.u.u216f.Ⴞ(e);
        }
        return jsonObject;
    }
}
