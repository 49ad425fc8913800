/*
 * Replaces CmgeHwSdkManager.getInstance with a Mockito mock, so each SDK call MainActivity makes
 * is recorded and never answered. Each test captures the callback that was passed, invokes it with
 * codes and blank or null values the SDK stub never produces, and checks what Unity receives. The
 * static mock must be registered before the activity is built and closed after every test.
 */
package cn.selletra.aog;

import static cn.selletra.aog.MainActivityTest.assertReceived;
import static cn.selletra.aog.MainActivityTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import com.alibaba.fastjson.JSONException;
import com.cmge.overseas.sdk.CmgeHwSdkManager;
import com.cmge.overseas.sdk.IBindThirdCallback;
import com.cmge.overseas.sdk.ICallback;
import com.cmge.overseas.sdk.ILoginCallback;
import com.cmge.overseas.sdk.IOperationThirdCallback;
import com.cmge.overseas.sdk.payment.CmgePayListener;
import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The rules SdkUtil applies to the SDK's answers, given here the answers the stand-in never gives. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilRulesTest {
    /**
     * Void methods on a plain mock do nothing, so no callback runs until a test invokes the
     * captured one.
     */
    private final CmgeHwSdkManager sdk = mock(CmgeHwSdkManager.class);
    private MockedStatic<CmgeHwSdkManager> sdkStatics;
    private MainActivity activity;

    @Before
    public void setUp() {
        sdkStatics = mockStatic(CmgeHwSdkManager.class);
        // From here on, every getInstance call on this thread returns the mock.
        sdkStatics.when(CmgeHwSdkManager::getInstance).thenReturn(sdk);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Mockito refuses a second static mock of the same class on one thread while one is open,
        // so without this the next setUp would throw.
        sdkStatics.close();
    }

    @Test
    public void loginCodesMapToUnityCodesInEachLogin() {
        // One captor collects the callbacks of all three verifies in order, so getAllValues index
        // i belongs to methods[i].
        ArgumentCaptor<ILoginCallback> callbacks = ArgumentCaptor.forClass(ILoginCallback.class);
        activity.AutoLogin();
        activity.GenerateAccountLogin();
        activity.UserLogin("10001");
        verify(sdk).autoLogin(eq(activity), callbacks.capture());
        verify(sdk).generateAccountLogin(eq(activity), callbacks.capture());
        verify(sdk).loginWithUserId(eq(activity), eq("10001"), callbacks.capture());
        String[] methods = {"OnAutoLogin", "OnGenerateAccountLogin", "OnUserLogin"};
        for (int i = 0; i < methods.length; i++) {
            ILoginCallback callback = callbacks.getAllValues().get(i);
            // Code -2 becomes 0 with its description kept, -3 also becomes 0, and an unknown code
            // such as 5 passes through unchanged. Each failure answer carries only code and desc.
            callback.callback(-2, "cancelled", null);
            assertReceived(methods[i], "{\"code\":0,\"desc\":\"cancelled\"}");
            callback.callback(-3, "failed", null);
            assertEquals(0, received(methods[i]).getIntValue("code"));
            callback.callback(5, "other", null);
            assertReceived(methods[i], "{\"code\":5,\"desc\":\"other\"}");
        }
    }

    @Test
    public void blankMessagesFallBackAndBlankAccountsAreLeftOut() {
        ArgumentCaptor<ICallback> init = ArgumentCaptor.forClass(ICallback.class);
        activity.Init();
        verify(sdk).init(eq(activity), init.capture());
        // A null message on failure falls back to "Acition Failed".
        init.getValue().call(false, null);
        assertReceived("OnInit", "{\"code\":0,\"desc\":\"Acition Failed\"}");

        ArgumentCaptor<IBindThirdCallback> bind = ArgumentCaptor.forClass(IBindThirdCallback.class);
        activity.BindingThirdParty(3);
        verify(sdk).bindingThirdPartyWithType(eq(activity), eq(3), bind.capture());
        // A blank message on success falls back to "Acition Success".
        bind.getValue().call(true, " ", "openid-3");
        assertReceived("OnBindingThirdParty", "{\"code\":1,\"desc\":\"Acition Success\"}");
        bind.getValue().call(false, null, null);
        assertReceived("OnBindingThirdParty", "{\"code\":0,\"desc\":\"Acition Failed\"}");
        // A failure keeps its own message, and the blank account " " does not appear in the
        // answer.
        bind.getValue().call(false, "taken", " ");
        assertReceived("OnBindingThirdParty", "{\"code\":0,\"desc\":\"taken\"}");
    }

    @Test
    public void bindingUserIdsComeReversedOnlyOnSuccess() {
        ArgumentCaptor<IOperationThirdCallback> callback = ArgumentCaptor.forClass(IOperationThirdCallback.class);
        activity.GetBindingUserIds(4);
        verify(sdk).getBindingUserIdsWithType(eq(activity), eq(4), callback.capture());
        List<String> userIds = Arrays.asList("a", "b", "c");
        // On success the list arrives reversed, so a, b, c becomes c, b, a, and the null openId is
        // sent as "".
        callback.getValue().operationCallback(true, "", userIds, null);
        assertReceived("OnGetBindingUserIds", "{\"code\":1,\"userIdList\":[\"c\",\"b\",\"a\"],\"openId\":\"\"}");
        // On failure the list is dropped and only code and openId are sent.
        callback.getValue().operationCallback(false, "", userIds, "openid-4");
        assertReceived("OnGetBindingUserIds", "{\"code\":0,\"openId\":\"openid-4\"}");
    }

    @Test
    public void payReportsOnlyStatusZeroAsPaidAndNeedsParameters() {
        // Malformed JSON makes Pay throw JSONException before anything is sent, so received finds
        // nothing.
        assertThrows(JSONException.class, () -> activity.Pay("{feePointId:"));
        assertNull(received("OnPay"));
        // An empty object is answered at once with code 0 and feePointId "0". The next line shows
        // that neither this call nor building the activity touched the SDK instance.
        activity.Pay("{}");
        assertReceived("OnPay", "{\"code\":0,\"feePointId\":\"0\"}");
        verifyNoInteractions(sdk);

        ArgumentCaptor<CmgePayListener> listener = ArgumentCaptor.forClass(CmgePayListener.class);
        activity.Pay("{\"feePointId\":\"gem60\"}");
        verify(sdk).pay(eq(activity), any(), listener.capture());
        PayCallbackInfo info = new PayCallbackInfo();
        // Status 0 is the only one shown to map to code 1; the SDK stub's -1 maps to 0 in
        // MainActivityTest.
        info.statusCode = 0;
        info.feePointId = "gem60";
        listener.getValue().onPayFinish(info);
        assertReceived("OnPay", "{\"code\":1,\"feePointId\":\"gem60\"}");
    }

    @Test
    public void missingRoleKeysReachTheSdkAsNull() {
        activity.CommitUserRole("{\"EXTRA_SERVER\":\"Asia 1\",\"EXTRA_ROLELEVEL\":\"12\"}");
        // Keys absent from the role JSON arrive as null arguments, in the order server, serverId,
        // roleId, role, level.
        verify(sdk).commitUserRoleInfo(any(), eq("Asia 1"), isNull(), isNull(), isNull(), eq("12"));
    }
}
