package com.zalteBex;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
