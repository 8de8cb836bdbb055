/*
 * Sends the cart operations (add, delete, list and update) through the inherited requestData. Each
 * passes an anonymous ObjParser that deserializes the reply and picks the callback. Every parser
 * uses the same rule. A null body or any exception gives castDataError, and result code 1000 calls
 * successListener. Any other code is logged through LogUtil and returned as a RespError with the
 * server's message and code. Delete and list return before any request when a required id is null,
 * so the listener then receives no callback at all. A single instance is created at class load and
 * shared through getInstance.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CartSellerListResultInfo;
import com.dl.squirrelbd.bean.PayProductInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CartsellerInfoService extends BaseNetService {
     private static final String TAG = CartsellerInfoService.class.getName();

    /**
     * Built when the class loads; every getInstance call returns this one object.
     */
    private static CartsellerInfoService mInstance = new CartsellerInfoService();

    public static CartsellerInfoService getInstance(){
        return mInstance;
    }

    /**
     * Posts the product object itself as the request body and parses the reply as BaseRespObj.
     */
    public void addWareToCart(String userId,PayProductInfo product,final NetServiceListener<BaseRespObj> listener){

        requestData(Request.Method.POST, product, "/api/addWareToCart", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BaseRespObj> listener) {

                try {
                    // A null body is treated as an error, not as a success with no content.
                    if (response!=null) {
                        BaseRespObj respObj = mapper.readValue(response, BaseRespObj.class);
                        // getCode() is unboxed for this comparison, so a null code throws and ends
                        // in the catch as castDataError. Only 1000 is success.
                        if (respObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(respObj);
                            }
                        }else{
                            LogUtil.log(TAG, "error msg : " + respObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                // The server's message and numeric code travel to the caller
                                // inside the RespError.
                                listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), respObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });

    }


    /**
     * Request body for deleteCartWare. It is an inner class, so it is created through the service
     * instance.
     */
    public class ReqDeleteCartParam{
        public String userId;
        public String productId;
    }

    public void deleteCartWare(String userId,String productId,final NetServiceListener<BaseRespObj> listener){
        // Both ids are required. If either is null, the method returns silently, no request is
        // made and the listener is never called.
        if( (userId == null) || (productId == null)) return;
        ReqDeleteCartParam param = new ReqDeleteCartParam();
        param.userId = userId;
        param.productId = productId;
        // The param object is the POST body; the reply carries only result info, so success means
        // just code 1000.
        requestData(Request.Method.POST, param, "/api/deleteCartWare", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BaseRespObj> listener) {
                try {
                    if(response!=null){
                        BaseRespObj  goodsAddCartObj=mapper.readValue(response,BaseRespObj.class);
                        if(goodsAddCartObj.getResultInfo().getCode()== 1000){
                            if (listener != null) {
                                listener.successListener(goodsAddCartObj);
                            }
                        }else{
                            LogUtil.log(TAG, "error msg : " + goodsAddCartObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                listener.errorListener(new RespError(goodsAddCartObj.getResultInfo().getMsg(), goodsAddCartObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * Lists the cart for one user, with userId as the only query parameter. A null userId returns
     * without a request or any callback.
     */
    public void getCartWareList(String userId,final NetServiceListener<CartSellerListResultInfo> listener){
        if (userId == null) return;
        Map<String, String> getParam = new HashMap<String, String>();
        getParam.put("userId", userId);
        requestData(Request.Method.GET, null, makeNewUri("/api/getCartWareList", getParam), listener, new ObjParser<CartSellerListResultInfo>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<CartSellerListResultInfo> listener) {
                try {
                    if(response!=null){
                        // The whole body becomes CartSellerListResultInfo, and its result info
                        // decides between success and a RespError.
                        CartSellerListResultInfo  cartGoodsObj=mapper.readValue(response,CartSellerListResultInfo.class);
                        if(cartGoodsObj.getResultInfo().getCode()==1000){
                            if (listener != null) {
                                listener.successListener(cartGoodsObj);
                            }
                        }
                        else{
                            LogUtil.log(TAG, "error msg : " + cartGoodsObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                listener.errorListener(new RespError(cartGoodsObj.getResultInfo().getMsg(), cartGoodsObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * Posts the changed product to the update endpoint, using the same body shape and parse rule
     * as adding a ware.
     */
    public void updateCartWare(String userId,PayProductInfo product,NetServiceListener<BaseRespObj> listener){

        requestData(Request.Method.POST,product,"/api/updateCartWare",listener,new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String response,NetServiceListener<BaseRespObj> listener) {
                try {
                    if(response!=null){
                        BaseRespObj  updateObj=mapper.readValue(response,BaseRespObj.class);
                        // Only code 1000 reaches successListener; the caller sees any other server
                        // code through errorListener.
                        if(updateObj.getResultInfo().getCode() == 1000) {
                            if (listener != null) {
                                listener.successListener(updateObj);
                            }
                        }
                        else{
                            LogUtil.log(TAG, "error msg : " + updateObj.getResultInfo().getMsg());
                            if (listener != null && listener != null) {
                                listener.errorListener(new RespError(updateObj.getResultInfo().getMsg(), updateObj.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }
}
