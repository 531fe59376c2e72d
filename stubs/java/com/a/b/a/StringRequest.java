// Stand-in for the HTTP request library's string request: a GET that answers the body as text.
package com.a.b.a;

import com.a.b.Request;
import com.a.b.x;
import com.a.b.y;

public class StringRequest extends Request<String> {

    public StringRequest(String url, y<String> listener, x errorListener) { super(url, null, listener, errorListener); }

    @Override
    protected String parse(String text) { return text; }
}
