package com.quicksdk;

/**
 * Stand-in for QuickSDK's extension service: this build has one channel, type 1.
 */
public class Extend {

	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		// Fixed at 1 here; the real SDK returns the packaged channel's type.
		return 1;
	}
}
