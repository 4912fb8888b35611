/*
 * Requests the profile page's feature list through HttpRequester and flattens the response into
 * display items for a callback. loadFeatures starts the request with this object as callback.
 * onSuccess turns the returned object back into JSON with Gson, parses it with parseFeatures,
 * stores the result in items and passes it to the listener with the code. onError forwards only
 * the message and code.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * “我的”页面功能列表的请求与解析
 *
 */
public class MeFeaturesPresenter implements HttpRequester.RequestCallback {

    private HttpRequester model;
    private AddGoldDoubleCallback listener;
    private List<Object> items;

    public MeFeaturesPresenter(AddGoldDoubleCallback listener) {
        this.listener = listener;
        model = new HttpRequester();
    }

    /**
     * Returns null for empty input or a missing or empty "list". Otherwise it returns
     * HomeMeUserInfo items (type 2) and single feature entries (type 5) in order, skipping other
     * types and entries without "type". On an exception it returns what was collected so far.
     */
    public static List<Object> parseFeatures(String response) {
        if( TextUtils.isEmpty(response) ) {
            return null;
        }
        List<Object> items = null;
        try {
            items = new ArrayList<>();
            JSONObject object = new JSONObject(response);
            // optString gives a nested array's JSON text, which Gson's parser then reads again.
            String listStr =  object.optString("list", "");
            if (TextUtils.isEmpty(listStr)) {
                return null;
            }
            Gson gson = new Gson();
            JsonArray entries;
            JsonParser parser = new JsonParser();
            entries = parser.parse(listStr).getAsJsonArray();
            for (int i = 0; i < entries.size(); i++) {
                JsonObject entry = entries.get(i).getAsJsonObject();
                if( entry ==null || entry.isJsonNull() || entry.get("type")==null ) {
                    continue;
                }

                int type = entry.get("type").getAsInt();
                Logger2.log("MeModel", "type = "+type);
                switch (type){
                    case 5:
                        HomeMeFeatures data5 = gson.fromJson(entry, HomeMeFeatures.class);
                        // An empty feature group adds nothing.
                        if(data5 == null || data5.getData() == null || data5.getData().getList().isEmpty()){
                            break;
                        }
                        int listSize = data5.getData().getList().size();
                        // Example: a group of three entries is added as three items, the first
                        // flagged first and the third hiding its divider.
                        HomeMeFeatures.DataBean.ListBean bean = data5.getData().getList().get(listSize - 1);
                        if(bean != null) {
                            bean.setHideDivider(true);
                        }
                        if (data5.getData() != null && data5.getData().getList() != null) {
                            for(int j = 0; j < data5.getData().getList().size(); j++){
                                HomeMeFeatures.DataBean.ListBean listBean = data5.getData().getList().get(j);
                                if(listBean != null){
                                    if(j == 0) {
                                        listBean.setFirst(true);
                                    }
                                    items.add(listBean);
                                }
                            }
                        }
                        break;
                    case 2:
                        HomeMeUserInfo data2 = gson.fromJson(entry, HomeMeUserInfo.class);
                        if(data2 != null){
                            items.add(data2);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;

    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // Null data produces no listener call at all.
        if(data == null){
            return;
        }
        Gson gson = new Gson();
        String dataStr = gson.toJson(data);
        items = parseFeatures(dataStr);
        if(listener != null){
            listener.onSuccess(items, code);
        }
    }

    public void loadFeatures(String token, String sourceId) {
        if(model != null) {
            // Results come back through onSuccess or onError on this object.
            model.requestMeFeatures(token, sourceId, this);
        }
    }


    @Override
    public void onError(boolean serverError, int code, String msg) {
        if(listener != null){
            listener.onError(msg, code);
        }
    }
}
