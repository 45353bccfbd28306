/*
 * Empty subclass that places the SDK's WXPayEventHandlerActivity in this package's wxapi folder.
 */
package com.meldelia.zhaoqin.ssjjsy.wxapi;

import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;

public class WXPayEntryActivity extends WXPayEventHandlerActivity
{
}
