package com.ssjj.fnsdk.core.entity;

/** Stand-in for the SsjjFN SDK's signed-in account. */
public class SsjjFNUser
{
    public String name;
    public String uid;
    public String ext;
}
