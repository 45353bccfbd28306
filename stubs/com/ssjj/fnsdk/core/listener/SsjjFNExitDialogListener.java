package com.ssjj.fnsdk.core.listener;

/** Stand-in for the SsjjFN SDK listener that hears the buttons of the exit dialog of the SDK. */
public interface SsjjFNExitDialogListener
{
    void onCancel();

    void onExit();
}
