/*
 * Logs the OAuth result: the error code and message on failure, or the user id from the response
 * on success.
 */
package com.briravan.mySDK.sample;

import com.briravan.mySDK.utils.MyLog;
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener;
import com.zing.zalo.zalosdk.oauth.OauthResponse;

public class SampleOAuthCompleteListener extends OAuthCompleteListener {
    @Override
    public void onAuthenError(int errorCode, String message) {
        MyLog.e("SampleOAuthCompleteListener","message="+message+"-errorCode="+errorCode);
    }

    @Override
    public void onGetOAuthComplete(OauthResponse response) {
        MyLog.e("SampleOAuthCompleteListener","id="+response.getuId());
    }
}
