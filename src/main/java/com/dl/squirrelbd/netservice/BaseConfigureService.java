/*
 * Fetches the supported-city list and app version data, and posts a mail and qaDetails pair to
 * createQA. Each call goes through requestData with an anonymous ObjParser, which sends result
 * code 1000 to successListener and any other code, a null body or a thrown exception to
 * errorListener. getSupportCities sends the caller's last update timestamp. When the server
 * answers with that same timestamp, it delivers city data read from JsonPreferences instead of the
 * freshly parsed reply, and it never writes that cache itself. The other two methods pass the
 * parsed reply straight through.
 */
package com.dl.squirrelbd.netservice;

import android.content.Context;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CityResultInfo;
import com.dl.squirrelbd.bean.VersionResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseConfigureService extends BaseNetService{

	private final static String TAG = BaseConfigureService.class.getName();
	
	/**
	 * Created at class load; getInstance returns this one shared object.
	 */
	private static BaseConfigureService mInstance = new BaseConfigureService();
	
	public  static BaseConfigureService getInstance(){
		
		return mInstance;
	}
	
	/**
	 * curTimestamp is final so that the anonymous parser can compare it with the server's
	 * updateTimestamp once the reply arrives.
	 */
	public void getSupportCities(final long curTimestamp, final NetServiceListener<CityResultInfo> listener){
		
		Map<String, String> paramMap = new HashMap<String, String>();
		// The timestamp travels as a decimal string parameter, for example 0 becomes "0".
		// makeNewUri joins it to the path, and the resulting URI is logged before sending.
		paramMap.put("updateTimestamp", String.valueOf(curTimestamp));
		
		String requestUri = makeNewUri("/api/getCities", paramMap);
		LogUtil.d(TAG, "city request uri : " + requestUri);
		requestData(Request.Method.GET, null, requestUri, listener, new ObjParser<CityResultInfo>() {

			@Override
			public void parseSuccess(String value, NetServiceListener<CityResultInfo> listener) {
				try {
	                if(value != null){
	                	CityResultInfo info = mapper.readValue(value, CityResultInfo.class);
	                	// A result code other than 1000 is reported through errorListener, as in
	                	// the other endpoints in this class.
	                	if(info.getResultInfo().getCode() == 1000){
		                	
	                		// When the timestamps match, the parsed info is ignored and the object
	                		// stored under city_result_info in squirrel_cvs is delivered instead.
	                		// When they differ, the parsed info, carrying the server's newer
	                		// timestamp, is delivered.
	                		if(curTimestamp == info.getUpdateTimestamp()){
		                		// 时间戳未变，直接读缓存
		                		listener.successListener(JsonPreferences.getInstance("squirrel_cvs", Context.MODE_PRIVATE).getObject("city_result_info",CityResultInfo.class));
		                	}else{
		                		if(listener != null){
		                			listener.successListener(info);
		                		}
		                	}
	                	}else{
	                		LogUtil.d(TAG, "error msg : " + info.getResultInfo().getMsg());
	                		if(listener != null){
	                			listener.errorListener(new RespError(info.getResultInfo().getMsg(),info.getResultInfo().getCode().intValue()));
	                		}
	                	}
	                }else{
	                	if(listener != null)
	                		listener.errorListener(castDataError);
	                }
	            } catch (Exception e) {
	                if(listener != null)
	                	listener.errorListener(castDataError);
	            }
				
			}
		});
	}
	
	/**
	 * POST payload for sendFeedback; both fields are sent as given, with no check for null or
	 * empty text.
	 */
	public class ReqsendFeedbackParam {
		
		public String mail;
		
		public String qaDetails;
		
	}
	
	/**
	 * Posts to /api/createQA; on success the whole BaseRespObj is passed on, with nothing
	 * extracted from it.
	 */
	public void sendFeedback(String mail, String qaDetails, final NetServiceListener<BaseRespObj> listener){



		ReqsendFeedbackParam param = new ReqsendFeedbackParam();
		param.mail = mail;
		param.qaDetails = qaDetails;

		// 请求sendFeedback参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, param, "/api/createQA", listener, new ObjParser<BaseRespObj>() {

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
	 * 获取app版本信息
	 * @param curVersion 当前app版本号
	 * @param version_type app类型
	 * @param listener 回调监听
	 */
	public void getAppVersion(String curVersion,int version_type,final NetServiceListener<VersionResultInfo> listener){

		Map<String, String> paramMap = new HashMap<String, String>();
		// curVersion and version_type become the version and appType parameters; String.valueOf
		// turns a version_type of 2 into "2".
		paramMap.put("version", curVersion);
		paramMap.put("appType", String.valueOf(version_type));
		
		requestData(Request.Method.GET, null, makeNewUri("/api/appUpgrade", paramMap), listener, new ObjParser<VersionResultInfo>() {

							@Override
							public void parseSuccess(String value, NetServiceListener<VersionResultInfo> listener) {
								try {
					                if(value != null){
					                	VersionResultInfo info = mapper.readValue(value, VersionResultInfo.class);
					                	// Only code 1000 counts as success here; every other code
					                	// reaches the caller through errorListener together with
					                	// the server's message.
					                	if(info.getResultInfo().getCode() == 1000){
					                		if(listener != null) listener.successListener(info);
					                	}
					                	else{
					                		LogUtil.d(TAG, "error msg : "+info.getResultInfo().getMsg());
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
