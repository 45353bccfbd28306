package com.ssjj.fnsdk.core.listener;

/** Stand-in for the SsjjFN SDK listener that hears how a payment ended. */
public interface SsjjFNPayListener
{
    void onSucceed();

    void onFailed(String errorMsg);

    void onCancel();
}
