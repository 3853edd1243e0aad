package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's SwitchAccountNotifier: what the SDK calls back.
 */
public interface SwitchAccountNotifier {

	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
