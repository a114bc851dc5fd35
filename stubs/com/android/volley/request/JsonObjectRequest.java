package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/** Stand-in for the Volley fork's JsonObjectRequest: sends a JSON body, if any, and parses a JSON reply. */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
    }

    /**
     * Unlike Volley's JsonRequest, no application/json content type goes with this body.
     */
    @Override
    public byte[] getBody() {
        return jsonRequest == null ? null : jsonRequest.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected JSONObject parseResponse(String body) throws VolleyError {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            // Volley wraps this failure in a ParseError.
            throw new VolleyError(e);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
