// Stand-in for the Facebook SDK (a sign-in service that can't run here): the error type of its
// callbacks.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
