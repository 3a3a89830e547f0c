package com.garvito.lampflashlight;

public final class BuildConfig {

	public final static boolean DEBUG = Boolean.parseBoolean("false");
}
