package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's LogoutNotifier: what the SDK calls back.
 */
public interface LogoutNotifier {

	void onSuccess();

	void onFailed(String message, String trace);
}
