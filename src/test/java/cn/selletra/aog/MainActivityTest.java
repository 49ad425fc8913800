/*
 * Runs MainActivity under Robolectric against the in-memory CmgeHwSdkManager from the stubs folder
 * and checks both sides of each call through the Android log. The UnityPlayer stub logs what Unity
 * would receive under tag "Unity", and the SDK stub logs the calls it gets under tag "CmgeHwSdk".
 * The helpers received and assertReceived turn those lines back into JSON, and SdkUtilRulesTest
 * imports them too. CmgeHwSdkManager keeps its accounts in a static singleton, so tests read ids
 * back from answers instead of expecting fixed numbers.
 */
package cn.selletra.aog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** One test a job: each of Unity's calls through MainActivity to the SDK stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before every test, so no test depends on another's activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume before any call is made on
        // it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The last message that PhoneManager received for this method, or null. */
    static JSONObject received(String method) {
        // The trailing space stops a method name from matching a longer name that starts with it.
        String prefix = "PhoneManager." + method + " ";
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The loop keeps scanning past a match, so a method answered twice yields its latest
            // message, which userLogin relies on.
            if (item.msg.startsWith(prefix)) {
                // Only the text after the prefix is parsed, so a message that is not JSON makes
                // this throw.
                last = JSON.parseObject(item.msg.substring(prefix.length()));
            }
        }
        // Stays null when the method was never answered; SdkUtilRulesTest asserts that for a Pay
        // that threw.
        return last;
    }

    static void assertReceived(String method, String json) {
        // Compares parsed objects, so key order and spacing don't matter, but an extra or missing
        // key fails the assertion.
        assertEquals(JSON.parseObject(json), received(method));
    }

    private static String sdkLog(String call) {
        // Unlike received, this returns the first matching line, not the last.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CmgeHwSdk")) {
            if (item.msg.startsWith(call + " ")) {
                return item.msg;
            }
        }
        return null;
    }

    private String newAccount() {
        // Generating a guest account also makes it the signed-in account in the SDK stub, which
        // AutoLogin and BindingThirdParty below need.
        activity.GenerateAccountLogin();
        return received("OnGenerateAccountLogin").getString("userId");
    }

    @Test
    public void init() {
        activity.Init();
        assertReceived("OnInit", "{\"code\":1,\"desc\":\"Acition Success\"}");
    }

    @Test
    public void generateAccountLogin() {
        activity.GenerateAccountLogin();
        JSONObject answer = received("OnGenerateAccountLogin");
        assertEquals(1, answer.getIntValue("code"));
        // The SDK stub names every guest "guest" plus its id, for example "guest10001" for the
        // first account.
        assertEquals("guest" + answer.getString("userId"), answer.getString("userName"));
        assertTrue(answer.getBooleanValue("isNewAccount"));
    }

    @Test
    public void autoLogin() {
        String userId = newAccount();
        // Succeeds only because newAccount left an account signed in; with none, the stub answers
        // -1.
        activity.AutoLogin();
        JSONObject answer = received("OnAutoLogin");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals(userId, answer.getString("userId"));
        assertFalse(answer.getBooleanValue("isNewAccount"));
    }

    @Test
    public void userLogin() {
        String userId = newAccount();
        activity.UserLogin(userId);
        assertEquals(1, received("OnUserLogin").getIntValue("code"));
        assertEquals(userId, received("OnUserLogin").getString("userId"));

        // This id is never generated, because ids start at 10001 and grow by one per account. The
        // stub answers -1, and the test expects code 0 with the stub's description passed through.
        activity.UserLogin("99999");
        assertReceived("OnUserLogin", "{\"code\":0,\"desc\":\"unknown user id\"}");
    }

    @Test
    public void commitUserRole() {
        activity.CommitUserRole("{\"EXTRA_ROLE\":\"Knight\",\"EXTRA_ROLEID\":\"r7\",\"EXTRA_SERVER\":\"Asia 1\","
                + "\"EXTRA_SERVERID\":\"s1\",\"EXTRA_ROLELEVEL\":\"12\"}");
        // The expected order is server, serverId, roleId, role, level, which differs from the key
        // order of the JSON above, so the argument order matters.
        assertEquals("commitUserRoleInfo Asia 1, s1, r7, Knight, 12", sdkLog("commitUserRoleInfo"));
    }

    @Test
    public void bindingThirdParty() {
        newAccount();
        activity.BindingThirdParty(1);
        assertReceived("OnBindingThirdParty", "{\"code\":1,\"desc\":\"bound\",\"openId\":\"openid-1\"}");
    }

    @Test
    public void getBindingUserIds() {
        String userId = newAccount();
        // Binding first is required, because asking for an unbound type makes the stub answer
        // failure.
        activity.BindingThirdParty(2);
        activity.GetBindingUserIds(2);
        JSONObject answer = received("OnGetBindingUserIds");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("openid-2", answer.getString("openId"));
        List<String> userIds = answer.getJSONArray("userIdList").toJavaList(String.class);
        // Only one id is bound, so the reversal that SdkUtilRulesTest expects leaves index 0
        // unchanged.
        assertEquals(userId, userIds.get(0));
    }

    @Test
    public void payAnswersUnpaid() {
        activity.Pay("{\"feePointId\":\"gem60\",\"price\":\"6\"}");
        // The stub always reports status -1, which must reach Unity as code 0 while feePointId is
        // echoed back.
        assertReceived("OnPay", "{\"code\":0,\"feePointId\":\"gem60\"}");
    }

    @Test
    public void gameQuitFinishesTheActivity() {
        activity.GamgeQuit();
        assertTrue(activity.isFinishing());
        // The stub's onGameQuit both logs and finishes the activity, so both assertions come from
        // one call.
        assertNotNull(sdkLog("onGameQuit"));
    }

    @Test
    public void activityResultReachesTheSdk() {
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 42);
        // The shadow delivers the result to onActivityResult. RESULT_OK is -1 and the data is
        // null, which gives the expected "42, -1, null".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("onActivityResult 42, -1, null", sdkLog("onActivityResult"));
    }
}
