/*
 * Only GET here; the real class also has other request types and an initialize step.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking, which no registry serves: only the GET requests that the
 * app makes.
 */
public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
