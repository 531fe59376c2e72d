// Stand-in for the HTTP request library's error: a holds the server's answer, null when none came.
package com.a.b;

public class ad extends Exception {
    public final NetworkResponse a;

    public ad(NetworkResponse response, Throwable cause) {
        super(cause != null ? cause.toString() : "HTTP " + response.statusCode, cause);
        this.a = response;
    }
}
