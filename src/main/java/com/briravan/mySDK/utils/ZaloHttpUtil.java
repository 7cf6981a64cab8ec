/*
 * Exchanges the OAuth code held by ZaloSDK.Instance for an access token, then fetches the user's
 * id, name and picture URL, all on an AsyncTask background thread. doInBackground runs the two
 * HTTP requests in order, because the profile request needs the token from the first response's
 * "data" object. It returns a JSON string with userid, name and icon, or an empty string when any
 * step fails. Failures are reported through OnHttpCallBack.onError, and onPostExecute then hands
 * the result string, possibly empty, to onResult.
 */
package com.briravan.mySDK.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.briravan.mySDK.sdk.SDKGame;
import com.zing.zalo.zalosdk.core.helper.AppInfo;
import com.zing.zalo.zalosdk.core.http.HttpClientRequest;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zalo开发网络请求
 */
public class ZaloHttpUtil extends AsyncTask<Void, Void, String> {

    static String accessUrl = "https://oauth.zaloapp.com/v3/mobile/access_token";
    static String userUrl = "https://graph.zalo.me/v2.0/me";

    /**
     * Receives both the error messages and the final result, so it must be non-null on every path.
     */
    OnHttpCallBack callBack;
    public ZaloHttpUtil(OnHttpCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The token request is a POST carrying the login code plus the app's identity (package
        // name, signing hash, app id, SDK version), with the device id sent as the "gid" header.
        HttpClientRequest requestAccessToken = new HttpClientRequest(HttpClientRequest.Type.POST, accessUrl);
        requestAccessToken.addParams("code", ZaloSDK.Instance.getOAuthCode());
        requestAccessToken.addParams("pkg_name", AppInfo.getPackageName(SDKGame.getContext()));
        requestAccessToken.addParams("sign_key", AppInfo.getApplicationHashKey(SDKGame.getContext()));
        requestAccessToken.addParams("app_id",  "" + ZaloSDK.Instance.getAppID());
        requestAccessToken.addParams("version", ZaloSDK.Instance.getVersion());
        requestAccessToken.addParams("zdevice", "");
        requestAccessToken.addParams("ztracking", "");
        requestAccessToken.addHeader("gid", ZaloSDK.Instance.getDeviceId());
        JSONObject accessJson = requestAccessToken.getJSON();
        String loginResult = "";
        //使用access token获取个人信息
        try {
            // A missing "error" key reads as -1, so only an explicit 0 counts as success and any
            // other value is reported with its code.
            int code = accessJson.optInt("error", -1);
            if (code == 0){
                JSONObject dataJson = accessJson.getJSONObject("data");
                String accessToken = dataJson.getString("access_token");

                HttpClientRequest requestGetInfo = new HttpClientRequest(HttpClientRequest.Type.GET, userUrl);
                // getFields joins these names into "id,name,gender,picture".
                requestGetInfo.addParams("fields", getFields(new String[]{"id", "name", "gender", "picture"}));

                // If the OAuth code is empty, onError is called and loginResult stays "".
                if (!TextUtils.isEmpty(ZaloSDK.Instance.getOAuthCode())) {
                    requestGetInfo.addParams("access_token", accessToken);
                    JSONObject json = requestGetInfo.getJSON();
                    // getString and getJSONObject throw JSONException when a key is missing, so a
                    // partial profile is never returned; the picture URL is read from the nested
                    // picture.data.url.
                    String userid = json.getString("id");
                    String name = json.getString("name");
                    JSONObject picture = json.getJSONObject("picture");
                    JSONObject pictureData = picture.getJSONObject("data");
                    String url = pictureData.getString("url");
                    // Produces for example {"userid":"123","name":"A","icon":"..."}.
                    loginResult = new JSONObject().put("userid", userid).put("name", name).put("icon", url).toString();
                } else {
                    callBack.onError("OAuthCode为空");
                }
            } else {
                callBack.onError("获取access_token错误,错误码:" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onError("解析json错误:" + e);
        }
         // Empty string on every failure path.
         return loginResult;
    }


    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread with whatever doInBackground returned, so callers must handle ""
        // (ZaloUtil checks it with TextUtils.isEmpty).
        callBack.onResult(s);
    }

    public interface OnHttpCallBack{
        void onError(String msg);
        void onResult(String msg);
    }

    /**
     * Joins names with commas, with no trailing comma because the loop stops before the last
     * element: {"id","name"} gives "id,name", and null or an empty array gives "".
     */
    private String getFields(String[] data) {
        if (data != null && data.length > 0) {
            StringBuffer fields = new StringBuffer();
            for (int i = 0; i < data.length - 1; i++){
                fields.append(data[i]);
                fields.append(",");
            }
            fields.append(data[data.length - 1]);
            return fields.toString();
        }
        return "";
    }
}
