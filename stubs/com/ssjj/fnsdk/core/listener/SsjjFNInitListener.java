package com.ssjj.fnsdk.core.listener;

/** Stand-in for the SsjjFN SDK listener that hears how SDK init ended. */
public interface SsjjFNInitListener
{
    void onSucceed();

    void onFailed(String msg);
}
