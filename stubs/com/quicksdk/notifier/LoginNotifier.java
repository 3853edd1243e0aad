package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's LoginNotifier: what the SDK calls back.
 */
public interface LoginNotifier {

	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
