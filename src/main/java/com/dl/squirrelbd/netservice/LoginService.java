/*
 * Sends account requests to the server as POSTs through the inherited requestData, each with a
 * small request body of public fields: cvs login and logout, user registration and login,
 * verification codes and password changes. Each call pairs its body and endpoint path with an
 * anonymous ObjParser. That parser's parseSuccess reads the reply string into a bean with the
 * inherited mapper and routes it to the caller's listener. Result code 1000 goes to
 * successListener; any other code becomes a RespError carrying the server's message and code; a
 * null reply or any exception while parsing becomes castDataError. pushSetAlias registers a user
 * id as the push alias through the JPush SDK.
 */
package com.dl.squirrelbd.netservice;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsUserResultInfo;
import com.dl.squirrelbd.bean.PersonalUserResultInfo;
import com.dl.squirrelbd.bean.ResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.Set;

public class LoginService extends BaseNetService {

    /**
     * Log tag for the error branches; getName yields the fully qualified class name.
     */
    private static final String TAG = LoginService.class.getName();

    // 请求时的数据体
    public class ReqRegistParam {
        /**
         * personalRegiste fills all four fields, while cvsLogin and personalLogin also build this
         * type but set only mobileNumber and password, leaving verifyCode and passwordConfirm
         * null.
         */
        public String mobileNumber;
        public String password;
        public String verifyCode;
        public String passwordConfirm;
    }

    public class ReqloginParam {
        public String mobileNumber;
        public String password;
    }

    public class ReqCvslogoutParam {
        /**
         * Sole body field for cvsLogout, copied from its argument.
         */
        public String userId;
    }


    public class ReqGetCodeParam {
        public String mobileNumber;
        /**
         * Copied unchanged from getSignCode's first argument; the kinds of code each value selects
         * are decided by the server.
         */
        public int type;
    }

    public class ReqResetPasswordParam {
        /**
         * Filled field by field from resetPassword's three arguments.
         */
        public String userId;
        public String oldPassWord;
        public String newPassword;
    }

    /**
     * Built once when the class loads, so every getInstance call returns this same object without
     * any locking.
     */
    private static LoginService mInstance = new LoginService();
    public static LoginService getInstance() {
        return mInstance;
    }
    /**
     * 网点注册
     */
    public void cvsRegiste() {
    }

    /**
     * 网点登录
     * @param mobilenumber 用户名
     * @param password 密码
     */
    public void cvsLogin(String mobilenumber, String password, NetServiceListener<CvsUserResultInfo> listener) {
        // A null number or password returns before any request is made and before the listener is
        // called, so the caller gets no callback at all.
        if (mobilenumber == null || password == null) {
            return;
        }
        ReqRegistParam param = new ReqRegistParam();
        param.mobileNumber = mobilenumber;
        param.password = password;
        // The parser maps the reply onto CvsUserResultInfo; for example, resultInfo code 1000 goes
        // to successListener, while code 1003 with message m becomes errorListener(new
        // RespError(m, 1003)).
        requestData(Request.Method.POST, param, "/api/cvsLogin", listener,
                new ObjParser<CvsUserResultInfo>() {
                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<CvsUserResultInfo> listen) {
                        // root返回结果，是个对象
                        try {
                            if (data != null) {
                                CvsUserResultInfo baseObj = mapper.readValue(data,
                                        CvsUserResultInfo.class);

                                // The code is unboxed for the comparison, so a reply with a null
                                // code throws NullPointerException, which the catch below reports
                                // as castDataError.
                                if (baseObj.getResultInfo().getCode() == 1000) { // 登录成功
                                    if (listen != null)
                                        listen.successListener(baseObj);
                                } else {
                                    listen.errorListener(new RespError(baseObj.getResultInfo()
                                            .getMsg(), baseObj.getResultInfo().getCode().intValue()));
                                }

                            } else if (listen != null) {
                                // A null reply body is reported with the same castDataError as a
                                // parse failure, so the listener receives the same error for both.
                                listen.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            // Catches mapper failures and any missing resultInfo, turning both
                            // into castDataError.
                            if (listen != null)
                                listen.errorListener(castDataError);
                        }
                    }

                });
    }


