/*
 * Drives the pay callback activity under Robolectric with intents shaped like those the pay SDK
 * delivers, then checks what the activity broadcasts using the shadow application's record of sent
 * intents. Each test intent carries a serialized PayResp plus the SDK's token, content, version,
 * sender and checksum extras.
 */
package com.x17716788868.qks.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Plays the WeChat app's part: starts the pay callback with the intent WeChat sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only errCode is set on the response, so the assertions can tell results apart by that field
     * alone.
     */
    private Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that becomes the intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://pay";
        String sender = "com.tencent.mm";
        return new Intent(app, WXPayEntryActivity.class)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, sender)
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, sender));
    }

    @Test
    public void eachPaymentResultIsBroadcastToTheAppAlone() {
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2)).setup();

        // The shadow records broadcasts sent since the test began, so a count of one shows that
        // setup sent exactly one.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(app.getPackageName() + ".weixinpay", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        // The default of 1 matches neither -2 nor 0, so a missing errCode extra fails the check.
        assertEquals(-2, sent.get(0).getIntExtra("errCode", 1));
        assertTrue(controller.get().isFinishing());

        // This delivers a second result to the same instance, which is already finishing; the list
        // growing to two shows that each intent is broadcast, not only the one seen on create.
        controller.newIntent(payResult(0));
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(0, sent.get(1).getIntExtra("errCode", 1));
    }
}
