/*
 * Wraps the promotion endpoints of the server. Each public method builds query parameters or a
 * request object and hands them, with the listener, to the inherited requestData. It also supplies
 * an ObjParser whose parseSuccess turns the JSON text into a result bean through
 * BaseConfigureService.mapper. A result code of 1000 goes to successListener, any other code
 * becomes a RespError carrying the server's message and code, and an exception while parsing
 * becomes castDataError. Paged endpoints always send a fixed pageCount of 20, and callers reach
 * the methods through the instance returned by getInstance.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.PromotionDataDetaiListResultInfo;
import com.dl.squirrelbd.bean.PromotionDataListResultInfo;
import com.dl.squirrelbd.bean.PromotionDetailResultInfo;
import com.dl.squirrelbd.bean.PromotionItemResultInfo;
import com.dl.squirrelbd.bean.PromotionListResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.fragment.RegistInformationCommitFragment;
import com.dl.squirrelbd.util.LogUtil;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionService extends BaseNetService {
	private static final String TAG = PromotionService.class.getName();
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every
	 * getInstance caller shares this one object.
	 */
	private static PromotionService mInstance = new PromotionService();
	
	public static PromotionService getInstance() {
		return mInstance;
	}
	
	/**
	 * Requests one page of promotions; pageNumber is turned into text by concatenation, so 3 is
	 * sent as "3", and the page size is always "20".
	 */
	public void getPromotionList(int pageNumber, NetServiceListener<PromotionListResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", pageNumber + "");
		params.put("pageCount", "20");
		
		String uri = makeNewUri("/api/getPromotionList", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<PromotionListResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<PromotionListResultInfo> listener) {
				
				// A null response returns here with neither callback, so the caller's listener
				// hears nothing in this case.
				if(response == null) {
					return;
				}
				
				try {
					LogUtil.log(TAG, "getPromotionList response " + response);
					
					// Any exception from readValue or from the getters below is caught at the end
					// and reported as castDataError.
					PromotionListResultInfo promotionListResultInfo = BaseConfigureService.mapper.readValue(response, PromotionListResultInfo.class);
					
					// Code 1000 is the success code in every parser of these services. getCode()
					// is compared after unboxing, so a missing resultInfo or code throws here and
					// reaches the listener as castDataError.
					if(promotionListResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(promotionListResultInfo);
						}
					} else {
						LogUtil.log(TAG, "promotion error msg : " + promotionListResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							// The server's own message and numeric code are passed through, so
							// callers can show or branch on them.
							listener.errorListener(new RespError(promotionListResultInfo.getResultInfo().getMsg(), 
									promotionListResultInfo.getResultInfo().getCode().intValue()));
						}
					}
					
				} catch (Exception e) {
					// The exception text only goes to ToastUtils.ignoreMessage; the listener
					// receives the generic castDataError, never the exception itself.
					ToastUtils.ignoreMessage("getPromotionList " + e.toString());
					if(listener != null) {
						listener.errorListener(castDataError);
					}
				}		
			}
			
		});
	}
	
	/**
	 * Fetches one promotion by id; the id, as text, is the only query parameter.
	 */
	public void getPromotionDetail(int promotionId, NetServiceListener<PromotionDetailResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("promotionId", promotionId + "");
		String uri = makeNewUri("/api/getPromotionDetail", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<PromotionDetailResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<PromotionDetailResultInfo> listener) {
				
				// As in getPromotionList, a null response ends silently without calling the
				// listener.
				if(response == null) {
					return;
				}
					
				LogUtil.log(TAG, "getPromotionDetail response " + response);
				
				try {
					PromotionDetailResultInfo promotionDetailResultInfo = BaseConfigureService.mapper.readValue(response, PromotionDetailResultInfo.class);
					if(promotionDetailResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(promotionDetailResultInfo);
						}
					} else {
						LogUtil.log(TAG, "promotion error msg : " + promotionDetailResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(promotionDetailResultInfo.getResultInfo().getMsg(), 
									promotionDetailResultInfo.getResultInfo().getCode().intValue()));
						}
					}
				} catch (Exception e) {
					// The stack trace and the log line are written only when a listener is
					// present; with a null listener the exception leaves no output.
					if(listener != null) {
						e.printStackTrace();
						LogUtil.log("mor ", "eeee" + " " + e.toString());
						listener.errorListener(castDataError);
					}
				}
			}
			
		});
	
	}
	
	/**
	 * Fetches the items of one promotion. Unlike getPromotionList and getPromotionDetail, this
	 * parser reports a null response as castDataError instead of staying silent.
	 */
	public void getPromotionItem(int promotionId, NetServiceListener<PromotionItemResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("promotionId", String.valueOf(promotionId));
		String uri = makeNewUri("/api/getPromotionItem", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<PromotionItemResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<PromotionItemResultInfo> listener) {
				
				try {
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					LogUtil.log(TAG, "getPromotionList response " + response);
					
					PromotionItemResultInfo promotionItemResultInfo = BaseConfigureService.mapper.readValue(response, PromotionItemResultInfo.class);
					if(promotionItemResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(promotionItemResultInfo);
						}
					} else {
						LogUtil.log(TAG, "promotion error msg : " + promotionItemResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(promotionItemResultInfo.getResultInfo().getMsg(), 
									promotionItemResultInfo.getResultInfo().getCode().intValue()));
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
	 * Sends the promotion id and the entered sub-items as a POST. The ReqParam goes to requestData
	 * in the argument that the GET calls leave null, and the path is passed bare instead of
	 * through makeNewUri.
	 */
	public void addPromotionData(int promotionId, List<RegistInformationCommitFragment.SubPromotionItem> subPromotionItemList, NetServiceListener<BaseRespObj> listener) {
		ReqParam reqParam = new ReqParam();
		reqParam.promotionId = promotionId;
		// The caller's list reference is stored in the request object as given.
		reqParam.subPromotionItemList = subPromotionItemList;
		
		requestData(Request.Method.POST, reqParam, "/api/addPromotionData", listener, new ObjParser<BaseRespObj>() {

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
					
					LogUtil.log(TAG, "addPromotionData response " + response);
					
					// Only the common result envelope is parsed; on success the listener gets this
					// BaseRespObj itself.
					BaseRespObj baseRespObj = BaseConfigureService.mapper.readValue(response, BaseRespObj.class);
					if(baseRespObj.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(baseRespObj);
						}
					} else {
						LogUtil.log(TAG, "addPromotionData error msg : " + baseRespObj.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(baseRespObj.getResultInfo().getMsg(), 
									baseRespObj.getResultInfo().getCode().intValue()));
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
	 * Pages through the shop's submitted promotion data, 20 per page, without a promotionType
	 * parameter; the overload below adds that filter.
	 */
	public void getPromotionDataList(int pageNumber, NetServiceListener<PromotionDataListResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("pageCount", String.valueOf(20));
		
		String uri = makeNewUri("/api/getPromotionDataList", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<PromotionDataListResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<PromotionDataListResultInfo> listener) {
				
				try {
					// A null response is reported as castDataError, the same as a parse failure.
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					PromotionDataListResultInfo promotionDataListResultInfo = BaseConfigureService.mapper.readValue(response, PromotionDataListResultInfo.class);
					
					if(promotionDataListResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(promotionDataListResultInfo);
						}
					} else {
						LogUtil.log(TAG, "error msg : " + promotionDataListResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(promotionDataListResultInfo.getResultInfo().getMsg(), 
									promotionDataListResultInfo.getResultInfo().getCode().intValue()));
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
	 * The shop's promotion data of one kind of promotion only (promotionType 1: poster
	 * promotions); parsed as getPromotionDataList(int, listener) does.
	 */
	public void getPromotionDataList(int pageNumber, int promotionType, NetServiceListener<PromotionDataListResultInfo> listener) {
		// Same query as the two-argument overload plus promotionType; for example (1, 1, listener)
		// sends pageNumber "1", pageCount "20" and promotionType "1" to the same endpoint.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("pageCount", String.valueOf(20));
		params.put("promotionType", String.valueOf(promotionType));
		requestData(Request.Method.GET, null, makeNewUri("/api/getPromotionDataList", params), listener, new ObjParser<PromotionDataListResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<PromotionDataListResultInfo> listener) {
				// This parser checks neither response nor listener, so the listener must be
				// non-null; anything that fails inside the try is routed to errorListener.
				try {
					PromotionDataListResultInfo info = BaseConfigureService.mapper.readValue(response, PromotionDataListResultInfo.class);
					if (info.getResultInfo().getCode() == 1000) {
						listener.successListener(info);
					} else {
						listener.errorListener(new RespError(info.getResultInfo().getMsg(), info.getResultInfo().getCode().intValue()));
					}
				} catch (Exception e) {
					listener.errorListener(castDataError);
				}
			}
		});
	}

	/**
	 * Pages through the detail rows of one promotion data record, 20 per page, using the
	 * /api/getPromotionDataDetail endpoint.
	 */
	public void getPromotionDataDetailList(int pageNumber, int promotionDataId, NetServiceListener<PromotionDataDetaiListResultInfo> listener) {
		
		Map<String, String> params = new HashMap<String, String>();
		// The promotionDataId argument is sent under the query key promotionId.
		params.put("promotionId", String.valueOf(promotionDataId));
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("pageCount", String.valueOf(20));
		String uri = makeNewUri("/api/getPromotionDataDetail", params);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<PromotionDataDetaiListResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<PromotionDataDetaiListResultInfo> listener) {
				
				try {
					if(response == null) { 
						if(listener != null) {
							listener.errorListener(castDataError);
						}
						return;
					}
					
					PromotionDataDetaiListResultInfo promotionDataDetailListResultInfo = BaseConfigureService.mapper.readValue(response, PromotionDataDetaiListResultInfo.class);
					// Same rule as the other parsers: only 1000 is success, and a missing code
					// throws into the catch below.
					if(promotionDataDetailListResultInfo.getResultInfo().getCode() == 1000) {
						if(listener != null) {
							listener.successListener(promotionDataDetailListResultInfo);
						}
					} else {
						LogUtil.log(TAG, "error msg : " + promotionDataDetailListResultInfo.getResultInfo().getMsg());
						if(listener != null) {
							listener.errorListener(new RespError(promotionDataDetailListResultInfo.getResultInfo().getMsg(), 
									promotionDataDetailListResultInfo.getResultInfo().getCode().intValue()));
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
	 * Request object for addPromotionData holding the promotion id and its sub-items as public
	 * fields. As a non-static inner class, each instance also holds a reference to the enclosing
	 * PromotionService.
	 */
	public class ReqParam {
		public int promotionId;
		public List<RegistInformationCommitFragment.SubPromotionItem> subPromotionItemList;
	}
}
