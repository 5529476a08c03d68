package com.cyratro.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cyratro.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String PLATFORM = "java";
    public static final int VERSION_CODE = 138;
    public static final String BUILD_DATE = "2022-27-12";
}
