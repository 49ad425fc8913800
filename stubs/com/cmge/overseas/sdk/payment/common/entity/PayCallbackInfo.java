// Stand-in for the sign-in and billing SDK's payment result (the SDK is not rebuilt here).
package com.cmge.overseas.sdk.payment.common.entity;

public class PayCallbackInfo {
    public int statusCode;
    public String feePointId;
}
