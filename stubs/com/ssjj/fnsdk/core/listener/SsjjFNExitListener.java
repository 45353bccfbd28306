package com.ssjj.fnsdk.core.listener;

/** Stand-in for the SsjjFN SDK listener that hears that the SDK has exited. */
public interface SsjjFNExitListener
{
    void onCompleted();
}
