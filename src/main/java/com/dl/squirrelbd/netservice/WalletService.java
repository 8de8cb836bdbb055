/*
 * Sends the wallet requests through the inherited requestData, using one shared instance created
 * when the class loads. Four read calls send a GET, with any parameters given to makeNewUri as a
 * string map, while the six other calls send a POST with a fresh ReqInfoParam in which only the
 * fields that endpoint needs are set. Each call passes an anonymous ObjParser whose parseSuccess
 * maps the response text with BaseConfigureService.mapper into the expected result type. Result
 * code 1000 goes to successListener; any other code is logged and sent as a RespError with the
 * server message and code; and null text or any exception ends in castDataError. No method here
 * checks its arguments, so every call reaches requestData.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.DetailConditionResultInfo;
import com.dl.squirrelbd.bean.IncomeInfoResultInfo;
import com.dl.squirrelbd.bean.PaymentInfoResultInfo;
import com.dl.squirrelbd.bean.WalletBaseInfoResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Like UserOrderInfoService it holds no per-request fields; each call's data lives in its
 * arguments, its ReqInfoParam or map, and its own parser.
 */
public class WalletService extends BaseNetService {
    private static final String TAG = WalletService.class.getName();
    /**
     * Built when the class loads; getInstance hands back this same object every time.
     */
    private static WalletService mInstance = new WalletService();

    public static WalletService getInstance() {
        return mInstance;
    }

