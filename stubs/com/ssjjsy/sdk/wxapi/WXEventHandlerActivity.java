package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ssjj.fnsdk.core.SsjjFNSDK;

/**
 * Stand-in for the SsjjFN SDK's handler of WeChat's sign-in result: hands the intent WeChat
 * started it with to the SDK and closes.
 */
public class WXEventHandlerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SsjjFNSDK.getInstance().onNewIntent(getIntent());
        finish();
    }
}
