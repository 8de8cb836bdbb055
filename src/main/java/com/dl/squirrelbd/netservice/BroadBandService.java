/*
 * Client calls for district, court, broadband-plan, mobile-card and broadband-order endpoints,
 * reached through one shared instance. Most methods put their arguments into a query map and pass
 * the method, URI, listener and an ObjParser to the inherited requestData. Each parser reads the
 * body with the inherited mapper and treats result code 1000 as success. It forwards either the
 * typed bean or a RespError to the caller's listener. Order creation instead turns a request bean
 * into form fields plus image paths and queues a multipart upload through NetworkClient; cancel
 * and delete post a ReqOrderParam.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.BroadbandApplyDetailResultInfo;
import com.dl.squirrelbd.bean.BroadbandApplyResultInfo;
import com.dl.squirrelbd.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelbd.bean.BroadbandResultInfo;
import com.dl.squirrelbd.bean.CourtListRuseltInfo;
import com.dl.squirrelbd.bean.DistrictResultInfo;
import com.dl.squirrelbd.bean.MobileCardResultInfo;
import com.dl.squirrelbd.bean.MobilePackageResultInfo;
import com.dl.squirrelbd.network.FileUploadRequest;
import com.dl.squirrelbd.network.NetworkClient;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.network.RespListener;
import com.dl.squirrelbd.util.SBDConstants;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BroadBandService extends BaseNetService {
	/**
	 * Log tag for the "error msg" lines written when the server answers with a non-1000 code.
	 */
	private static final String TAG = BroadBandService.class.getName();
	/**
	 * Built eagerly when the class loads, so getInstance needs no lazy check or locking and every
	 * caller shares this one object.
	 */
	private static BroadBandService mInstance = new BroadBandService();

	/**
	 * Form fields for createBroadbandOrder; after conversion each public field becomes one form
	 * key named as the field, and null fields are left out.
	 */
	public class ReqBroadbandInfo {
		public Integer broadbandId;
		public Integer courtId;
		public String unitNumber;
		public String applyName;
		public String phoneNum;
	}

	public static BroadBandService getInstance() {
		return mInstance;
	}

	/**
	 * Takes no query parameters, so makeNewUri gets a null map; the result reaches the listener
	 * only through the parser below.
	 */
	public void getDistrictList(NetServiceListener<DistrictResultInfo> listener) {
		requestData(Request.Method.GET, null, makeNewUri("/api/getDistricts", null), listener, new ObjParser<DistrictResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<DistrictResultInfo> listener) {
				// A null body is not parsed: when a listener exists it gets castDataError, since
				// no result code can be read.
				if (null != response) {
					try {
						DistrictResultInfo resultInfo = mapper.readValue(response, DistrictResultInfo.class);
						// Only code 1000 counts as success. For example, code 1000 passes the bean
						// to successListener, while any other code becomes a RespError carrying
						// the server's msg and the code cut to int. A missing resultInfo or code
						// throws NullPointerException, which lands in the catch below.
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						// Catches parse failures, null result fields and any exception thrown
						// inside the listener's own callbacks. An exception from successListener
						// therefore leads to a following errorListener call with castDataError.
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					// If errorListener throws here, it is called once more with the same
					// castDataError; a second throw leaves parseSuccess.
					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * districtID is sent unchanged as the "districtId" query value; the response parsing matches
	 * getDistrictList, with 1000 as the success code.
	 */
	public void getCourtList(String districtID, NetServiceListener<CourtListRuseltInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("districtId", districtID);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCourtList", params), listener, new ObjParser<CourtListRuseltInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<CourtListRuseltInfo> listener) {
				if (null != response) {
					try {
						CourtListRuseltInfo resultInfo = mapper.readValue(response, CourtListRuseltInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * Page size is fixed at 20 here. For example, operatorID 2, courtId 15, pageNumber 1 gives
	 * operatorId=2, courtId=15, pageNumber=1, pageCount=20 as query values.
	 */
	public void getBroadbandList(int operatorID, int courtId, int pageNumber, NetServiceListener<BroadbandResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("operatorId", String.valueOf(operatorID));
		params.put("courtId", String.valueOf(courtId));
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("pageCount", String.valueOf(20));
		requestData(Request.Method.GET, null, makeNewUri("/api/getBroadbandList", params), listener, new ObjParser<BroadbandResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<BroadbandResultInfo> listener) {
				if (null != response) {
					try {
						BroadbandResultInfo resultInfo = mapper.readValue(response, BroadbandResultInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * wareId goes out as the only query value, and a MobileCardResultInfo is returned on code
	 * 1000.
	 */
	public void getCardDetailInfo(String wareId, NetServiceListener<MobileCardResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wareId", wareId);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCardDetailInfo", params), listener, new ObjParser<MobileCardResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<MobileCardResultInfo> listener) {
				if (null != response) {
					try {
						MobileCardResultInfo resultInfo = mapper.readValue(response, MobileCardResultInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * The carrier enum is sent as its getIndex() number under "carrierID". A null typeID throws in
	 * the caller's thread before any request is made.
	 */
	public void getCardPackageInfo(SBDConstants.CarrierType typeID, NetServiceListener<MobilePackageResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("carrierID", String.valueOf(typeID.getIndex()));
		requestData(Request.Method.GET, null, makeNewUri("/api/getPackageList", params), listener, new ObjParser<MobilePackageResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<MobilePackageResultInfo> listener) {
				if (null != response) {
					try {
						MobilePackageResultInfo resultInfo = mapper.readValue(response, MobilePackageResultInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * Sends an order as a multipart POST. The text fields come from a ReqBroadbandInfo, and the
	 * two ID-card photos are passed as file paths. The result comes back through listener, either
	 * from the failure branch here or from respListener after the upload.
	 */
	public void createBroadbandOrder(Integer broadbandId, Integer courtId, String unitNumber, String applyName, String phoneNum, String frontImageFile, String backImageFile, NetServiceListener<BaseRespObj> listener) {
		// Stays null unless the bean-to-map conversion below completes.
		LinkedHashMap<String, Object> map = null;
		try {
			ReqBroadbandInfo info = new ReqBroadbandInfo();
			info.broadbandId = broadbandId;
			info.courtId = courtId;
			info.unitNumber = unitNumber;
			info.applyName = applyName;
			info.phoneNum = phoneNum;
			// Turn the request bean into a map of form fields, leaving out null values
			ObjectMapper mp = new ObjectMapper();
			// These deserialization settings only affect the readValue into a LinkedHashMap just
			// below.
			mp.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mp.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			// NON_NULL drops null fields. For example, a null unitNumber means no unitNumber key
			// is sent at all, not an empty value.
			mp.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			String jsonstr = mp.writeValueAsString(info);
			// Reading the JSON back as a raw LinkedHashMap keeps the keys in the order Jackson
			// wrote them. Numbers stay numeric objects, which is why the map holds Object values.
			map = mp.readValue(jsonstr, LinkedHashMap.class);
		} catch (Exception e) {
			if (null != listener) {
				listener.errorListener(castDataError);
			}

			Log.d(TAG, "error");
			return;
		}

		// TextUtils.isEmpty is true for null and for "", so a photo key is added only when a path
		// is given. With both paths empty the upload carries form fields only.
		Map<String, String> fileparams = new HashMap<String, String>();
		if (!TextUtils.isEmpty(frontImageFile)) {
			fileparams.put("idCardFrontPhoto", frontImageFile);
		}

		if (!TextUtils.isEmpty(backImageFile)) {
			fileparams.put("idCardBackPhoto", backImageFile);
		}

		// Connects the upload's raw callbacks to the typed listener. Transport errors are passed
		// on unchanged, and bodies are checked against code 1000 just as the GET parsers do.
		RespListener respListener = new RespListener() {
			@Override
			public void onErrorResponse(RespError err) {
				if (null != listener) {
					listener.errorListener(err);
				}
			}

			@Override
			public void onSuccessResponse(String response) {
				// A null body with a listener present gives castDataError, as in the parsers
				// above.
				if (null != response) {
					try {
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						// On code 1000 the BaseRespObj goes to successListener; any other code
						// becomes a RespError built from the server's msg and code.
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					try {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		};

		// The path is passed as given rather than through makeNewUri, and all values travel in the
		// form map and file map instead of a query string.
		FileUploadRequest request = new FileUploadRequest(Request.Method.POST, fileparams, map, "/api/createBroadbandOrder", respListener);
		// The upload is queued and this method returns at once, so results arrive only through
		// respListener.
		NetworkClient.getInstance().addUploadRequest(request);

	}

	/**
	 * POST body shared by cancelBroadbandOrder and deleteOrder. updateAt holds the caller's
	 * updateTime string unchanged.
	 */
	public class ReqOrderParam {
		public int orderId;
		public String updateAt;
	}

	/**
	 * pageIndex is sent as "pageNumber", and the caller picks pageCount here, unlike
	 * getBroadbandList's fixed 20.
	 */
	public void getBroadbandApplyList(int pageIndex, int pageCount, NetServiceListener<BroadbandApplyResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", String.valueOf(pageIndex));
		params.put("pageCount", String.valueOf(pageCount));
		requestData(Request.Method.GET, null, makeNewUri("/api/getBdOrderList", params), listener, new ObjParser<BroadbandApplyResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<BroadbandApplyResultInfo> listener) {
				if (null != response) {
					try {
						BroadbandApplyResultInfo resultInfo = mapper.readValue(response, BroadbandApplyResultInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * Both ids are sent as query strings; a null one is placed into the map as a null value.
	 */
	public void getBroadbandApplyDetail(String userId, String orderId, NetServiceListener<BroadbandApplyDetailResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("orderId", orderId);
		requestData(Request.Method.GET, null, makeNewUri("/api/getBdOrderDetail", params), listener, new ObjParser<BroadbandApplyDetailResultInfo>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<BroadbandApplyDetailResultInfo> listener) {
				if (null != response) {
					try {
						BroadbandApplyDetailResultInfo resultInfo = mapper.readValue(response, BroadbandApplyDetailResultInfo.class);
						if (resultInfo.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							Log.d(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * Unlike the GET calls, this passes a ReqOrderParam body to requestData and gives the path as
	 * is, without makeNewUri. A code-1000 reply is passed on as a BroadbandOrderStatusResponse.
	 */
	public void cancelBroadbandOrder(int orderID, String updateTime, NetServiceListener<BroadbandOrderStatusResponse> listener) {
		ReqOrderParam param = new ReqOrderParam();
		param.orderId = orderID;
		param.updateAt = updateTime;
		// The parser follows the same null, 1000 and catch rules as the GET parsers, including the
		// castDataError path for listener exceptions.
		requestData(Request.Method.POST, param, "/api/cancelBroadbandOrder", listener, new ObjParser<BroadbandOrderStatusResponse>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<BroadbandOrderStatusResponse> listener) {
				if (null != response) {
					try {
						BroadbandOrderStatusResponse orderresult = mapper.readValue(response, BroadbandOrderStatusResponse.class);
						if (orderresult.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(orderresult);
							}
						} else {
							Log.d(TAG, "error msg : " + orderresult.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(orderresult.getResultInfo().getMsg(), orderresult.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}

	/**
	 * Sends the same ReqOrderParam shape as cancelBroadbandOrder to the delete path. Only a
	 * BaseRespObj is parsed, so the reply's result code and message are all the caller receives.
	 */
	public void deleteOrder(int orderID, String updateTime, NetServiceListener<BaseRespObj> listener) {
		ReqOrderParam param = new ReqOrderParam();
		param.orderId = orderID;
		param.updateAt = updateTime;
		// A non-1000 code is logged under TAG and turned into a RespError. A null body or a failed
		// parse gives castDataError.
		requestData(Request.Method.POST, param, "/api/deleteBroadbandOrder", listener, new ObjParser<BaseRespObj>() {
			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				if (null != response) {
					try {
						BaseRespObj orderresult = mapper.readValue(response, BaseRespObj.class);
						if (orderresult.getResultInfo().getCode().longValue() == 1000L) {
							if (null != listener) {
								listener.successListener(orderresult);
							}
						} else {
							Log.d(TAG, "error msg : " + orderresult.getResultInfo().getMsg());
							if (null != listener) {
								RespError error = new RespError(orderresult.getResultInfo().getMsg(), orderresult.getResultInfo().getCode().intValue());
								listener.errorListener(error);
							}
						}
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					if (null == listener) {
						return;
					}

					try {
						listener.errorListener(castDataError);
					} catch (Exception e) {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
		});
	}
}
