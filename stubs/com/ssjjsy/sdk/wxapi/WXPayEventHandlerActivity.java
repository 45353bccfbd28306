package com.ssjjsy.sdk.wxapi;

/**
 * Stand-in for the SsjjFN SDK's handler of WeChat's payment result: like the sign-in handler, it
 * hands its intent to the SDK and closes.
 */
public class WXPayEventHandlerActivity extends WXEventHandlerActivity
{
}
