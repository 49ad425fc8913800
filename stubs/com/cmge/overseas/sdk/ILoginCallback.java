// Stand-in for the sign-in and billing SDK's callback type (the SDK is not rebuilt here).
package com.cmge.overseas.sdk;

public interface ILoginCallback {
    void callback(int code, String desc, LoginResult data);
}
