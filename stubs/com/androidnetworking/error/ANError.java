/*
 * Message and cause only; the real class also gives the error code, body and detail.
 */
package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's error: why a request failed.
 */
public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
