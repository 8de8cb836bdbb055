/*
 * Welcome screen that configures Umeng analytics, starts an auto-login in the background and, two
 * seconds later, moves to MainActivity if the guide was already shown, or to SplashActivity if
 * not. Navigation is a Runnable posted on a Handler and does not wait for the login. On success
 * the login fills UserSession and sets the token prefix, and login errors are ignored. Every back
 * press returns true from handleBackPressed, and JPush is told about resume and pause from
 * registerEvents and unregisterEvents.
 */
package com.dl.squirrelbd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.dl.squirrelbd.bean.CvsUserResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.views.WelcomePage;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.CryptoUtil;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.TokenUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BasePresenterActivity<WelcomePage> {

    private final ActivityHandler activityHandler = new ActivityHandler(this);
    @Override
    protected void initView() {
        //友盟统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);

        // The delay is in milliseconds. The login request starts right after the post, so the two
        // run independently and navigation can happen before login finishes.
        activityHandler.postDelayed(new NavigationTask(), 2000);
        autoLogin();
    }

    @Override
    protected Class<WelcomePage> getPresenterClass() {
        return WelcomePage.class;
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    protected void registerEvents() {
        JPushInterface.onResume(this.getApplicationContext());
    }

    @Override
    protected void unregisterEvents() {
        JPushInterface.onPause(this.getApplicationContext());
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<WelcomeActivity> activityRef;
        public ActivityHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = activityRef.get();
        }
    }

    private class NavigationTask implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            // The destination is chosen when the task runs, and finish() keeps the welcome screen
            // off the back stack.
            if (CommonUtils.isGuideShown()) {
                intent.setClass(WelcomeActivity.this, MainActivity.class);
            } else {
                intent.setClass(WelcomeActivity.this, SplashActivity.class);
            }
            startActivity(intent);
            finish();
        }

    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        String username;
        String password;

        // Any exception while reading the flag or credentials is printed and treated as missing,
        // so a read failure simply skips auto-login.
        JsonPreferences jsonPreferences = JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE);
        boolean isAutoLogin = false;
        try {
            isAutoLogin = jsonPreferences.getObject("cvs_auto_login", Boolean.class).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAutoLogin) {
            byte[] usernameByte = null;
            try {
                // The stored name and password are Base64 text; a failed decode leaves the value
                // null, which skips the login below.
                usernameByte = CryptoUtil.decodeBase64(jsonPreferences.getObject("cvs_name", String.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(null != usernameByte){
                username = new String(usernameByte);
            } else {
                username = null;
            }
            byte[] passwordByte = null;
            try {
                passwordByte = CryptoUtil.decodeBase64(jsonPreferences.getObject("cvs_password", String.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(null != passwordByte){
                password = new String(passwordByte);
            } else {
                password = null;
            }
            // The login runs only when the flag is set and both values decoded.
            if (null != username && null != password && isAutoLogin) {
                BaseNetService.NetServiceListener listener = new BaseNetService.NetServiceListener() {
                    public void handleSuccess(CvsUserResultInfo data) {
                        UserSession.getInstance().setUser(data.getCvsInfo());
                        TokenUtil.setPrefix(data.getToken());
                    }

                    @Override
                    public void errorListener(RespError error) {
                    }

                    @Override
                    public void successListener(Object data) {
                        handleSuccess((CvsUserResultInfo) data);
                    }
                };
                LoginService.getInstance().cvsLogin(username, password, listener);
            }
        }
    }
}
