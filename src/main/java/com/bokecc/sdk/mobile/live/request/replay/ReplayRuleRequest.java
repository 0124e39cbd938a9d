/*
 * Fetches a recording's replay rule, which is two string arrays named indexes and resources, and
 * returns them together as a StringListPair. The security key and record id go out as query
 * parameters of a GET sent from the constructor. Headers come unchanged from ApiRequest. indexes
 * become the pair's items and resources become its extras, each kept in server order.
 */
package com.bokecc.sdk.mobile.live.request.replay;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.draw.request.ApiRequest;
import com.bokecc.sdk.mobile.live.draw.request.RequestCallback;
import com.bokecc.sdk.mobile.live.draw.model.StringListPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取回放规则（索引与资源列表）请求
 */
public class ReplayRuleRequest extends ApiRequest<StringListPair> implements RequestListener {

	private static final String tag = "a";

	public ReplayRuleRequest(String secrityKey, String recordId, RequestCallback<StringListPair> callback) {
		super(callback);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", recordId);
		// The key travels as a query parameter named X-HD-Token. getRequestHeaders below adds
		// nothing of its own.
		params.put("X-HD-Token", secrityKey);
		onGet("https://portal.example/api/replay/rule", params, this);
	}

	@Override
	protected Map<String, String> getRequestHeaders() {
		return super.getRequestHeaders();
	}

	@Override
	public void onRequestFailed(int failureCode, String message) {
		callback.onFailure(failureCode, message);
	}


	@Override
	public void onRequestSuccess(Object data) {
		callback.onSuccess((StringListPair) data);
	}

	@Override
	public boolean onHandleCode(int failureCode, String message, Object rawData) {
		return false;
	}


	@Override
	public void onRequestCancel() {
	}

	@Override
	public Object onParserBody(JSONObject dataJson) throws Exception {
		StringListPair stringListPair = new StringListPair();

		// Both arrays are required: getJSONArray throws if either key is missing, which fails the
		// whole parse. An empty array gives an empty list.
		JSONArray indexsJsonArray = dataJson.getJSONArray("indexes");
		List<String> seekTimeList = new ArrayList<String>();
		for (int i = 0; i < indexsJsonArray.length(); i++) {
			seekTimeList.add(indexsJsonArray.getString(i));
		}
		// Items and extras are filled independently, and nothing checks that their lengths match.
		stringListPair.setItems(seekTimeList);

		JSONArray resourcesJsonArray = dataJson.getJSONArray("resources");
		List<String> indexUrlList = new ArrayList<String>();
		for (int i = 0; i < resourcesJsonArray.length(); i++) {
			indexUrlList.add(resourcesJsonArray.getString(i));
		}
		// The resources list is stored as the extras, so readers must take it from there, not from
		// the items.
		stringListPair.setExtras(indexUrlList);
		return stringListPair;
	}
}
