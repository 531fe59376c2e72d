// Stand-in for the HTTP request library's JSON object request: posts a JSON body, or gets, and answers a JSONObject.
package com.a.b.a;

import com.a.b.Request;
import com.a.b.x;
import com.a.b.y;

import org.json.JSONObject;

public class n extends Request<JSONObject> {

    public n(String url, JSONObject body, y<JSONObject> listener, x errorListener) {
        super(url, body == null ? null : body.toString(), listener, errorListener);
    }

    /** Method 0 is a GET, the only one the app asks for this way. */
    public n(int method, String url, y<JSONObject> listener, x errorListener) { this(url, listener, errorListener); }

    public n(String url, y<JSONObject> listener, x errorListener) { super(url, null, listener, errorListener); }

    @Override
    protected JSONObject parse(String text) throws Exception { return new JSONObject(text); }
}
