/*
 * Sends a user's address requests to the server and turns each JSON reply into a listener
 * callback. Each public method builds its parameters and hands them to the inherited requestData
 * together with an anonymous ObjParser. addAddress, updateAddress and deleteAddress send a payload
 * object by POST, while getAddressList puts the userId in a map for a GET. Each parser
 * deserializes the reply with the shared mapper and calls successListener only when the result
 * code is 1000. Otherwise it calls errorListener with either the server's message and code or
 * castDataError. The class keeps no per-request state, so one shared instance serves all callers.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AddressResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressService extends BaseNetService {

	private final static String TAG = AddressService.class.getName();
	
	/**
	 * Created once when the class loads; getInstance hands this same object to every caller.
	 */
	private static AddressService mInstance = new AddressService();
	
	/**
	 * Payload for addAddress and updateAddress; the filled object is passed to requestData as the
	 * POST payload.
	 */
	public class ReqAddressParam{
		public AddressInfo addressInfo;
		public String userId;
	}
	
    public  static AddressService getInstance(){
		
		return mInstance;
	}
    
	/**
	 * userId and addressInfo are sent as given; unlike deleteAddress and getAddressList, no null
	 * check stops the request here.
	 */
	public void addAddress(String userId, final AddressInfo addressInfo, final NetServiceListener<AddressResultInfo> listener){

		ReqAddressParam param = new ReqAddressParam();
		param.addressInfo = addressInfo;
		param.userId = userId;

		requestData(Request.Method.POST, param, "/api/addAddress", listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String value, NetServiceListener<AddressResultInfo> listener) {
				// Any exception inside this block ends in the catch and is reported as
				// castDataError instead of a server message, including a parse failure or a reply
				// that lacks result info.
				try {
	                if(value != null){
	                	AddressResultInfo info = mapper.readValue(value, AddressResultInfo.class);
	                	// getCode() returns a boxed number (intValue is called on it below), so a
	                	// null code throws during unboxing and ends as castDataError.
	                	if(info.getResultInfo().getCode() == 1000){
	                		if(listener != null) listener.successListener(info);
	                	}else{
	                		LogUtil.d(TAG, "error msg : " + info.getResultInfo().getMsg());
	                		if(listener != null){
	                			if(listener != null){
	                				listener.errorListener(new RespError(info.getResultInfo().getMsg(),info.getResultInfo().getCode().intValue()));
	                			}
	                		}
	                	}
	                }else{
	                	if(listener != null) listener.errorListener(castDataError);
	                }
	            } catch (Exception e) {
	                if(listener != null) listener.errorListener(castDataError);
	            }
				
			}
		});
	}
	
	/**
	 * Returns at once without calling the listener when userId is null or addressId is 0, so a
	 * caller waiting for a callback gets none in that case.
	 */
	public void deleteAddress(String userId, long addressId, final NetServiceListener<BaseRespObj> listener){

		if(userId == null || addressId == 0)
			return ;

		ReqDeleteAddressParam param = new ReqDeleteAddressParam();
		param.userId = userId;
		param.addressId = addressId;
	
		requestData(Request.Method.POST, param, "/api/deleteAddress", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String value, NetServiceListener<BaseRespObj> listener) {
				try {
	                if(value != null){
	                	BaseRespObj info = mapper.readValue(value, BaseRespObj.class);
	                	if(info.getResultInfo().getCode() == 1000){
	                		if(listener != null) listener.successListener(info);
	                	}else{
	                		LogUtil.d(TAG, "error msg : " + info.getResultInfo().getMsg());
	                		if(listener != null){
	                			if(listener != null){
	                				listener.errorListener(new RespError(info.getResultInfo().getMsg(),info.getResultInfo().getCode().intValue()));
	                			}
	                		}
	                	}
	                }else{
	                	if(listener != null) listener.errorListener(castDataError);
	                }
	            } catch (Exception e) {
	                if(listener != null) listener.errorListener(castDataError);
	            }
				
			}
		});
	}
	
	/**
	 * A null userId returns with neither a request nor a callback. Otherwise userId goes into the
	 * parameter map given to makeNewUri with the path rather than into a body, and the reply is
	 * parsed as AddressResultInfo, as in addAddress.
	 */
	public void getAddressList(String userId, final NetServiceListener<AddressResultInfo> listener){

		if(userId == null)
			return ;

		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("userId", userId);
	
		requestData(Request.Method.GET, null, makeNewUri("/api/getAddressList",paramMap), listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String value, NetServiceListener<AddressResultInfo> listener) {
				try {
	                if(value != null){
	                	AddressResultInfo info = mapper.readValue(value, AddressResultInfo.class);
	                	if(info.getResultInfo().getCode() == 1000){
	                		if(listener != null) listener.successListener(info);
	                	}else{
	                		LogUtil.d(TAG, "error msg : " + info.getResultInfo().getMsg());
	                		if(listener != null){
	                			if(listener != null){
	                				listener.errorListener(new RespError(info.getResultInfo().getMsg(),info.getResultInfo().getCode().intValue()));
	                			}
	                		}
	                	}
	                }else{
	                	if(listener != null) listener.errorListener(castDataError);
	                }
	            } catch (Exception e) {
	                if(listener != null) listener.errorListener(castDataError);
	            }
				
			}
		});
	}
	
	/**
	 * Payload for deleteAddress; addressId is a primitive long, and deleteAddress rejects 0 before
	 * filling it in.
	 */
	public class ReqDeleteAddressParam{
		public String userId;
		public long addressId;
	}
	
	/**
	 * Same payload and reply handling as addAddress, with a different endpoint; there is no null
	 * check on userId or addressInfo here either.
	 */
	public void updateAddress(String userId, final AddressInfo addressInfo, final NetServiceListener<AddressResultInfo> listener){
		
		ReqAddressParam param = new ReqAddressParam();
		param.addressInfo = addressInfo;
		param.userId = userId;

		requestData(Request.Method.POST, param, "/api/updateAddress", listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String value, NetServiceListener<AddressResultInfo> listener) {
				try {
	                if(value != null){
	                	AddressResultInfo info = mapper.readValue(value, AddressResultInfo.class);
	                	if(info.getResultInfo().getCode() == 1000){
	                		if(listener != null) listener.successListener(info);
	                	}else{
	                		LogUtil.d(TAG, "error msg : " + info.getResultInfo().getMsg());
	                		if(listener != null){
	                			if(listener != null){
	                				listener.errorListener(new RespError(info.getResultInfo().getMsg(),info.getResultInfo().getCode().intValue()));
	                			}
	                		}
	                	}
	                }else{
	                	if(listener != null) listener.errorListener(castDataError);
	                }
	            } catch (Exception e) {
	                if(listener != null) listener.errorListener(castDataError);
	            }
				
			}
		});
	}

}
