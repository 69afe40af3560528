/*
 * Runs when the Firebase instance ID token is refreshed. It reads the current token and saves it
 * in a private SharedPreferences file named FCM_TOKEN, under a key with that same name, replacing
 * any earlier value.
 */
package com.ch.lel0u.teachchildren;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmInstanceIdService extends FirebaseInstanceIdService {
	@Override
	public void onTokenRefresh() {

		String tokenId = FirebaseInstanceId.getInstance().getToken();

		final String FCM_TOKEN = "FCM_TOKEN";

		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(FCM_TOKEN, Context.MODE_PRIVATE).edit();
		editor.putString(FCM_TOKEN, tokenId);

		// apply() commits to memory at once and writes to disk in the background, without
		// returning a success result.
		editor.apply();

		Log.d("REG_TOKEN", "Token refreshed");
	}
}
