/*
 * Hosts the Unity player and serves as the Java side that Unity script calls by method name. The
 * lifecycle overrides only defer to the base class. Each public call after them hands this
 * activity and its arguments to the shared SdkUtil singleton. Results are not returned from these
 * methods; SdkUtil later sends them to Unity as messages.
 */
package cn.selletra.aog;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees each activity result before the Unity base class handles it.
        SdkUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void Init() {
        SdkUtil.getInstance().init(this);
    }

    public void AutoLogin(){
        SdkUtil.getInstance().AutoLogin(this);
    }

    public void CommitUserRole(String json){
        SdkUtil.getInstance().SdkCommitUserRole(this, json);
    }

    public void GenerateAccountLogin(){
        SdkUtil.getInstance().GenerateAccountLogin(this);
    }

    public void UserLogin(String userId){
        SdkUtil.getInstance().UserLogin(this,userId);
    }

    public void GetBindingUserIds(int type){
        SdkUtil.getInstance().GetBindingUserIds(this, type);
    }

    public void BindingThirdParty(int type){
        SdkUtil.getInstance().BindingThirdParty(this, type);
    }

    /**
     * Expects a JSON object string. Parsing it, writing it back out and reading it again through
     * the TypeReference yields the String-to-String HashMap that SdkUtil.Pay takes. An empty
     * object gives an empty map, which SdkUtil.Pay reports to Unity as a failed payment.
     */
    public void Pay(String json){
        HashMap<String, String> maps = JSONObject.parseObject(JSONObject.parseObject(json).toJSONString(), new TypeReference<HashMap<String, String>>() {
        });
        SdkUtil.getInstance().Pay(this, maps);
    }

    public void GamgeQuit(){
        SdkUtil.getInstance().GameQuit(this);
    }
}
