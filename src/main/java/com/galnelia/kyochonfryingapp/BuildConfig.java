package com.galnelia.kyochonfryingapp;

public final class BuildConfig {
	public static final String APPLICATION_ID = "com.galnelia.kyochonfryingapp.test";
	public static final String BUILD_TYPE = "debug";
	public static final boolean DEBUG = Boolean.parseBoolean("true");
	public static final String MONDAY_TOKEN = "YOUR_MONDAY_TOKEN";
	public static final int VERSION_CODE = 6;
	public static final String VERSION_NAME = "2.1.5-test";
}
