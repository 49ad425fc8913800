// Stand-in for the sign-in and billing SDK's callback type (the SDK is not rebuilt here).
package com.cmge.overseas.sdk;

import java.util.List;

public interface IOperationThirdCallback {
    void operationCallback(boolean result, String msg, List<String> userIdList, String openId);
}
