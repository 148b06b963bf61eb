// Stand-in for the Tencent QQ SDK's IUiListener: receives the answer of a QQ sign-in or user-info
// request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
