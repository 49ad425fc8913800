// Stand-in for the sign-in and billing SDK's payment listener (the SDK is not rebuilt here).
package com.cmge.overseas.sdk.payment;

import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

public interface CmgePayListener {
    void onPayFinish(PayCallbackInfo info);
}
