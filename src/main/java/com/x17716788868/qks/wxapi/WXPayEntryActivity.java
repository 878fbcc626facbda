/*
 * Relays WeChat payment results: each launching intent goes to the WeChat API, which calls onResp,
 * and the result code is rebroadcast within the app before the activity closes.
 */
package com.x17716788868.qks.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI mWxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = Util.getAppId(getApplicationContext());
		// Created once here and reused by onNewIntent for later deliveries.
		mWxApi = WXAPIFactory.createWXAPI(this, appId);
		mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest delivery instead of the one that created the
		// activity.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
	}

	public void onReq(BaseReq req) {
	}

	// Forwards the payment result code to the app as a broadcast.
	public void onResp(BaseResp resp) {
		Log.e("wxPay", String.valueOf(resp.errCode));
		Log.e("wxPay", String.valueOf(resp.errStr));
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		// The package-prefixed action and setPackage keep this broadcast limited to this app.
		intent.setAction(getPackageName() + ".weixinpay");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}
}