    /**
     * Takes no arguments and always sends the same single parameter, so every call makes an
     * identical request.
     */
    public void getDetailCondition(NetServiceListener<DetailConditionResultInfo> listener) {
        Map<String, String> params = new HashMap<>();
        // makeNewUri takes a map of strings, so the fixed 0 is converted to "0" first.
        params.put("type", String.valueOf(0));
        requestData(Request.Method.GET,
                null,
                makeNewUri("/api/getDetailCondition", params),
                listener, new BaseNetService.ObjParser<DetailConditionResultInfo>() {
                    // Outcome rules shared by every parser in this class: 1000 succeeds, other
                    // codes are logged and become RespError, null or unmappable text becomes
                    // castDataError.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<DetailConditionResultInfo> listener) {
                        try {
                            if (null != response) {
                                DetailConditionResultInfo detailConditionResultInfo = BaseConfigureService.mapper.readValue(response, DetailConditionResultInfo.class);
                                // The boxed code is unboxed for this comparison, so a missing
                                // resultInfo or code throws and is reported through the catch as
                                // castDataError, not as a server error.
                                if (detailConditionResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(detailConditionResultInfo);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + detailConditionResultInfo.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(detailConditionResultInfo.getResultInfo().getMsg(),
                                                detailConditionResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                // With no listener there is nobody to tell, so a null body is
                                // simply dropped.
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            // The try also surrounds the listener calls, so an exception thrown
                            // from successListener is caught here and that listener then receives
                            // castDataError.
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page of income details; each filter is left out of the request when it equals
     * -1000 (the int filters) or is null (the two times).
     */
    public void getIncomeDetailList(int oftenUseDate,
                                    String startTime,
                                    String endTime,
                                    int incomeSource,
                                    int incomeType,
                                    int pageNumber,
                                    NetServiceListener<IncomeInfoResultInfo> listener) {
        Map<String, String> params = new HashMap<>();
        // Example: oftenUseDate -1000, incomeSource 2, incomeType -1000, startTime null, endTime
        // "e", pageNumber 3 gives a map holding incomeSource "2", endTime "e", pageNumber "3" and
        // pageCount "20".
        if (oftenUseDate != -1000) {
            params.put("oftenUseDate", String.valueOf(oftenUseDate));
        }
        // The check is an exact match on -1000; 0 and every other negative value are still sent.
        if (incomeSource != -1000) {
            params.put("incomeSource", String.valueOf(incomeSource));
        }
        if (incomeType != -1000) {
            params.put("incomeType", String.valueOf(incomeType));
        }
        // The times go out exactly as the caller formatted them; no parsing or range check happens
        // here.
        if (null != startTime) {
            params.put("startTime", startTime);
        }
        if (null != endTime) {
            params.put("endTime", endTime);
        }

        // pageNumber has no skip value and is always sent, even when it is 0 or negative.
        params.put("pageNumber", String.valueOf(pageNumber));
        // Page size is fixed at 20 in this method, so every page asks for 20 entries and callers
        // cannot change that.
        params.put("pageCount", String.valueOf(20));
        requestData(Request.Method.GET,
                null,
                makeNewUri("/api/getIncomeDetailList", params),
                listener, new BaseNetService.ObjParser<IncomeInfoResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<IncomeInfoResultInfo> listener) {
                        try {
                            if (null != response) {
                                // Mapped into IncomeInfoResultInfo; the code checks after this
                                // match every other parser in the class.
                                IncomeInfoResultInfo incomeInfoResultInfo = BaseConfigureService.mapper.readValue(response, IncomeInfoResultInfo.class);
                                if (incomeInfoResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(incomeInfoResultInfo);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + incomeInfoResultInfo.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(incomeInfoResultInfo.getResultInfo().getMsg(),
                                                incomeInfoResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * A GET with no parameters, so the path string is passed directly instead of going through
     * makeNewUri.
     */
    public void getPaymentInfo(NetServiceListener<PaymentInfoResultInfo> listener) {
        requestData(Request.Method.GET,
                null,
                "/api/getPaymentInfo",
                listener, new BaseNetService.ObjParser<PaymentInfoResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<PaymentInfoResultInfo> listener) {
                        try {
                            if (null != response) {
                                PaymentInfoResultInfo paymentInfoResultInfo = BaseConfigureService.mapper.readValue(response, PaymentInfoResultInfo.class);
                                // Only code 1000 delivers the PaymentInfoResultInfo; with any
                                // other code the caller receives just the message and code.
                                if (paymentInfoResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(paymentInfoResultInfo);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + paymentInfoResultInfo.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(paymentInfoResultInfo.getResultInfo().getMsg(),
                                                paymentInfoResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Same shape as getPaymentInfo: a parameterless GET whose path is passed directly.
     */
    public void getWalletBaseInfo(NetServiceListener<WalletBaseInfoResultInfo> listener) {
        requestData(Request.Method.GET,
                null,
                "/api/getWalletBaseInfo",
                listener, new BaseNetService.ObjParser<WalletBaseInfoResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<WalletBaseInfoResultInfo> listener) {
                        try {
                            if (null != response) {
                                // Text that does not map into WalletBaseInfoResultInfo throws here
                                // and the listener receives castDataError.
                                WalletBaseInfoResultInfo walletBaseInfoResultInfo = BaseConfigureService.mapper.readValue(response, WalletBaseInfoResultInfo.class);
                                if (walletBaseInfoResultInfo.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(walletBaseInfoResultInfo);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + walletBaseInfoResultInfo.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(walletBaseInfoResultInfo.getResultInfo().getMsg(),
                                                walletBaseInfoResultInfo.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Changes the payment password by POSTing the old and new values; the other fields of the
     * ReqInfoParam stay at their defaults, null for the strings and false for switchFlg.
     */
    public void modifyPaymentPassword(String oldPassword, String newPassword, NetServiceListener<BaseRespObj> listener) {
        // Each call creates its own ReqInfoParam, so fields set for one request are never present
        // in another.
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.oldPassword = oldPassword;
        reqInfoParam.newPassword = newPassword;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/modifyPaymentPassword",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    // Mapped into the plain BaseRespObj: only the result code and message are read
                    // from it.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Resets the payment password with a verifyCode in place of the old password; only verifyCode
     * and newPassword are set.
     */
    public void resetPaymentPassword(String verifyCode, String newPassword, NetServiceListener<BaseRespObj> listener) {
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.verifyCode = verifyCode;
        reqInfoParam.newPassword = newPassword;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/resetPaymentPassword",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    // Same handling as modifyPaymentPassword: a server refusal arrives as a
                    // RespError carrying the server's own code.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the payment password, switchFlg and a money amount together in one ReqInfoParam.
     */
    public void setNonPaymentSwitchAndMoney(String paymentPassword, boolean switchFlg, String money, NetServiceListener<BaseRespObj> listener) {
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.paymentPassword = paymentPassword;
        // switchFlg is a primitive boolean, so unlike the string fields it always holds a value;
        // false is both the off value passed here and the default left in every other call's
        // request object.
        reqInfoParam.switchFlg = switchFlg;
        // money is taken as a string and passed unchanged; no number parsing or range check
        // happens here.
        reqInfoParam.money = money;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/setNonPaymentSwitchAndMoney",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Sets the payment password and sends loginPassword alongside it; only those two fields are
     * set.
     */
    public void setPaymentPassword(String loginPassword, String paymentPassword, NetServiceListener<BaseRespObj> listener) {
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.loginPassword = loginPassword;
        reqInfoParam.paymentPassword = paymentPassword;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/setPaymentPassword",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    // The caller learns the outcome only from the listener; nothing is stored in
                    // this service.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Checks a payment password with the server; the answer is only the result code, 1000 reaching
     * successListener and any other code arriving as a RespError.
     */
    public void validatePaymentPassword(String paymentPassword, NetServiceListener<BaseRespObj> listener) {
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.paymentPassword = paymentPassword;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/validatePaymentPassword",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    // A refused password uses the same non-1000 path as any other server error, so
                    // the listener cannot tell the two apart without checking the code in the
                    // RespError.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Checks a verification code on its own; resetPaymentPassword sends the same field together
     * with the new password.
     */
    public void validateVerifyCode(String verifyCode, NetServiceListener<BaseRespObj> listener) {
        ReqInfoParam reqInfoParam = new ReqInfoParam();
        reqInfoParam.verifyCode = verifyCode;

        requestData(Request.Method.POST,
                reqInfoParam,
                "/api/validateVerifyCode",
                listener, new BaseNetService.ObjParser<BaseRespObj>() {
                    // Same outcome rules as the other parsers; a null body or unmappable text ends
                    // in castDataError.
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
                        try {
                            if (null != response) {
                                BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
                                if (baseRespObj.getResultInfo().getCode() == 1000) {
                                    if (null != listener) {
                                        listener.successListener(baseRespObj);
                                    }
                                } else {
                                    LogUtil.logError(TAG, "error msg : " + baseRespObj.getResultInfo().getMsg());
                                    if (null != listener) {
                                        listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(),
                                                baseRespObj.getResultInfo().getCode().intValue()));
                                    }
                                }
                            } else {
                                if (null == listener) {
                                    return;
                                }
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        } catch (Exception exception) {
                            if (null != listener) {
                                listener.errorListener(BaseConfigureService.castDataError);
                            }
                        }
                    }
                });
    }

    /**
     * Request object shared by all six POST calls; each method sets only the fields its endpoint
     * needs, and as a non-static inner class it needs an enclosing WalletService instance to be
     * created.
     */
    public class ReqInfoParam {
        /**
         * Set by resetPaymentPassword and validateVerifyCode.
         */
        public String verifyCode;
        /**
         * Set by modifyPaymentPassword and resetPaymentPassword.
         */
        public String newPassword;
        /**
         * Set by setNonPaymentSwitchAndMoney, setPaymentPassword and validatePaymentPassword.
         */
        public String paymentPassword;
        /**
         * Only setNonPaymentSwitchAndMoney assigns this; every other call leaves it false.
         */
        public boolean switchFlg;
        /**
         * Only setNonPaymentSwitchAndMoney assigns this, as unparsed text.
         */
        public String money;
        /**
         * Only setPaymentPassword assigns this.
         */
        public String loginPassword;
        /**
         * Only modifyPaymentPassword assigns this.
         */
        public String oldPassword;
    }
}
