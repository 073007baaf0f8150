// Stand-in for the Facebook SDK (a sign-in service that can't run here): the result callback.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
