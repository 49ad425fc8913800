// Stand-in for the game's sign-in and billing SDK (the SDK and its servers are not rebuilt here).
// It keeps in memory, for the process, the guest accounts made on this device, the one signed in
// last, and the user ids bound to each third-party type. Billing always answers unpaid. Answers go
// back at once, on the caller's thread.
package com.cmge.overseas.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmge.overseas.sdk.payment.CmgePayListener;
import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmgeHwSdkManager {
    private static final String TAG = "CmgeHwSdk";
    private static CmgeHwSdkManager instance;

    private final List<String> accounts = new ArrayList<>();
    private final Map<Integer, List<String>> bound = new HashMap<>();
    private String signedIn;

    public static CmgeHwSdkManager getInstance() {
        if (instance == null) {
            instance = new CmgeHwSdkManager();
        }
        return instance;
    }

    public void init(Activity activity, ICallback callback) {
        callback.call(true, "");
    }

    public void generateAccountLogin(Activity activity, ILoginCallback callback) {
        String userId = String.valueOf(10001 + accounts.size());
        accounts.add(userId);
        callback.callback(0, "", signIn(userId, true));
    }

    public void autoLogin(Activity activity, ILoginCallback callback) {
        if (signedIn == null) {
            callback.callback(-1, "no account on this device", null);
        } else {
            callback.callback(0, "", signIn(signedIn, false));
        }
    }

    public void loginWithUserId(Activity activity, String userId, ILoginCallback callback) {
        if (accounts.contains(userId)) {
            callback.callback(0, "", signIn(userId, false));
        } else {
            callback.callback(-1, "unknown user id", null);
        }
    }

    private LoginResult signIn(String userId, boolean isNewAccount) {
        signedIn = userId;
        LoginResult result = new LoginResult();
        result.userId = userId;
        result.userName = "guest" + userId;
        result.isVIP = false;
        result.timestamp = System.currentTimeMillis() / 1000;
        result.sign = "";
        result.isNewAccount = isNewAccount;
        return result;
    }

    public void bindingThirdPartyWithType(Activity activity, int type, IBindThirdCallback callback) {
        if (signedIn == null) {
            callback.call(false, "not signed in", null);
            return;
        }
        List<String> userIds = bound.computeIfAbsent(type, t -> new ArrayList<>());
        if (!userIds.contains(signedIn)) {
            userIds.add(signedIn);
        }
        callback.call(true, "bound", "openid-" + type);
    }

    public void getBindingUserIdsWithType(Activity activity, int type, IOperationThirdCallback callback) {
        List<String> userIds = bound.get(type);
        if (userIds == null) {
            callback.operationCallback(false, "no account bound", new ArrayList<>(), null);
        } else {
            callback.operationCallback(true, "", new ArrayList<>(userIds), "openid-" + type);
        }
    }

    public void pay(Activity activity, HashMap<String, String> params, CmgePayListener listener) {
        PayCallbackInfo info = new PayCallbackInfo();
        info.statusCode = -1;
        info.feePointId = params.get("feePointId");
        listener.onPayFinish(info);
    }

    public void commitUserRoleInfo(Context context, String server, String serverId, String roleId, String role,
                                   String roleLevel) {
        Log.i(TAG, "commitUserRoleInfo " + server + ", " + serverId + ", " + roleId + ", " + role + ", " + roleLevel);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + ", " + resultCode + ", " + data);
    }

    public void onGameQuit(Context context) {
        Log.i(TAG, "onGameQuit " + context);
        ((Activity) context).finish();
    }
}
