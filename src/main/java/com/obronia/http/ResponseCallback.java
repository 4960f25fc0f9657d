package com.obronia.http;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;

import org.json.JSONArray;
import org.json.JSONException;

// Reply callback of the app's requests: an object reply goes to onSuccess(JsonResponse), an array
// reply to onSuccess(JSONArray), any other text to onSuccess(String).
public class ResponseCallback extends AsyncResponseHandler {

    public ResponseCallback() {
        super();
    }

    public void onSuccess(JsonResponse response) {
    }

    public void onSuccess(JSONArray array) throws JSONException {
    }

    @Override
    protected void handleSuccessMessage(String responseBody) {
        String body = responseBody == null ? "" : responseBody.trim();
        try {
            if (body.startsWith("{")) {
                onSuccess(new JsonResponse(body));
            } else if (body.startsWith("[")) {
                onSuccess(new JsonArrayWrapper(body));
            } else {
                onSuccess(responseBody);
            }
        } catch (JSONException e) {
            onFailure(e, responseBody);
        }
    }
}
