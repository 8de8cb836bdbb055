/*
 * Wraps the shop's order endpoints behind one shared instance: listing and detail lookups, payment
 * requests, refunds and returns, cancel, receive and delete, pre-order pricing, and order
 * creation. Most methods put their arguments either into a query map for a GET or into a small
 * request object for a POST, then hand it to the inherited requestData together with an anonymous
 * parser. Each parser decodes the JSON reply with the shared mapper and calls the listener's
 * success or error callback. The three create methods take a different route: they turn a
 * ReqPayInfo into a LinkedHashMap through a local ObjectMapper and gather the optional photo
 * strings into a second map. They then queue a FileUploadRequest on NetworkClient with their own
 * RespListener. The nested classes at the end are the request bodies these methods fill.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.AlipayResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CardBuyerInfo;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.PreOrderResultInfo;
import com.dl.squirrelbd.bean.SellerOrderListResultInfo;
import com.dl.squirrelbd.bean.SellerOrderResultInfo;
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
import java.util.List;
import java.util.Map;

public class OrderService extends BaseNetService {
	
	private static final String TAG = OrderService.class.getName();

	/**
	 * Created once in the static initializer when the class loads and never reassigned, so
	 * getInstance never returns null and needs no locking.
	 */
	private static OrderService mInstance;
	static {
		mInstance = new OrderService();
	}
	
	public static OrderService getInstance() {
		return mInstance;
	}
	
	// 订单列表
	public void getOrderList(String userId, int pageNo, int orderStatus, final NetServiceListener<SellerOrderListResultInfo> listener) {
		// The page size is fixed at 20 rather than taken from the caller, so pageNo only chooses
		// which block of 20 orders is requested.
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("pageNumber", String.valueOf(pageNo));
		hashMap.put("pageCount", String.valueOf(20));
		// A negative orderStatus leaves the parameter out of the query entirely, so a caller
		// passes -1 to send no status filter; 0 and above are sent as their decimal string.
		if (0 <= orderStatus) {
			hashMap.put("orderStatus", String.valueOf(orderStatus));
		}
		// GET requests carry every parameter in the URI built by makeNewUri, which is why the body
		// argument to requestData is null.
		String uri = makeNewUri("/api/getOrderList", hashMap);
		super.requestData(Request.Method.GET, null, uri, listener, new ObjParser<SellerOrderListResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<SellerOrderListResultInfo> listener) {
				// A null response, a JSON mapping failure or any exception raised while reading
				// the result all end in castDataError. A reply that decodes but whose code is not
				// 1000 becomes a RespError carrying the server's own message and code.
				try {
					if (null != response) {
						SellerOrderListResultInfo resultInfo = mapper.readValue(response, SellerOrderListResultInfo.class);
						// getCode returns a boxed number (intValue is called on it below), so ==
						// 1000 unboxes it. A reply with no code throws NullPointerException here,
						// and the catch turns that into castDataError rather than a crash.
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
		});
	}
	
	// 订单详情
	public void getOrderDetail(String userId, String orderId, final NetServiceListener<SellerOrderResultInfo> listener) {
		// Same GET pattern as getOrderList, keyed by userId and orderId with no paging or status
		// filter.
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("orderId", orderId);
		String uri = makeNewUri("/api/getOrderDetail", hashMap);
		super.requestData(Request.Method.GET, null, uri, listener, new ObjParser<SellerOrderResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<SellerOrderResultInfo> listener) {
				try {
					if (null != response) {
						SellerOrderResultInfo resultInfo = mapper.readValue(response, SellerOrderResultInfo.class);
						// Unlike getOrderList, a rejected reply here is passed to the listener
						// without being logged first.
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
		});
	}
	
	public void orderAliPay(String userId, String orderId, int orderType, final NetServiceListener<AlipayResultInfo> listener) {
		// Asks the server for payment data for an existing order. payType is hard-coded to 1 here
		// and to 2 in orderWxPay, while orderType is forwarded unchanged.
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("orderId", orderId);
		hashMap.put("payType", String.valueOf(1));  // 支付类型 支付宝传 1, 微信 传2
		hashMap.put("orderType", String.valueOf(orderType));
		String uri = makeNewUri("/api/aliPay", hashMap);
		super.requestData(Request.Method.GET, null, uri, listener, new ObjParser<AlipayResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<AlipayResultInfo> listener) {
				try {
					if (null != response) {
						// The whole AlipayResultInfo reaches the listener, whereas
						// createAlipayOrder passes on only the request string taken from the same
						// type.
						AlipayResultInfo resultInfo = mapper.readValue(response, AlipayResultInfo.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
		});
	}
	
	public void orderWxPay(String userId, String orderId, int orderType, final NetServiceListener<WxPayResultInfo> listener) {
		// Mirrors orderAliPay with payType 2 and decodes the reply as WxPayResultInfo instead.
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("orderId", orderId);
		hashMap.put("payType", String.valueOf(2));  // 支付类型 支付宝传 1, 微信 传2
		hashMap.put("orderType", String.valueOf(orderType));
		String uri = makeNewUri("/api/aliPay", hashMap);
		super.requestData(Request.Method.GET, null, uri, listener, new ObjParser<WxPayResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<WxPayResultInfo> listener) {
				try {
					if (null != response) {
						WxPayResultInfo resultInfo = mapper.readValue(response, WxPayResultInfo.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
		});
	}
	
	// 申请退款
	public void applyRefund(String userId, String orderId, final NetServiceListener<BaseRespObj> listener) {
		// POST methods send a request object as the body, and the path string goes straight to
		// requestData without passing through makeNewUri.
		ReqOrderParam req = new ReqOrderParam();
		req.userId 	= userId;
		req.orderId	= orderId;
		// applyRefund, cancelOrder, receiveOrder and deleteOrder all send the same ReqOrderParam
		// shape and parse replies identically; they differ only in the path.
		super.requestData(Request.Method.POST, req, "/api/applyRefund", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						// The reply is read only as BaseRespObj, so the listener gets the status
						// object and no order data.
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 申请退货
	public void applyReturn(String userId, String orderId, String productId, int count, String reason, final NetServiceListener<BaseRespObj> listener) {
		// Each call carries a single productId with its count and reason, so returning several
		// products from one order takes one call per product.
		ReqApplyReturnParam req = new ReqApplyReturnParam();
		req.userId		= userId;
		req.orderId 	= orderId;
		req.productId	= productId;
		req.count 		= count;
		req.reason		= reason;
		// The reply is handled exactly like applyRefund: code 1000 goes to successListener, and
		// any other code is logged and then reported.
		super.requestData(Request.Method.POST, req, "/api/applyReturn", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 取消订单
	public void cancelOrder(String userId, String orderId, final NetServiceListener<BaseRespObj> listener) {
		// Same body and parsing as applyRefund, posted to the cancel path.
		ReqOrderParam req = new ReqOrderParam();
		req.userId 	= userId;
		req.orderId	= orderId;
		super.requestData(Request.Method.POST, req, "/api/cancelOrder", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 收货
	public void receiveOrder(String userId, String orderId, final NetServiceListener<BaseRespObj> listener) {
		// Confirms receipt with the same userId and orderId body, and success reaches the listener
		// as the bare BaseRespObj.
		ReqOrderParam req = new ReqOrderParam();
		req.userId 	= userId;
		req.orderId	= orderId;
		super.requestData(Request.Method.POST, req, "/api/receiveOrder", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 删除订单
	public void deleteOrder(String userId, String orderId, final NetServiceListener<BaseRespObj> listener) {
		// Same request shape again, posted to the delete path, with the logging on a rejected
		// reply kept.
		ReqOrderParam req = new ReqOrderParam();
		req.userId 	= userId;
		req.orderId	= orderId;
		super.requestData(Request.Method.POST, req, "/api/deleteOrder", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 计算预订单
	public void calculatePreOrderInfo(String userId, List<PayProduct> proList, String cityCode, final NetServiceListener<PreOrderResultInfo> listener) {
		// Sends the chosen products and the address city code so the server can price the order
		// before it is created. The list is placed in the body as given, with no check here for
		// null or empty.
		ReqOrderPayList reqOrderPayList = new ReqOrderPayList();
		reqOrderPayList.infoList 		= proList;
		reqOrderPayList.userId 			= userId;
		reqOrderPayList.addressCityCode = cityCode;
		super.requestData(Request.Method.POST, reqOrderPayList, "/api/calculatePreOrderInfo", listener, new ObjParser<PreOrderResultInfo>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<PreOrderResultInfo> listener) {
				try {
					if (null != response) {
						// The listener receives the whole PreOrderResultInfo, which it reads after
						// a successful reply.
						PreOrderResultInfo resultInfo = mapper.readValue(response, PreOrderResultInfo.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							LogUtil.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	// 下单 alipay
	public void createAlipayOrder(String userId, String sellerId, List<PayProduct> proList, AddressInfo addInfo,
			String comment, float totalPrice, int orderType, CardBuyerInfo info, String idCardFrontPhoto,
			String idCardBackPhoto, String simCardPhoto, final NetServiceListener<String> listener) {
		// Builds the order body from the arguments. Fields not set here keep their defaults of
		// null, or 0 for the primitives.
		ReqPayInfo req 		= new ReqPayInfo();
		req.userId 			= userId;
		req.sellerId 		= sellerId;
		req.productList 	= proList;
		req.comment 		= comment;
		req.totalPrice 		= totalPrice;
		req.orderType 		= orderType;
		req.addressInfo 	= addInfo;
		// When info is null the field stays null, and the NON_NULL setting below leaves it out of
		// the JSON.
		if (null != info) {
			req.cardBuyerInfo 	= info;
		}
		// A fresh mapper is built on each call instead of using the shared mapper, so these
		// settings affect only this conversion.
		ObjectMapper omapper = new ObjectMapper();
		omapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		omapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		// NON_NULL drops every null field when writing, so a missing comment or addressInfo
		// produces no key at all. totalPrice and orderType are primitives and are always written,
		// as 0.0 and 0 when left unset.
		omapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		LinkedHashMap map = null;
		try {
			// Writing to a JSON string and reading it back turns the nested object graph into a
			// LinkedHashMap of maps, lists and plain values in field order. That map is the form
			// data given to FileUploadRequest.
			String jsonInString = omapper.writeValueAsString(req);
			map = omapper.readValue(jsonInString, LinkedHashMap.class);
		} catch (Exception e) {
			// A conversion failure reports castDataError and returns before any request is queued.
			if (null != listener) {
				listener.errorListener(castDataError);
			}
			LogUtil.log(TAG, "error");
			return;
		}
		// Photo values go into a separate map from the form data. TextUtils.isEmpty is true for
		// both null and "", so each missing photo leaves its key out, giving zero to three
		// entries.
		Map<String, String> bitmapMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(idCardFrontPhoto)) {
			bitmapMap.put("idCardFrontPhoto", idCardFrontPhoto);
		}
		if (!TextUtils.isEmpty(idCardBackPhoto)) {
			bitmapMap.put("idCardBackPhoto", idCardBackPhoto);
		}
		if (!TextUtils.isEmpty(simCardPhoto)) {
			bitmapMap.put("simCardPhoto", simCardPhoto);
		}
		// This listener is attached to the upload request itself, because this path does not go
		// through requestData. Transport errors arrive in onErrorResponse and are forwarded as
		// they are.
		RespListener respListener = new RespListener() {
			
			@Override
			public void onSuccessResponse(String response) {
				try {
			        if (null != response) {
						// The reply is read with the shared mapper rather than omapper, so the
						// local settings above do not apply to decoding it.
						AlipayResultInfo resultInfo = mapper.readValue(response, AlipayResultInfo.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								// Only aliPayRequestString from the reply is passed on, which
								// matches the String type parameter of this method's listener.
								listener.successListener(resultInfo.getAliPayRequestString());
							}
						} else {
							listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
						}
			        } else {
			        	if (null != listener) {
			        		listener.errorListener(castDataError);
						}
			        }
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
			
			@Override
			public void onErrorResponse(RespError error) {
				if (null != listener) {
					listener.errorListener(error);
				}
			}
		};
		// The request is added to NetworkClient's upload queue, and its outcome is delivered only
		// through respListener.
		FileUploadRequest request = new FileUploadRequest(Request.Method.POST, bitmapMap, map, "/api/createAlipayOrder", respListener);
		NetworkClient.getInstance().addUploadRequest(request);
	}
	
	// 下单 wxpay
	public void createWXpayOrder(String userId, String sellerId, List<PayProduct> proList, AddressInfo addInfo,
			String comment, float totalPrice, int orderType, CardBuyerInfo info, String idCardFrontPhoto,
			String idCardBackPhoto, String simCardPhoto, final NetServiceListener<WxPayResultInfo> listener) {
		// Same conversion and upload flow as createAlipayOrder, but the listener receives the
		// whole WxPayResultInfo rather than a single string.
		ReqPayInfo req 		= new ReqPayInfo();
		req.userId 			= userId;
		req.sellerId 		= sellerId;
		req.productList 	= proList;
		req.comment 		= comment;
		req.totalPrice 		= totalPrice;
		req.orderType 		= orderType;
		req.addressInfo 	= addInfo;
		if (null != info) {
			req.cardBuyerInfo 	= info;
		}
		// Settings identical to those in createAlipayOrder, so both methods produce the same body
		// shape for the same arguments.
		ObjectMapper omapper = new ObjectMapper();
		omapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		omapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		omapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		LinkedHashMap map = null;
		try {
			String jsonInString = omapper.writeValueAsString(req);
			map = omapper.readValue(jsonInString, LinkedHashMap.class);
		} catch (Exception e) {
			if (null != listener) {
				listener.errorListener(castDataError);
			}
			LogUtil.log(TAG, "error");
			return;
		}
		// Same optional photo map: only non-empty values are uploaded.
		Map<String, String> bitmapMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(idCardFrontPhoto)) {
			bitmapMap.put("idCardFrontPhoto", idCardFrontPhoto);
		}
		if (!TextUtils.isEmpty(idCardBackPhoto)) {
			bitmapMap.put("idCardBackPhoto", idCardBackPhoto);
		}
		if (!TextUtils.isEmpty(simCardPhoto)) {
			bitmapMap.put("simCardPhoto", simCardPhoto);
		}
		RespListener respListener = new RespListener() {
			
			@Override
			public void onSuccessResponse(String response) {
				try {
			        if (null != response) {
						// Decoded with the shared mapper, as in createAlipayOrder.
						WxPayResultInfo resultInfo = mapper.readValue(response, WxPayResultInfo.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
						}
			        } else {
			        	if (null != listener) {
			        		listener.errorListener(castDataError);
						}
			        }
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
			
			@Override
			public void onErrorResponse(RespError error) {
				if (null != listener) {
					listener.errorListener(error);
				}
			}
		};
		FileUploadRequest request = new FileUploadRequest(Request.Method.POST, bitmapMap, map, "/api/createWxpayOrder", respListener);
		NetworkClient.getInstance().addUploadRequest(request);
	}
	
	public void createBalanceOrder(String userId, String sellerId, List<PayProduct> proList, AddressInfo addInfo,
			String comment, float totalPrice, int orderType, CardBuyerInfo info, String idCardFrontPhoto,
			String idCardBackPhoto, String simCardPhoto, String paymentPassword, final NetServiceListener<BaseRespObj> listener) {
		// Differs from the other two create methods only by setting paymentPassword, its path and
		// its result type. Those methods leave paymentPassword null, so NON_NULL keeps it out of
		// their maps.
		ReqPayInfo req 		= new ReqPayInfo();
		req.userId 			= userId;
		req.sellerId 		= sellerId;
		req.productList 	= proList;
		req.comment 		= comment;
		req.totalPrice 		= totalPrice;
		req.orderType 		= orderType;
		req.addressInfo 	= addInfo;
		// Set before the conversion below, so the value travels inside the same form map as the
		// order fields.
		req.paymentPassword = paymentPassword;
		if (null != info) {
			req.cardBuyerInfo 	= info;
		}
		ObjectMapper omapper = new ObjectMapper();
		omapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		omapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		omapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		LinkedHashMap map = null;
		try {
			String jsonInString = omapper.writeValueAsString(req);
			map = omapper.readValue(jsonInString, LinkedHashMap.class);
		} catch (Exception e) {
			if (null != listener) {
				listener.errorListener(castDataError);
			}
			LogUtil.log(TAG, "error");
			return;
		}
		Map<String, String> bitmapMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(idCardFrontPhoto)) {
			bitmapMap.put("idCardFrontPhoto", idCardFrontPhoto);
		}
		if (!TextUtils.isEmpty(idCardBackPhoto)) {
			bitmapMap.put("idCardBackPhoto", idCardBackPhoto);
		}
		if (!TextUtils.isEmpty(simCardPhoto)) {
			bitmapMap.put("simCardPhoto", simCardPhoto);
		}
		RespListener respListener = new RespListener() {
			
			@Override
			public void onSuccessResponse(String response) {
				try {
			        if (null != response) {
						// A successful reply yields only the BaseRespObj status to the listener.
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
						}
			        } else {
			        	if (null != listener) {
			        		listener.errorListener(castDataError);
						}
			        }
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}
			}
			
			@Override
			public void onErrorResponse(RespError error) {
				if (null != listener) {
					listener.errorListener(error);
				}
			}
		};
		// Queued like the other create methods, with results delivered through the respListener
		// above.
		FileUploadRequest request = new FileUploadRequest(Request.Method.POST, bitmapMap, map, "/api/createBalanceOrder", respListener);
		NetworkClient.getInstance().addUploadRequest(request);
	}
	
	// 取消支付宝订单
	public void cancelAlipayMoneyOrder(String cvsId, String orderId, final NetServiceListener<BaseRespObj> listener) {
		// The body carries cvsId in place of userId, through its own request class, and is posted
		// to the cancelMoneyOrder path.
		ReqCancelAlipayMoneyOrder req = new ReqCancelAlipayMoneyOrder();
		req.cvsId	= cvsId;
		req.orderId	= orderId;
		super.requestData(Request.Method.POST, req, "/api/cancelMoneyOrder", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String response, NetServiceListener<BaseRespObj> listener) {
				try {
					if (null != response) {
						// Read as BaseRespObj; a rejected reply is forwarded without logging.
						BaseRespObj resultInfo = mapper.readValue(response, BaseRespObj.class);
						if (resultInfo.getResultInfo().getCode() == 1000) {
							if (null != listener) {
								listener.successListener(resultInfo);
							}
						} else {
							if (null != listener) {
								listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
							}
						}
					} else {
						if (null != listener) {
							listener.errorListener(castDataError);
						}
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.errorListener(castDataError);
					}
				}				
			}
		});
	}
	
	/**
	 * Body for calculatePreOrderInfo; addressCityCode comes from the caller's cityCode argument.
	 */
	public class ReqOrderPayList {
		public List<PayProduct> infoList;
		public String userId;
		public String addressCityCode;
	}
	
	/**
	 * Serialized by omapper in the three create methods, where each public field name becomes a
	 * key in the form map. Renaming a field therefore renames the form field the server receives.
	 */
	public class ReqPayInfo {
		public String userId;
		public String sellerId;
		public String comment;
		public float totalPrice;
		public int orderType;
		public AddressInfo addressInfo;
		public List<PayProduct> productList;
		public List<PayProduct> proList;
		public CardBuyerInfo cardBuyerInfo;
		public String paymentPassword;		// 支付密码
	}
	
	/**
	 * Body for cancelAlipayMoneyOrder.
	 */
	public class ReqCancelAlipayMoneyOrder {
		public String cvsId;
		public String orderId;
	}
	
	/**
	 * Shared body for applyRefund, cancelOrder, receiveOrder and deleteOrder.
	 */
	public class ReqOrderParam {
		public String userId;
		public String orderId;
	}
	
	/**
	 * Body for applyReturn, holding one product with its count and the reason text.
	 */
	public class ReqApplyReturnParam {
		public String userId;
		public String orderId;
		public String productId;
		public String reason;
		public int count;
	}
}
