// Stand-in for the sign-in and billing SDK's login result (the SDK is not rebuilt here).
package com.cmge.overseas.sdk;

public class LoginResult {
    public String userId;
    public String userName;
    public boolean isVIP;
    public long timestamp;
    public String sign;
    public boolean isNewAccount;
}
