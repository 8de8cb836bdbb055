/*
 * Stand-in for the WeChat pay SDK (billing; no jar is served): the API the app pays through.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
