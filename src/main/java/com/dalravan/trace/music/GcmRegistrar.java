/*
 * Registers the device for push messages and reports the token to the backend. register() first
 * checks Google Play services, then runs a RegisterTask in the background. That task stores the
 * registration id and, back on the main thread, calls sendRequest, which queues a Volley request
 * to the URL built from the token. The GCM instance, the sender id and the registration id live in
 * fields that RegisterTask reads and writes directly.
 */
package com.dalravan.trace.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalravan.sdk.api.ApiUrl;

import java.util.concurrent.atomic.AtomicInteger;

public class GcmRegistrar {

	GoogleCloudMessaging gcm;

	AtomicInteger attempts = new AtomicInteger();
	String senderId = "YOUR_GCM_SENDER_ID";
	private String environment = "prod";


	String registrationId;
	MainActivity activity;
	Context context;




	public GcmRegistrar (MainActivity activity, Context context )
	{
		this.activity = activity;
		this.context = context;
	}

	final void sendRequest (String token)
	{
		String hashToSend = ApiUrl.forToken(token);
		JsonObjectRequest request = new JsonObjectRequest(hashToSend, new RegisterSuccessListener(this), new RegisterErrorListener(this));
		((App)this.activity.getApplication()).getRequestQueue().add(request);

	}






	/**
	 * This preferences file is named after MainActivity and is private to the app; RegisterTask
	 * stores the registration id and the app version here.
	 */
	final SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	private boolean checkPlayServices() {
		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
		// When services are missing, a fixable problem shows the system dialog with request code
		// 9000, and any other problem is only logged; either way registration stops.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this.activity,9000).show();
			} else {
				Log.i("BOUZ", "This device is not supported.");
			}
			return false;
		}
		return true;
	}


	static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}


	private void registerInBackground() {
		new RegisterTask(this).execute(new Void[3]);
	}

	public void register() {
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this.context);
			registerInBackground();
		}
	}






}
