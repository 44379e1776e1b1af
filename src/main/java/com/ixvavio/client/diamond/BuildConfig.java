package com.ixvavio.client.diamond;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
