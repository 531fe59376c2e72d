// Stand-in for the HTTP request library's raw answer: status code and body bytes (b).
package com.a.b;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] b;

    public NetworkResponse(int statusCode, byte[] body) { this.statusCode = statusCode; this.b = body; }
}
