/*
 * Builds the app's top-up, bill-payment and order-list requests, sends them, and turns each JSON
 * reply into a typed result for the caller's NetServiceListener. Most methods fill a small request
 * object or a query-parameter map and pass it, with a server path, to the inherited requestData.
 * They also supply an ObjParser whose parseSuccess reads the reply with the shared mapper. A reply
 * counts as success only when its result code is 1000; any other code becomes a RespError carrying
 * the server's message and code, and a null reply or an exception while reading becomes
 * castDataError. createMoneyOrder does not use requestData: it turns its body into a form map and
 * queues a FileUploadRequest directly on NetworkClient, so that a picture can be attached.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.AlipayMoneyOrderResultInfo;
import com.dl.squirrelbd.bean.AlipayResultInfo;
import com.dl.squirrelbd.bean.BankCardResultInfo;
import com.dl.squirrelbd.bean.BankOrderListResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.PaySuccessDetailResultInfo;
import com.dl.squirrelbd.bean.PhoneInfoDetailResultInfo;
import com.dl.squirrelbd.bean.RechargeOrderResultInfo;
import com.dl.squirrelbd.bean.WxPayResultInfo;
import com.dl.squirrelbd.network.FileUploadRequest;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.network.RespListener;
import com.dl.squirrelbd.util.LogUtil;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RechargeService extends BaseNetService {
    /**
     * Tag passed to every LogUtil call here; getName gives the fully qualified name,
     * com.dl.squirrelbd.netservice.RechargeService.
     */
    private static final String TAG = RechargeService.class.getName();

    /**
     * Created eagerly when the class is initialised, so getInstance can hand it out without null
     * checks or locking.
     */
    private static RechargeService mInstance = new RechargeService();

    /**
     * Each call returns the same object held in the static field; every method reads only its
     * arguments and inherited members, so sharing it keeps no per-call state between requests.
     */
    public static RechargeService getInstance() {
        return mInstance;
    }

    /**
     * 请求创建支付宝充值订单
     */
    public class ReqCreateAlipayOrderInfo {
        /**
         * Body for both the Alipay and the WeChat Pay top-up orders: createAlipayMoneyOrder and
         * createWXpayMoneyOrder each copy their two arguments into a fresh instance.
         */
        public String cvsId;
        /**
         * Being a float, money holds binary fractions, so an amount such as 19.99 is stored as the
         * nearest float rather than exactly.
         */
        public float money;
    }

    /**
     * 请求创建充值订单
     */
    public class ReqCreateOrderInfo {
        /**
         * Used only by createMoneyOrder, where a local ObjectMapper serialises it through these
         * public fields, so these three names become the keys of the upload form.
         */
        public String cvsId;
        /**
         * As a primitive, cardId is never dropped by the NON_NULL rule in createMoneyOrder,
         * whereas cvsId vanishes from the form when it is null.
         */
        public long cardId;
        public float money;
    }

    /**
     * 请求生活缴费
     */
    public class ReqRechargeLife {
        /**
         * Body for cvsRechargeLifeBalance, the one life-payment request that identifies the payer
         * by cvsId and carries a payment password.
         */
        public String cvsId;
        public String rechargeAccount;
        public float rechargeAmount;
        public String paymentPassword;
        /**
         * Holds one of "Water", "Electricity" or "Coal", chosen from the caller's int code, or
         * stays null when the code is any other number.
         */
        public String type;
        /**
         * provinceId, cityId and unitId are copied unchanged from the caller's arguments.
         */
        public String provinceId;
        public String cityId;
        public String unitId;
    }

    /**
     * 请求生活缴费支付宝
     */
    public class ReqRechargeLifeAli {
        /**
         * Shared body for the Alipay and WeChat Pay life payments; it names the payer by userId
         * and has no password field.
         */
        public String userId;
        public String rechargeAccount;
        public float rechargeAmount;
        public String type;
        public String provinceId;
        public String cityId;
        public String unitId;
    }

    /**
     * 请求手机充值支付宝
     */
    public class ReqRechargePhoneAli {
        /**
         * Shared by cvsRechargePhoneAlipay, cvsRechargePhoneWXpay and personalRechargePhoneAlipay,
         * each of which copies its cvsId argument into userId.
         */
        public String userId;
        public String mobileNumber;
        /**
         * Filled from an int rechargeFee by widening conversion, so a fee of 50 is stored as 50.0.
         */
        public float rechargeAmount;
    }

    /**
     * 请求手机充值余额
     */
    public class ReqRechargePhone {
        /**
         * Body for cvsRechargePhoneBalance; like ReqRechargeLife it keys the payer by cvsId and
         * carries the payment password.
         */
        public String cvsId;
        public String mobileNumber;
        public float rechargeAmount;
        public String paymentPassword;
    }


    /**
     * 请求创建支付宝充值订单
     *
     * @param cvsId   用户id
     * @param money   金额
     * @param aResult 请求之后的回调
     */
    public void createAlipayMoneyOrder(String cvsId, float money,
                                       final NetServiceListener<AlipayResultInfo> aResult) {
        // Posts cvsId and money to the Alipay top-up endpoint and returns at once; the parser
        // below later turns the reply into one successListener or errorListener call.
        final String requestUri = "/api/createAlipayMoneyOrder";

        ReqCreateAlipayOrderInfo info = new ReqCreateAlipayOrderInfo();
        info.cvsId = cvsId;
        info.money = money;

        // aResult goes to requestData, and the parser acts on the ls it is handed in parseSuccess,
        // not on aResult directly.
        requestData(Request.Method.POST, info, requestUri, aResult, new ObjParser<AlipayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<AlipayResultInfo> ls) {
                try {
                    // A null reply cannot be read, so it is reported the same way as malformed
                    // JSON, as castDataError.
                    if (response != null) {
                        // readValue throws on malformed JSON. The code test below unboxes
                        // getCode(), so a missing result info or code throws a
                        // NullPointerException; both cases are caught below and reported as
                        // castDataError.
                        AlipayResultInfo alipayResultInfo = mapper.readValue(response, AlipayResultInfo.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (alipayResultInfo.getResultInfo().getCode() == 1000) {
                            // Only code 1000 reaches successListener: a reply with code 1000
                            // succeeds, while one with code 1001 becomes a RespError with code
                            // 1001.
                            if (ls != null)
                                ls.successListener(alipayResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + alipayResultInfo.getResultInfo().getMsg());

                            // The error keeps the server's own message and the code as an int, so
                            // the caller can show the message or branch on the code.
                            if (ls != null)
                                ls.errorListener(new RespError(
                                        alipayResultInfo.getResultInfo().getMsg(),
                                        alipayResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    // Because the listener calls sit inside the try, an exception thrown from the
                    // caller's own successListener also lands here, and errorListener is then
                    // called with castDataError after success was already reported.
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 请求创建充值订单
     *
     * @param cvsId    用户id
     * @param cardId   银行卡id
     * @param money    金额
     * @param filePath 如果没有则为空
     * @param aResult  请求之后的回调
     */
    public void createMoneyOrder(String cvsId,
                                 long cardId,
                                 float money,
                                 String filePath,
                                 final NetServiceListener<BaseRespObj> aResult) {

        // This request carries form fields and an optional file, so it is sent as a
        // FileUploadRequest and its body is built by hand here instead of by requestData.
        final String requestUri = "/api/createMoneyOrder";


        ReqCreateOrderInfo info = new ReqCreateOrderInfo();
        info.cvsId = cvsId;
        info.cardId = cardId;
        info.money = money;

        // A fresh mapper used only to turn the body into a map. NON_NULL drops null fields, so a
        // null cvsId yields no cvsId entry. The two deserialization features only loosen how the
        // JSON is read back into the map.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        LinkedHashMap<String, Object> stringObjectMap;

        try {
            // The round trip turns the object into plain keys and values: cvsId "c1", cardId 7 and
            // money 12.5 give {"cvsId":"c1","cardId":7,"money":12.5}, read back as the String
            // "c1", Integer 7 and Double 12.5. A cardId above Integer.MAX_VALUE comes back as a
            // Long.
            String jsonString = objectMapper.writeValueAsString(info);
            stringObjectMap = objectMapper.readValue(jsonString, LinkedHashMap.class);
        } catch (Exception e) {
            // If conversion fails, the caller hears castDataError and the method returns before
            // any request is built, so nothing is sent.
            if (aResult != null)
                aResult.errorListener(castDataError);
            LogUtil.log(TAG, "error");
            return;

        }

        // Maps a form part name to a local file path. "picture" is added only when filePath is
        // neither null nor "", so without a picture the map is empty.
        Map<String, String> files = new HashMap<>();
        if (!TextUtils.isEmpty(filePath)) {
            files.put("picture", filePath);
        }
        // This listener takes the place of an ObjParser: network errors reach aResult unchanged,
        // and replies go through the same 1000-code check used everywhere else.
        RespListener listener = new RespListener() {
            @Override
            public void onErrorResponse(RespError error) {
                if (aResult != null) {
                    aResult.errorListener(error);
                }
            }

            @Override
            public void onSuccessResponse(String response) {
                // A null reply, unreadable JSON, a missing code or an exception from aResult's
                // successListener all end in the catch or the else branch and are reported as
                // castDataError.
                try {
                    if (response != null) {
                        BaseRespObj baseRespObj = mapper.readValue(response, BaseRespObj.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (baseRespObj.getResultInfo().getCode() == 1000) {
                            if (aResult != null)
                                aResult.successListener(baseRespObj);
                        } else {
                            //应用级别的错误
                            aResult.errorListener(new RespError(
                                    baseRespObj.getResultInfo().getMsg(),
                                    baseRespObj.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (aResult != null)
                            aResult.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (aResult != null)
                        aResult.errorListener(castDataError);

                }
            }
        };

        // Built only after both maps are ready; the form fields come from stringObjectMap and the
        // optional picture from files.
        FileUploadRequest fileUploadRequest = new FileUploadRequest(
                Request.Method.POST, files, stringObjectMap, requestUri, listener);

        // The upload is queued on the shared NetworkClient and the method returns without waiting;
        // the outcome arrives later through the listener above.
        NetworkClient.getInstance().addUploadRequest(fileUploadRequest);
    }

    /**
     * 请求创建微信充值订单
     *
     * @param cvsId   用户id
     * @param money   金额
     * @param aResult 请求之后的回调
     */
    public void createWXpayMoneyOrder(String cvsId, float money,
                                      final NetServiceListener<WxPayResultInfo> aResult) {
        // Same flow as createAlipayMoneyOrder, but it targets the WeChat Pay endpoint and parses
        // the reply as WxPayResultInfo. It reuses the Alipay body class because the fields are
        // identical.
        final String requestUri = "/api/createWxpayMoneyOrder";

        ReqCreateAlipayOrderInfo info = new ReqCreateAlipayOrderInfo();
        info.cvsId = cvsId;
        info.money = money;

        // The parser follows the same rules: code 1000 means success, any other code is reported
        // with the server's message, and a null reply or a read failure becomes castDataError.
        requestData(Request.Method.POST, info, requestUri, aResult, new ObjParser<WxPayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<WxPayResultInfo> ls) {
                try {
                    if (response != null) {
                        WxPayResultInfo wpayResultInfo = mapper.readValue(response, WxPayResultInfo.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (wpayResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(wpayResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + wpayResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                ls.errorListener(new RespError(
                                        wpayResultInfo.getResultInfo().getMsg(),
                                        wpayResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 生活缴费支付宝充值
     *
     * @param type    缴费类型
     * @param aResult 结果
     */
    public void cvsRechargeLifeAlipay(String userId, String rechargeAccount, float rechargeAmount,
                                      int type, String provinceId, String cityId, String unitId,
                                      final NetServiceListener<AlipayResultInfo> aResult) {
        // Pays a water, electricity or coal bill through Alipay. The reply is parsed as
        // AlipayResultInfo, the same type the Alipay top-up uses.
        final String requestUri = "/api/rechargeLifeByAlipay";

        ReqRechargeLifeAli recharge = new ReqRechargeLifeAli();
        recharge.userId = userId;
        recharge.rechargeAccount = rechargeAccount;
        recharge.rechargeAmount = rechargeAmount;
        // The int code is mapped to a name: 1 gives "Water", 2 "Electricity" and 3 "Coal", while 0
        // or 4 leaves type null. The same mapping is repeated in the balance and WeChat methods,
        // so a new category has to be added in all three places.
        if (type == 1) {
            recharge.type = "Water";
        } else if (type == 2) {
            recharge.type = "Electricity";
        } else if (type == 3) {
            recharge.type = "Coal";
        }
        recharge.provinceId = provinceId;
        recharge.cityId = cityId;
        recharge.unitId = unitId;

        // The body goes out as POST; the parser hands the decoded AlipayResultInfo to ls only when
        // the code is 1000.
        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<AlipayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<AlipayResultInfo> ls) {
                try {
                    if (response != null) {
                        AlipayResultInfo rechargeLifeResultInfo = mapper.readValue(response, AlipayResultInfo.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (rechargeLifeResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(rechargeLifeResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + rechargeLifeResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                ls.errorListener(new RespError(
                                        rechargeLifeResultInfo.getResultInfo().getMsg(),
                                        rechargeLifeResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 生活缴费余额缴费
     *
     * @param cvsId           用户id
     * @param rechargeAccount 充值账号
     * @param rechargeAmount  充值金额
     * @param type            缴费类型
     * @param provinceId      省份id
     * @param cityId          城市id
     * @param unitId          单位id
     * @param paymentPassword 支付密码
     * @param aResult         结果
     */
    public void cvsRechargeLifeBalance(String cvsId, String rechargeAccount, float rechargeAmount,
                                       int type, String provinceId, String cityId,
                                       String unitId, String paymentPassword,
                                       final NetServiceListener<BaseRespObj> aResult) {
        // Pays a bill from the account balance. The payment password travels in the body, and the
        // reply is read only as a BaseRespObj carrying a code and a message.
        final String requestUri = "/api/rechargeLifeByBalance";

        ReqRechargeLife recharge = new ReqRechargeLife();
        recharge.cvsId = cvsId;
        recharge.rechargeAccount = rechargeAccount;
        recharge.rechargeAmount = rechargeAmount;
        // The password is placed in the body exactly as the caller passed it.
        recharge.paymentPassword = paymentPassword;
        if (type == 1) {
            recharge.type = "Water";
        } else if (type == 2) {
            recharge.type = "Electricity";
        } else if (type == 3) {
            recharge.type = "Coal";
        }
        recharge.provinceId = provinceId;
        recharge.cityId = cityId;
        recharge.unitId = unitId;

        // Unlike the Alipay and WeChat Pay variants, success hands back a plain BaseRespObj, so no
        // further payment step follows in this code.
        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<BaseRespObj> ls) {
                try {
                    if (response != null) {
                        BaseRespObj aResultInfo = mapper.readValue(response, BaseRespObj.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (aResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(aResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + aResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                ls.errorListener(new RespError(
                                        aResultInfo.getResultInfo().getMsg(),
                                        aResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 生活缴费微信缴费
     *
     * @param userId          用户id
     * @param rechargeAccount 充值账号
     * @param rechargeAmount  充值数量
     * @param type            充值类型
     * @param provinceId      省份id
     * @param cityId          城市id
     * @param unitId          单位id
     * @param aResult         充值之后的回调
     */
    public void cvsRechargeLifeWXpay(String userId, String rechargeAccount, float rechargeAmount,
                                     int type, String provinceId, String cityId, String unitId,
                                     final NetServiceListener<WxPayResultInfo> aResult) {
        // WeChat Pay twin of cvsRechargeLifeAlipay: the body fields and the type mapping are the
        // same, while the endpoint differs and the reply is parsed as WxPayResultInfo.
        final String requestUri = "/api/rechargeLifeByWxpay";

        ReqRechargeLifeAli recharge = new ReqRechargeLifeAli();
        recharge.userId = userId;
        recharge.rechargeAccount = rechargeAccount;
        recharge.rechargeAmount = rechargeAmount;
        if (type == 1) {
            recharge.type = "Water";
        } else if (type == 2) {
            recharge.type = "Electricity";
        } else if (type == 3) {
            recharge.type = "Coal";
        }
        recharge.provinceId = provinceId;
        recharge.cityId = cityId;
        recharge.unitId = unitId;

        // A non-1000 code is logged with the server's message before being passed on as a
        // RespError.
        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<WxPayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<WxPayResultInfo> ls) {
                try {
                    if (response != null) {
                        WxPayResultInfo rechargeLifeResultInfo = mapper.readValue(response, WxPayResultInfo.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (rechargeLifeResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(rechargeLifeResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + rechargeLifeResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                ls.errorListener(new RespError(
                                        rechargeLifeResultInfo.getResultInfo().getMsg(),
                                        rechargeLifeResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 手机充值支付宝
     *
     * @param cvsId        用户id
     * @param mobileNumber 充值账号
     * @param rechargeFee  充值的额度
     * @param aResult      结果
     */
    public void cvsRechargePhoneAlipay(String cvsId, String mobileNumber, int rechargeFee,
                                       final NetServiceListener<AlipayResultInfo> aResult) {
        // Phone top-up through Alipay. The parameter is named cvsId, but its value is sent in the
        // userId field of the shared phone body.
        final String requestUri = "/api/rechargePhoneByAlipay";

        ReqRechargePhoneAli recharge = new ReqRechargePhoneAli();
        recharge.userId = cvsId;
        recharge.mobileNumber = mobileNumber;
        // The int fee widens to float exactly for any whole amount up to 16,777,216, so typical
        // top-up values such as 100 arrive as 100.0.
        recharge.rechargeAmount = rechargeFee;

        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<AlipayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<AlipayResultInfo> ls) {
                try {
                    if (response != null) {
                        AlipayResultInfo cvsRechargePhoneResultInfo = mapper.readValue(response, AlipayResultInfo.class);
                        // The raw reply and the request string it contains are logged before the
                        // code is checked, so they are written even for error replies.
                        LogUtil.log(TAG, "response : " + response);

                        LogUtil.log(TAG, "payResultInfo : " + cvsRechargePhoneResultInfo.getAliPayRequestString());

                        //检查数据返回码，如果正常，返回具体数据
                        if (cvsRechargePhoneResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(cvsRechargePhoneResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + cvsRechargePhoneResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                if (ls != null)
                                    ls.errorListener(new RespError(
                                            cvsRechargePhoneResultInfo.getResultInfo().getMsg(),
                                            cvsRechargePhoneResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 手机充值余额
     *
     * @param cvsId           用户Id
     * @param mobileNumber    充值账号
     * @param rechargeFee     充值金额
     * @param paymentPassword 支付密码
     * @param aResult         简单结果
     */
    public void cvsRechargePhoneBalance(String cvsId, String mobileNumber, int rechargeFee,
                                        String paymentPassword,
                                        final NetServiceListener<PaySuccessDetailResultInfo> aResult) {
        // Phone top-up paid from balance with the payment password. On success the caller receives
        // a PaySuccessDetailResultInfo rather than a plain response.
        final String requestUri = "/api/rechargePhoneByBalance";

        ReqRechargePhone recharge = new ReqRechargePhone();
        recharge.cvsId = cvsId;
        recharge.mobileNumber = mobileNumber;
        recharge.rechargeAmount = rechargeFee;
        recharge.paymentPassword = paymentPassword;

        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<PaySuccessDetailResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<PaySuccessDetailResultInfo> ls) {
                try {
                    if (response != null) {
                        // If the reply cannot be mapped onto PaySuccessDetailResultInfo, readValue
                        // throws and the caller receives castDataError.
                        PaySuccessDetailResultInfo simpleResultInfo = mapper.readValue(response, PaySuccessDetailResultInfo.class);
                        //检查数据返回码，如果正常，返回具体数据
                        if (simpleResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(simpleResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + simpleResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                if (ls != null)
                                    ls.errorListener(new RespError(
                                            simpleResultInfo.getResultInfo().getMsg(),
                                            simpleResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 手机充值微信
     *
     * @param cvsId        用户id
     * @param mobileNumber 充值账号
     * @param rechargeFee  充值金额
     * @param aResult      结果
     */
    public void cvsRechargePhoneWXpay(String cvsId, String mobileNumber, int rechargeFee,
                                      final NetServiceListener<WxPayResultInfo> aResult) {
        // WeChat Pay version of the phone top-up; it uses the same userId body as the Alipay one.
        final String requestUri = "/api/rechargePhoneByWxpay";

        ReqRechargePhoneAli recharge = new ReqRechargePhoneAli();
        recharge.userId = cvsId;
        recharge.mobileNumber = mobileNumber;
        recharge.rechargeAmount = rechargeFee;

        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<WxPayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<WxPayResultInfo> ls) {
                try {
                    if (response != null) {
                        WxPayResultInfo cvsRechargePhoneResultInfo = mapper.readValue(response, WxPayResultInfo.class);
                        // Logs the whole raw reply before the code check, the same as the Alipay
                        // phone top-up.
                        LogUtil.log(TAG, "response : " + response);

                        //检查数据返回码，如果正常，返回具体数据
                        if (cvsRechargePhoneResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(cvsRechargePhoneResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + cvsRechargePhoneResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                if (ls != null)
                                    ls.errorListener(new RespError(
                                            cvsRechargePhoneResultInfo.getResultInfo().getMsg(),
                                            cvsRechargePhoneResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }

    /**
     * 获取支付宝充值列表
     *
     * @param cvsId      用户id
     * @param pageNumber 页码
     * @param aResult    结果
     */
    public void getAlipayMoneyOrderList(String cvsId, final int pageNumber,
                                        final NetServiceListener<AlipayMoneyOrderResultInfo> aResult) {
        // Fetches one page of Alipay top-up orders by GET, sending no body; all inputs travel in
        // the query string built by makeNewUri.
        final String reqUri = "/api/getAlipayMoneyOrderList";

        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);
        // String.valueOf writes the plain integer, e.g. page 3 becomes "3".
        params.put("pageNumber", String.valueOf(pageNumber));
        // The page size is fixed at 20, so page 3 asks for twenty records; callers can choose the
        // page but not its size.
        params.put("pageCount", String.valueOf(20));

        // The finished URI is logged before the request is sent, which shows exactly which query
        // went out.
        String requestUri = makeNewUri(reqUri, params);
        LogUtil.log(TAG, "request uri : " + requestUri);
        requestData(Request.Method.GET, null, requestUri, aResult,
                new ObjParser<AlipayMoneyOrderResultInfo>() {
                    @Override
                    public void parseSuccess(String response,
                                             NetServiceListener<AlipayMoneyOrderResultInfo> ls) {
                        try {
                            if (response != null) {
                                AlipayMoneyOrderResultInfo alipayMoneyOrderResultInfo = mapper.readValue(response, AlipayMoneyOrderResultInfo.class);
                                //检查数据返回码，如果正常，返回具体数据
                                if (alipayMoneyOrderResultInfo.getResultInfo().getCode() == 1000) {
                                    if (ls != null)
                                        ls.successListener(alipayMoneyOrderResultInfo);
                                } else {
                                    //应用级别的错误
                                    LogUtil.log(TAG, "error msg : " + alipayMoneyOrderResultInfo.getResultInfo().getMsg());

                                    if (ls != null)
                                        ls.errorListener(new RespError(
                                                alipayMoneyOrderResultInfo.getResultInfo().getMsg(),
                                                alipayMoneyOrderResultInfo.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                //数据转换错误
                                if (ls != null)
                                    ls.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (ls != null)
                                ls.errorListener(castDataError);

                        }
                    }
                }
        );
    }

    /**
     * 获取银行卡列表
     *
     * @param cvsId   用户id
     * @param aResult 结果
     */
    public void getBankCardList(String cvsId,
                                final NetServiceListener<BankCardResultInfo> aResult) {
        // Lists the bank cards for cvsId by GET; unlike the order lists, it sends no paging
        // parameters.
        final String reqUri = "/api/getBankCardList";

        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);

        // The URI is built inline and not logged, unlike the two paged order lists.
        requestData(Request.Method.GET, null, makeNewUri(reqUri, params), aResult,
                new ObjParser<BankCardResultInfo>() {
                    @Override
                    public void parseSuccess(String response, NetServiceListener<BankCardResultInfo> ls) {
                        try {
                            if (response != null) {
                                BankCardResultInfo bankCardResultInfo = mapper.readValue(response, BankCardResultInfo.class);
                                //检查数据返回码，如果正常，返回具体数据
                                if (bankCardResultInfo.getResultInfo().getCode() == 1000) {
                                    if (ls != null)
                                        ls.successListener(bankCardResultInfo);
                                } else {
                                    //应用级别的错误
                                    LogUtil.log(TAG, "error msg : " + bankCardResultInfo.getResultInfo().getMsg());

                                    if (ls != null)
                                        ls.errorListener(new RespError(
                                                bankCardResultInfo.getResultInfo().getMsg(),
                                                bankCardResultInfo.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                //数据转换错误
                                if (ls != null)
                                    ls.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (ls != null)
                                ls.errorListener(castDataError);

                        }
                    }
                }
        );
    }

    /**
     * 获取充值订单列表
     *
     * @param cvsId      用户id
     * @param pageNumber 页码
     * @param aResult    结果
     */
    public void getMoneyOrderList(String cvsId, final int pageNumber,
                                  final NetServiceListener<BankOrderListResultInfo> aResult) {
        // Same paged GET as getAlipayMoneyOrderList, but for the general top-up orders, parsed as
        // BankOrderListResultInfo.
        final String reqUri = "/api/getMoneyOrderList";

        Map<String, String> params = new HashMap<>();
        params.put("cvsId", cvsId);
        params.put("pageNumber", String.valueOf(pageNumber));
        // The page size is again fixed at 20 records per page.
        params.put("pageCount", String.valueOf(20));

        String requestUri = makeNewUri(reqUri, params);
        LogUtil.log(TAG, "request uri : " + requestUri);
        requestData(Request.Method.GET, null, requestUri, aResult,
                new ObjParser<BankOrderListResultInfo>() {
                    @Override
                    public void parseSuccess(String response,
                                             NetServiceListener<BankOrderListResultInfo> ls) {
                        try {
                            if (response != null) {
                                BankOrderListResultInfo bankOrderListResultInfo = mapper.readValue(response, BankOrderListResultInfo.class);
                                //检查数据返回码，如果正常，返回具体数据
                                if (bankOrderListResultInfo.getResultInfo().getCode() == 1000) {
                                    if (ls != null)
                                        ls.successListener(bankOrderListResultInfo);
                                } else {
                                    //应用级别的错误
                                    LogUtil.log(TAG, "error msg : " + bankOrderListResultInfo.getResultInfo().getMsg());

                                    if (ls != null)
                                        ls.errorListener(new RespError(
                                                bankOrderListResultInfo.getResultInfo().getMsg(),
                                                bankOrderListResultInfo.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                //数据转换错误
                                if (ls != null)
                                    ls.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (ls != null)
                                ls.errorListener(castDataError);

                        }
                    }
                }
        );
    }

    /**
     * 获取手机号信息详情
     *
     * @param mobileNumber 手机号
     * @param aResult      结果
     */
    public void getPhoneInfoDetail(String mobileNumber,
                                   final NetServiceListener<PhoneInfoDetailResultInfo> aResult) {
        // Looks up details for a phone number by GET; mobileNumber is the only parameter, and no
        // user id is sent.
        final String reqUri = "/api/getPhoneInfoDetail";

        Map<String, String> params = new HashMap<>();
        params.put("mobileNumber", mobileNumber);

        requestData(Request.Method.GET, null, makeNewUri(reqUri, params), aResult,
                new ObjParser<PhoneInfoDetailResultInfo>() {
                    @Override
                    public void parseSuccess(String response,
                                             NetServiceListener<PhoneInfoDetailResultInfo> ls) {
                        try {
                            if (response != null) {
                                // On code 1000 the decoded PhoneInfoDetailResultInfo goes to ls;
                                // any other code is logged and passed on as a RespError.
                                PhoneInfoDetailResultInfo phoneInfoDetailResultInfo = mapper.readValue(response, PhoneInfoDetailResultInfo.class);
                                //检查数据返回码，如果正常，返回具体数据
                                if (phoneInfoDetailResultInfo.getResultInfo().getCode() == 1000) {
                                    if (ls != null)
                                        ls.successListener(phoneInfoDetailResultInfo);
                                } else {
                                    //应用级别的错误
                                    LogUtil.log(TAG, "error msg : " + phoneInfoDetailResultInfo.getResultInfo().getMsg());

                                    if (ls != null)
                                        if (ls != null)
                                            ls.errorListener(new RespError(
                                                    phoneInfoDetailResultInfo.getResultInfo().getMsg(),
                                                    phoneInfoDetailResultInfo.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                //数据转换错误
                                if (ls != null)
                                    ls.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (ls != null)
                                ls.errorListener(castDataError);

                        }
                    }
                }
        );
    }

    /**
     * 获取充值订单列表
     *
     * @param userId           用户id
     * @param type             类型
     * @param pageNumber       页码
     * @param aResultListeners 结果
     */
    public void getRechargeOrderList(String userId, int type, final int pageNumber,
                                     final NetServiceListener<RechargeOrderResultInfo> aResultListeners) {
        // Paged GET of recharge orders keyed by userId rather than cvsId.
        final String reqUri = "/api/getRechargeOrderList";

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // type is sent as its decimal digits, so 2 becomes "2"; unlike the life payments, it is
        // not mapped to a name.
        params.put("type", String.valueOf(type));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageCount", String.valueOf(20));

        // The listener is named aResultListeners here, but it is used exactly as aResult is
        // elsewhere: it is passed to requestData and comes back to the parser as ls.
        requestData(Request.Method.GET, null, makeNewUri(reqUri, params), aResultListeners,
                new ObjParser<RechargeOrderResultInfo>() {
                    @Override
                    public void parseSuccess(String response,
                                             NetServiceListener<RechargeOrderResultInfo> ls) {
                        try {
                            if (response != null) {
                                RechargeOrderResultInfo rechargeOrderResultInfo = mapper.readValue(response, RechargeOrderResultInfo.class);
                                //检查数据返回码，如果正常，返回具体数据
                                if (rechargeOrderResultInfo.getResultInfo().getCode() == 1000) {
                                    if (ls != null)
                                        ls.successListener(rechargeOrderResultInfo);
                                } else {
                                    //应用级别的错误
                                    LogUtil.log(TAG, "error msg : " + rechargeOrderResultInfo.getResultInfo().getMsg());

                                    if (ls != null)
                                        ls.errorListener(new RespError(
                                                rechargeOrderResultInfo.getResultInfo().getMsg(),
                                                rechargeOrderResultInfo.getResultInfo().getCode().intValue()));
                                }
                            } else {
                                //数据转换错误
                                if (ls != null)
                                    ls.errorListener(castDataError);
                            }
                        } catch (Exception e) {
                            if (ls != null)
                                ls.errorListener(castDataError);

                        }
                    }
                }
        );
    }


    /**
     * 个人手机充值支付宝
     *
     * @param cvsId        用户id
     * @param mobileNumber 充值账号
     * @param rechargeFee  充值的额度
     * @param aResult      结果
     */
    public void personalRechargePhoneAlipay(String cvsId, String mobileNumber, int rechargeFee,
                                            final NetServiceListener<AlipayResultInfo> aResult) {
        // Same body and parsing as cvsRechargePhoneAlipay, but it posts to the personal top-up
        // endpoint and does not log the raw reply.
        final String requestUri = "/api/personRechargePhoneByAlipay";

        ReqRechargePhoneAli recharge = new ReqRechargePhoneAli();
        recharge.userId = cvsId;
        recharge.mobileNumber = mobileNumber;
        recharge.rechargeAmount = rechargeFee;

        // The parser applies the same 1000-code rule and reports a null reply or a read failure as
        // castDataError.
        requestData(Request.Method.POST, recharge, requestUri, aResult, new ObjParser<AlipayResultInfo>() {
            @Override
            public void parseSuccess(String response, NetServiceListener<AlipayResultInfo> ls) {
                try {
                    if (response != null) {
                        AlipayResultInfo cvsRechargePhoneResultInfo = mapper.readValue(response, AlipayResultInfo.class);

                        //检查数据返回码，如果正常，返回具体数据
                        if (cvsRechargePhoneResultInfo.getResultInfo().getCode() == 1000) {
                            if (ls != null)
                                ls.successListener(cvsRechargePhoneResultInfo);
                        } else {
                            //应用级别的错误
                            LogUtil.log(TAG, "error msg : " + cvsRechargePhoneResultInfo.getResultInfo().getMsg());

                            if (ls != null)
                                if (ls != null)
                                    ls.errorListener(new RespError(
                                            cvsRechargePhoneResultInfo.getResultInfo().getMsg(),
                                            cvsRechargePhoneResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        //数据转换错误
                        if (ls != null)
                            ls.errorListener(castDataError);
                    }
                } catch (Exception e) {
                    if (ls != null)
                        ls.errorListener(castDataError);

                }
            }
        });
    }


}