    /**
     * Unlike the login calls, there is no null check here; userId is sent as given, null included.
     */
    public void cvsLogout(String userId, NetServiceListener<BaseRespObj> listener) {
        ReqCvslogoutParam param = new ReqCvslogoutParam();
        param.userId =userId;
        // The reply is read as a plain BaseRespObj, and only its resultInfo code decides which
        // listener method runs.
        requestData(Request.Method.POST, param, "/api/userLogout", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<BaseRespObj> lis) {
                        try {
                            if (data != null) {
                                // root返回结果，是个对象
                                BaseRespObj baseObj = mapper.readValue(data, BaseRespObj.class);

                                if (baseObj.getResultInfo().getCode() == 1000) {
                                    if (lis != null)
                                        lis.successListener(baseObj);
                                } else {
                                    lis.errorListener(new RespError(baseObj.getResultInfo()
                                            .getMsg(), baseObj.getResultInfo().getCode().intValue()));
                                }
                            } else if (lis != null) {
                                lis.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (lis != null)
                                lis.errorListener(castDataError);
                        }
                    }
                });
    }


    /**
     * 网点更改个人信息
     */
    public void cvsUpdateUserInfo() {
    }

    /**
     * vsp注册
     * @param mobilenumber
     * @param code 验证码
     * @param password
     * @param listener told the registration's outcome
     */
    public void personalRegiste(String mobilenumber, String password, String code, NetServiceListener<BaseRespObj> listener) {
        // passwordConfirm gets the same value as password, so the two fields sent for registration
        // always match.
        ReqRegistParam param = new ReqRegistParam();
        param.mobileNumber = mobilenumber;
        param.verifyCode = code;
        param.password = password;
        param.passwordConfirm = password;

        // The reply is parsed as BaseRespObj; the caller's listener gets the whole object on code
        // 1000.
        requestData(Request.Method.POST, param, "/api/registerUser", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String data,
                                     NetServiceListener<BaseRespObj> listen) {
                try {
                    if (data != null) {

                        BaseRespObj baseObj = mapper.readValue(data, BaseRespObj.class);

                        if (baseObj.getResultInfo().getCode() == 1000) { // 注册成功
                            if (listen != null)
                                listen.successListener(baseObj);
                        } else {
                            // The server message is logged before the error callback, so rejected
                            // registrations show up in the log.
                            LogUtil.log(TAG, "error msg : " + baseObj.getResultInfo().getMsg());
                            LogUtil.log(TAG, "error msg : " + baseObj
                                    .getResultInfo().getMsg());
                            if (listen != null)
                                listen.errorListener(new RespError(baseObj.getResultInfo().getMsg(), baseObj.getResultInfo().getCode().intValue()));
                        }

                    } else if (listen != null) {
                        listen.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (listen != null)
                        listen.errorListener(castDataError);
                }
            }

        });

    }

    /**
     * @param mobilenumber 用户名
     * @param password 密码
     */
    public void personalLogin(String mobilenumber, String password, NetServiceListener<PersonalUserResultInfo> listener) {
        // Same guard as cvsLogin: null input ends the call silently, with no request and no
        // callback.
        if (mobilenumber == null || password == null) {
            return;
        }
        ReqRegistParam param = new ReqRegistParam();
        param.mobileNumber = mobilenumber;
        param.password = password;
        // Same flow as cvsLogin, but posted to the user login path and read into
        // PersonalUserResultInfo.
        requestData(Request.Method.POST, param, "/api/userlogin", listener,
                new ObjParser<PersonalUserResultInfo>() {
                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<PersonalUserResultInfo> listen) {
                        // root返回结果，是个对象
                        try {
                            if (data != null) {
                                PersonalUserResultInfo baseObj = mapper.readValue(data,
                                        PersonalUserResultInfo.class);

                                // As with the other parsers, only code 1000 counts as success; any
                                // other code is passed to errorListener together with the server
                                // message.
                                if (baseObj.getResultInfo().getCode() == 1000) { // 登录成功
                                    if (listen != null)
                                        listen.successListener(baseObj);
                                } else {
                                    listen.errorListener(new RespError(baseObj.getResultInfo()
                                            .getMsg(), baseObj.getResultInfo().getCode().intValue()));
                                }

                            } else if (listen != null) {
                                listen.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (listen != null)
                                listen.errorListener(castDataError);
                        }
                    }

                });
    }

    /**
     * 获取验证码
     *
     * @param type
     * @param phoneNum
     * @param listener
     */
    public void getSignCode(int type, String phoneNum,
                            NetServiceListener<ResultInfo> listener) {
        // The number and the type are passed through without checks.
        ReqGetCodeParam param = new ReqGetCodeParam();
        param.mobileNumber = phoneNum;
        param.type = type;
        // The listener is typed on ResultInfo rather than on the reply bean, so success delivers
        // only the reply's resultInfo.
        requestData(Request.Method.POST, param, "/api/getVerifyCode", listener,
                new ObjParser<ResultInfo>() {

                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<ResultInfo> listener) {
                        try {
                            if (data != null) {
                                BaseRespObj obj = mapper.readValue(data,
                                        BaseRespObj.class);

                                // A verify-code reply carries no payload beyond resultInfo, so
                                // success hands over its resultInfo.
                                if (obj.getResultInfo().getCode() == 1000) {
                                    if (listener != null) {
                                        listener.successListener(obj.getResultInfo());
                                    }
                                } else {
                                    // The message is logged before the listener is told, so the
                                    // log has it even when no listener is given.
                                    LogUtil.log(TAG, "error msg : " + obj
                                            .getResultInfo().getMsg());
                                    if (listener != null) {
                                        listener.errorListener(new RespError(obj
                                                .getResultInfo().getMsg(), obj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else if (listener != null) {
                                listener.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (listener != null)
                                listener.errorListener(castDataError);
                        }
                    }
                });
    }

    /**
     * 消费者找回密码
     */
    public void personalFindPassword() {
    }

    /**
     * 消费者tag标签绑定
     */
    public void pushSetAlias(String userId) {
        // Uses the application context from SquirrelBDApp, so this call needs no Activity; the
        // callback's result code, alias and tags go unused here.
        JPushInterface.setAlias(SquirrelBDApp.getAppContext(), userId, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> tags) {

            }
        });
    }

    /**
     * 消费者修改个人信息
     */
    public void personalUpdateInfo() {
    }

    public void personalLogout(String userId){

    }


    /**
     * 消费者修改密码
     * @param userId userid
     * @param oldPassWord 旧的密码
     * @param newPassword 新密码
     * @param listener 网络监听器
     */
    public void resetPassword(String userId, String oldPassWord, String newPassword, NetServiceListener<BaseRespObj> listener) {
        // No argument is checked; all three values are copied straight into the body.
        ReqResetPasswordParam param = new ReqResetPasswordParam();
        param.userId = userId;
        param.oldPassWord = oldPassWord;
        param.newPassword = newPassword;
        // Reads the reply as BaseRespObj; for example, code 1000 goes to successListener, while
        // code 1005 with message m becomes RespError(m, 1005).
        requestData(Request.Method.POST, param, "/api/resetPassword", listener,
                new ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<BaseRespObj> listen) {
                        // root返回结果，是个对象
                        try {
                            if (data != null) {
                                BaseRespObj baseObj = mapper.readValue(data,
                                        BaseRespObj.class);

                                if (baseObj.getResultInfo().getCode() == 1000) { // 修改成功
                                    if (listen != null)
                                        listen.successListener(baseObj);
                                } else {
                                    listen.errorListener(new RespError(baseObj.getResultInfo()
                                            .getMsg(), baseObj.getResultInfo().getCode().intValue()));
                                }

                            } else if (listen != null) {
                                // A null body gives castDataError, the same as a reply that fails
                                // to parse.
                                listen.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (listen != null)
                                listen.errorListener(castDataError);
                        }
                    }

                });
    }

}
