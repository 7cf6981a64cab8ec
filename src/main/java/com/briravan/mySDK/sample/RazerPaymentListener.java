/*
 * Routes a payment SDK result bundle to the matching JSON parser by payCode and logs the parsed
 * error message and JSON string. Code 1 goes to the payment parser and code 2 to the query parser.
 * Any other code is ignored.
 */
package com.briravan.mySDK.sample;

import android.os.Bundle;

import com.briravan.mySDK.utils.MyLog;
import com.razer.payment.PaymentListener;
import com.sky.razerpay.error.ErrorCode;
import com.sky.razerpay.interfaces.OnRazerCallBack;
import com.sky.razerpay.util.JsonUti;

public class RazerPaymentListener implements PaymentListener
{
    @Override
    public void onBack(int payCode, Bundle payBundle)
    {
        // 1: 支付結果, 2: 查詢結果
        if (payCode == 1)
        {
            JsonUti.onPayJson(payBundle, new OnRazerCallBack()
            {
                @Override
                public void onBack(ErrorCode errCode, String str)
                {
                    MyLog.e("Test999","支付錯誤碼:"+errCode.getMsg());
                    MyLog.e("Test999","支付json:"+str);
                }
            });
        }
        else if (payCode == 2)
        {
            JsonUti.onQueryJson(payBundle, new OnRazerCallBack()
            {
                @Override
                public void onBack(ErrorCode errCode, String str)
                {
                    MyLog.e("Test999","查詢錯誤碼:"+errCode.getMsg());
                    MyLog.e("Test999","查詢json:"+str);
                }
            });
        }
    }
}
