/*
 * Wraps the SDK manager behind one lazily created singleton and turns each asynchronous SDK
 * callback into a JSON string sent to Unity's PhoneManager object through UnitySendMessage. A call
 * from MainActivity starts the SDK operation and returns at once. The callback later maps the SDK
 * result onto the SDKCODE values, fills in a default description when the SDK's message is blank,
 * and names the Unity handler, such as OnInit, OnAutoLogin or OnPay. The private Generate*Json
 * helpers build these payloads.
 */
package cn.selletra.aog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmge.overseas.sdk.CmgeHwSdkManager;
import com.cmge.overseas.sdk.IBindThirdCallback;
import com.cmge.overseas.sdk.ICallback;
import com.cmge.overseas.sdk.ILoginCallback;
import com.cmge.overseas.sdk.IOperationThirdCallback;
import com.cmge.overseas.sdk.LoginResult;
import com.cmge.overseas.sdk.payment.CmgePayListener;
import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;

public class SdkUtil {
    /**
     * Created on the first getInstance call and then reused, so every caller shares one object; it
     * holds no other state.
     */
    private static SdkUtil instance;

    public static SdkUtil getInstance() {
        if (instance == null) {
            instance = new SdkUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        CmgeHwSdkManager.getInstance().init(activity, new ICallback() {
            @Override
            public void call(boolean success, String msg) {
                // Starts from failure and changes only when success is true. The failure default
                // text is set first and then overwritten, so a successful init with a blank msg
                // ends as code 1 with "Acition Success".
                int code = SDKCODE.CODE_FAIL.getValue();
                String desc = msg;
                if (desc == null || desc.trim().equals("")) {
                    desc = SDKCODE.CODE_FAIL.getResultDes();
                }
            
                if (success) {
                    code = SDKCODE.CODE_SUCCESS.getValue();
                    desc = msg;
                    if (desc == null || desc.trim().equals("")) {
                        desc = SDKCODE.CODE_SUCCESS.getResultDes();
                    }
                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnInit",GenerateSimpleJson(code, desc, null));
            }
        });
    }
    /**
     * Always puts code and desc, and adds openId only when it is non-null and not blank. For
     * example, (1, "ok", null) gives {"code":1,"desc":"ok"}. If building fails, the error is
     * logged and whatever was already put is still returned.
     */
    private String GenerateSimpleJson(int code,String desc,String openId){
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("desc", desc);
            if(openId!=null && !openId.trim().equals("")){
                json.put("openId", openId);
            }
        } catch (Exception e) {
            Log.e("GenerateLoginResultJson", e.toString());
        }
        return json.toString();
    }

    /**
     * Unlike GenerateSimpleJson, this puts feePointId without any blank check.
     */
    private String GeneratePayJson(int code,String feePointId) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("feePointId", feePointId);
        } catch (Exception e) {
            Log.e("GenerateLoginResultJson", e.toString());
        }
        return json.toString();
    }

    /**
     * Always puts code and desc. The six LoginResult fields are added only when the SDK supplied a
     * result object, so a callback with null data reaches Unity with just code and desc.
     */
    private String GenerateLoginResultJson(int code, String desc, LoginResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("desc", desc);
            if(result!=null){
                json.put("userId", result.userId);
                json.put("userName", result.userName);
                json.put("isVIP", result.isVIP);
                json.put("timestamp", result.timestamp);
                json.put("sign", result.sign);
                json.put("isNewAccount", result.isNewAccount);
            }
        } catch (Exception e) {
            Log.e("GenerateLoginResultJson", e.toString());
        }
        return json.toString();
    }

    public void AutoLogin(Activity activity) {
        CmgeHwSdkManager.getInstance().autoLogin(activity, new ILoginCallback() {
            @Override
            public void callback(int code, String desc, LoginResult data) {
                // SDK code 0 becomes 1, and -1, -2 or -3 become 0. Any other code is passed to
                // Unity unchanged, so 7 stays 7. GenerateAccountLogin and UserLogin repeat this
                // mapping.
                int resultCode = code;
                if (code == 0) {
                    resultCode = SDKCODE.CODE_SUCCESS.getValue();
                } else if (-2 == code || -3 == code || -1 == code) {
                    resultCode = SDKCODE.CODE_FAIL.getValue();
                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnAutoLogin", GenerateLoginResultJson(resultCode, desc, data));
            }
        });
    }

    public void SdkCommitUserRole(Activity activity, String data) {
        String roleLevel = "";
        String role = "";
        String roleId = "";
        String server = "";
        String serverId = "";
        // Expects a JSON object with the five EXTRA_* keys. For an absent key, fastjson's
        // getString gives null, which replaces the empty initial value.
        JSONObject json = JSON.parseObject(data);
        role = json.getString("EXTRA_ROLE");
        roleId = json.getString("EXTRA_ROLEID");
        server = json.getString("EXTRA_SERVER");
        serverId = json.getString("EXTRA_SERVERID");
        roleLevel = json.getString("EXTRA_ROLELEVEL");
        // The SDK takes the values in server, serverId, roleId, role, roleLevel order, which
        // differs from the order they are read. Nothing is sent back to Unity for a role commit.
        CmgeHwSdkManager.getInstance().commitUserRoleInfo(activity.getBaseContext(), server, serverId, roleId, role, roleLevel);
    }

    public void GenerateAccountLogin(Activity activity) {
        // Same code mapping and payload as AutoLogin; only the SDK call and the Unity handler name
        // differ.
        CmgeHwSdkManager.getInstance().generateAccountLogin(activity, new ILoginCallback() {
            @Override
            public void callback(int code, String desc, LoginResult data) {
                int resultCode = code;
                if (code == 0) {
                    resultCode = SDKCODE.CODE_SUCCESS.getValue();
                } else if (-2 == code || -3 == code || -1 == code) {
                    resultCode = SDKCODE.CODE_FAIL.getValue();
                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnGenerateAccountLogin",GenerateLoginResultJson(resultCode, desc, data));
            }
        });
    }

    public void UserLogin(Activity activity, String userId) {
        CmgeHwSdkManager.getInstance().loginWithUserId(activity, userId, new ILoginCallback() {
            @Override
            public void callback(int code, String desc, LoginResult data) {
                int resultCode = code;
                if (code == 0) {
                    resultCode = SDKCODE.CODE_SUCCESS.getValue();
                } else if (-2 == code || -3 == code || -1 == code) {
                    resultCode = SDKCODE.CODE_FAIL.getValue();
                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnUserLogin", GenerateLoginResultJson(resultCode, desc, data));
            }
        });
    }
    void GetBindingUserIds(Activity activity,int thirdType){
        CmgeHwSdkManager.getInstance().getBindingUserIdsWithType(activity, thirdType, new IOperationThirdCallback() {
            @Override
            public void operationCallback(boolean result, String msg, List<String> userIdList, String openId) {
                // This message is built directly rather than through a helper. It carries code and
                // openId, with openId sent as an empty string when it is null, plus userIdList on
                // success only.
                int code = SDKCODE.CODE_FAIL.getValue();
                String desc = msg;

                if (desc == null || desc.trim().equals("")) {
                    desc = SDKCODE.CODE_FAIL.getResultDes();
                }
                JSONObject json=new JSONObject();
                if (result) {
                    code = SDKCODE.CODE_SUCCESS.getValue();
                    desc = msg;
                    if (desc == null || desc.trim().equals("")) {
                        desc = SDKCODE.CODE_SUCCESS.getResultDes();
                    }
                    JSONArray list = new JSONArray();
                    for (String str : userIdList) {
                        // Inserting at index 0 reverses the order, so the SDK list [a, b, c]
                        // reaches Unity as [c, b, a].
                        list.add(0, str);
                    }
                    json.put("userIdList",list);
                }
                json.put("code",code);
                json.put("openId",openId==null?"":openId);
                UnityPlayer.UnitySendMessage("PhoneManager","OnGetBindingUserIds",json.toString());
            }
        });
    }

    void BindingThirdParty(Activity activity, int thirdType) {
        CmgeHwSdkManager.getInstance().bindingThirdPartyWithType(activity, thirdType, new IBindThirdCallback() {

            @Override
            public void call(boolean result, String msg, String account) {
                int code = SDKCODE.CODE_FAIL.getValue();
                String desc = msg;
                // The bound account from the SDK is passed on as openId, and GenerateSimpleJson
                // leaves it out when it is blank.
                String openId=account;
                if (desc == null || desc.trim().equals("")) {
                    desc = SDKCODE.CODE_FAIL.getResultDes();
                    openId="";
                }

                if (result) {
                    code = SDKCODE.CODE_SUCCESS.getValue();
                    desc = msg;
                    if (desc == null || desc.trim().equals("")) {
                        desc = SDKCODE.CODE_SUCCESS.getResultDes();
                    }

                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnBindingThirdParty",GenerateSimpleJson(code, desc, openId));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the activity results that MainActivity.onActivityResult forwards.
        CmgeHwSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void Pay(Activity activity, HashMap<String, String> maps) {
        // A null or empty order map never reaches the SDK. Unity gets OnPay at once, on the
        // calling thread, with code 0 and feePointId "0".
        if (maps == null || maps.isEmpty()) {
            UnityPlayer.UnitySendMessage("PhoneManager","OnPay",GeneratePayJson(SDKCODE.CODE_FAIL.getValue(), "0"));
            return;
        }
        CmgeHwSdkManager.getInstance().pay(activity, maps, new CmgePayListener() {
            @Override
            public void onPayFinish(PayCallbackInfo info) {
                int resultCode = SDKCODE.CODE_FAIL.getValue();
                // Only statusCode 0 counts as success (code 1). Every other status is reported as
                // 0, unlike login, where unmapped codes pass through unchanged.
                if (info.statusCode == 0) {
                    resultCode = SDKCODE.CODE_SUCCESS.getValue();
                }
                UnityPlayer.UnitySendMessage("PhoneManager","OnPay",GeneratePayJson(resultCode, info.feePointId));
            }
        });
    }

    public void GameQuit(Context context) {
        // Quitting is left to the SDK, and no message is sent back to Unity.
        CmgeHwSdkManager.getInstance().onGameQuit(context);
    }

    /**
     * Result codes shared with Unity: 0 for failure and 1 for success. Each also carries the
     * default desc used when the SDK's message is null or blank.
     */
    public enum SDKCODE {
        CODE_FAIL(0, "Acition Failed"),
        CODE_SUCCESS(1, "Acition Success");

        private int value = 0;
        private String resultDes = "";

        private SDKCODE(int value, String des) {
            this.value = value;
            this.resultDes = des;
        }

        public int getValue() {
            return this.value;
        }

        public String getResultDes() {
            return this.resultDes;
        }
    }
}
