package com.ssjj.fnsdk.core.listener;

/** Stand-in for the SsjjFN SDK listener that hears how the update check went. */
public interface SsjjFNUpdateListener
{
    void onNormalUpdateLoading();

    void onForceUpdateLoading();

    void onNotSDCard();

    void onNotNewVersion();

    void onNetWorkError();

    void onException(String msg);

    void onCheckVersionFailure();

    void onCancelForceUpdate();

    void onCancelNormalUpdate();
}
