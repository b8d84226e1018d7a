/*
 * Opens an ad's target outside the app, either as a deep link through a() or as a plain URL
 * through b(). Each path hands off to a static launcher that builds an intent, starts an activity
 * and reports an event. Any launch failure is swallowed and returned as false.
 */
package com.bytedance.overseas.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.c.k_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.n.aa_2;

public class a_2 extends b_2{

    public a_2(Context context, o_2 adInfo, String url) {
        super(context, adInfo, url);
    }

    @Override
    public boolean a() {
        com.bytedance.sdk.openadsdk.core.model.c_2 adModel = a;
        // With no model in a there is no deep link to open, so the launch is reported as failed.
        if (adModel == null) {
            return  false;
        } else {
            return a(b, adModel.c(), c());
        }
    }

    @Override
    public boolean b() {
        if (b.ab() != null) {
            boolean isOpenSuc =  a(b.ab().a(), c());
            if (isOpenSuc) {
                return true;
            }
            // The fallback event is sent on the first failure, and after that only while f is set,
            // since d_4 stays true once it has been sent.
            if (!d_4 || f.get()) {
                d_4 = true;
                com.bytedance.sdk.openadsdk.c.c_2.e(c(), b, c, "open_fallback_url", null);
            }
        }
        return false;
    }

        /**
         * 打开DeepLinkUrl
         *
         * @param adInfo      广告基本信息
         * @param deepLinkUrl deeplink Url
         */
    public static boolean a(o_2 adInfo, String deepLinkUrl, Context context) {
        // An as() value of 0 blocks deep links for this ad. A null adInfo skips this check and
        // still tries the launch.
        if (adInfo != null && adInfo.as() == 0) {
            return false;
        }

            try {
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    Intent deeplinkIntent = aa_2.a(context, deepLinkUrl);
                    // aa_2.a can return null, and then nothing is started.
                    if (deeplinkIntent == null) {
                        return false;
                    }
                    deeplinkIntent.putExtra("START_ONLY_FOR_ANDROID", true);

                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context
                    // that is not an Activity, and throws without it.
                    if (!(context instanceof Activity)) {
                        deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(deeplinkIntent);
                    // click_open is logged only after startActivity returns without throwing.
                    com.bytedance.sdk.openadsdk.c.c_2.e(context, adInfo, c, "click_open", null);

                    return true;
                }
            } catch (Throwable e) { //启动Activity失败
            }
            return false;
    }



    /**
         * 打开URL
         *
         * @param url Url
         */
    public static boolean a(String url, Context context) {

            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Unlike the deep-link path, open_url_app is logged before the launch, so it
                    // is sent even if startActivity then throws. k_2 is reached only after a
                    // successful start.
                    com.bytedance.sdk.openadsdk.c.c_2.e(com.bytedance.sdk.openadsdk.core.o_2.a(), b, c, "open_url_app", null);
                    context.startActivity(intent);
                    k_2.a().a(b, c);
                    return true;
                }
            } catch (Throwable e) { //启动Activity失败
            }
            // An empty URL or any error thrown above ends here as false.
            return false;
    }
}
