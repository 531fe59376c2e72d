// Stand-in for the HTTP request library's response listener.
package com.a.b;

public interface y<T> {
    void a(T response);
}
