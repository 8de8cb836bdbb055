/*
 * Talks to the rebate endpoints. getRebateList and getRebateDetail read through GET with
 * makeNewUri, and submitRebate POSTs an item id with a list of image strings. uploadImg sends a
 * local file through NetworkClient's upload queue instead of requestData. Each reply is parsed
 * into a bean and passed to successListener when its result code is 1000, or to errorListener with
 * the server message and code otherwise. A null response or a parse failure becomes castDataError.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ImageResult;
import com.dl.squirrelbd.bean.RebateDetailResultInfo;
import com.dl.squirrelbd.bean.RebateResultInfo;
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
import java.util.List;
import java.util.Map;

public class RebateService extends BaseNetService {
	private static final String TAG = RebateService.class.getName();
	private static RebateService mInstance = new RebateService();
	
	public static RebateService getInstance() {
		return mInstance;
	}
	
	/**
	 * Fetches the rebate detail for one item id. The parser uses its own listener parameter, so
	 * the final outer listener is not read inside it.
	 */
	public void getRebateDetail(int itemId, final NetServiceListener<RebateDetailResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", itemId + "");
		String uri = makeNewUri("/api/getRebateDetail", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<RebateDetailResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<RebateDetailResultInfo> listener) {
				
				try {
					if(response == null) {
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					RebateDetailResultInfo rebateDetailResultInfo = BaseConfigureService.mapper.readValue(response, RebateDetailResultInfo.class);
					// Code 1000 is success; a null resultInfo or code makes this comparison throw,
					// and the catch turns that into castDataError.
					if(rebateDetailResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(rebateDetailResultInfo);
						}
					} else {
						LogUtil.log(TAG, "error msg : " + rebateDetailResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(rebateDetailResultInfo.getResultInfo().getMsg(), 
									rebateDetailResultInfo.getResultInfo().getCode().intValue()));
						}
					}
				} catch (Exception e) {
					if(listener != null) {
						listener.errorListener(castDataError);
					}
				}
			}
			
		});
		
	}
	
	/**
	 * Requests one page of rebate entries with the page size fixed at 20.
	 */
	public void getRebateList(int pageNumber, NetServiceListener<RebateResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("pageCount", String.valueOf(20));
		String uri = makeNewUri("/api/getRebateList", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<RebateResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<RebateResultInfo> listener) {
				try {
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					RebateResultInfo rebateResultInfo = BaseConfigureService.mapper.readValue(response, RebateResultInfo.class);
					if(rebateResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(rebateResultInfo);
						}
					} else {
						LogUtil.log(TAG, "error msg : " + rebateResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(rebateResultInfo.getResultInfo().getMsg(), 
									rebateResultInfo.getResultInfo().getCode().intValue()));
						}
					}
				} catch (Exception e) {
					if(listener != null) {
						listener.errorListener(castDataError);
					}
				}
			}
			
		});
	}
	
	/**
	 * Submits an item id with its image list. The SubmitRebateParam goes to requestData as the
	 * request object, and the path is passed without makeNewUri.
	 */
	public void submitRebate(int itemId, List<String> imgList, NetServiceListener<BaseRespObj> listener) {
		SubmitRebateParam submitRebateParam = new SubmitRebateParam();
		submitRebateParam.itemId = itemId;
		submitRebateParam.imgList = imgList;
		requestData(Request.Method.POST, submitRebateParam, "/api/submitRebate", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<BaseRespObj> listener) {
				
				try {
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					BaseRespObj respObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
					if(respObj.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(respObj);
						}
					} else {
						LogUtil.log(TAG, "error msg : " + respObj.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(respObj.getResultInfo().getMsg(), 
									respObj.getResultInfo().getCode().intValue()));
						}
					}
				} catch (Exception e) {
					if(listener != null) {
						listener.errorListener(castDataError);
					}
				}
				
			}
			
		});
	}
	
	/**
	 * Uploads one file. The form fields come from UploadParam, and the file path goes under the
	 * key "image".
	 */
	public void uploadImg(String filePath, final NetServiceListener<ImageResult> listener) {
		UploadParam uploadParam = new UploadParam();
		// With type 1, the JSON round trip below yields {"type":1}, so mapParams ends up with the
		// single entry type mapped to the Integer 1.
		uploadParam.type = 1;
		// A local mapper used only to turn UploadParam into a map; replies are parsed with
		// BaseNetService.mapper instead.
		ObjectMapper mapper = new ObjectMapper();
		LinkedHashMap<String, Object> mapParams = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			// Unknown properties are ignored, single values may stand for arrays, and null fields
			// are left out of the JSON, so an unset object field would not become a form field.
			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			map.put("image", filePath);
			// Turn the upload parameters into a plain map of form fields
			mapParams = mapper.readValue(mapper.writeValueAsString(uploadParam), LinkedHashMap.class);
		} catch (Exception e) {
			// Any failure while building the parameters is reported as castDataError, and the
			// method returns before a request is created or queued.
			LogUtil.log(TAG, "error");
			if(listener != null) {
				listener.errorListener(castDataError);
			}
			return;
		}
		
		// Network errors from the upload are passed to the listener unchanged; only successful
		// responses are parsed.
		RespListener respListener = new RespListener() {

			@Override
			public void onErrorResponse(RespError error) {
				if(listener != null) {
					listener.errorListener(error);
				}
			}

			@Override
			public void onSuccessResponse(String response) {
				
				try {
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					ImageResult imageResult = BaseNetService.mapper.readValue(response, ImageResult.class);
					// As in the other parsers, only code 1000 counts as success.
					if(imageResult.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(imageResult);
						}
					} else {
						listener.errorListener(new RespError(imageResult.getResultInfo().getMsg(), 
								imageResult.getResultInfo().getCode().intValue()));
					}
					
				} catch (Exception e) {
					if(listener != null) {
						listener.errorListener(castDataError);
					}
				}
			}
			
		};
		
		// The request carries the file map, the field map and the bare path, and is queued on
		// NetworkClient through addUploadRequest instead of the requestData path the other methods
		// use.
		FileUploadRequest req = new FileUploadRequest(Request.Method.POST, map, mapParams, "/api/uploadImage", respListener);
		
		NetworkClient.getInstance().addUploadRequest(req);
	}
	
	/**
	 * Serialized only to produce the upload form fields; uploadImg sets type to 1.
	 */
	class UploadParam {
		public int type;
	}
	
	/**
	 * Request object for submitRebate; imgList holds the list reference the caller passed in.
	 */
	class SubmitRebateParam {
		public int itemId;
		public List<String> imgList;
	}
}
