// Stand-in for the sign-in and billing SDK's callback type (the SDK is not rebuilt here).
package com.cmge.overseas.sdk;

public interface ICallback {
    void call(boolean result, String msg);
}
