// Stand-in for the sign-in and billing SDK's callback type (the SDK is not rebuilt here).
package com.cmge.overseas.sdk;

public interface IBindThirdCallback {
    void call(boolean result, String msg, String account);
}
