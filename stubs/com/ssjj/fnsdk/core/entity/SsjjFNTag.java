package com.ssjj.fnsdk.core.entity;

/** Stand-in for the SsjjFN SDK's names of the functions a channel may support. */
public class SsjjFNTag
{
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
