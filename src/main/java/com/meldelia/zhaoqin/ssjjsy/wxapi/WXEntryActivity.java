/*
 * Empty subclass that places the SDK's WXEventHandlerActivity in this package's wxapi folder.
 */
package com.meldelia.zhaoqin.ssjjsy.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity
{
}
