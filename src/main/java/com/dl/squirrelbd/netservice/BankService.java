/*
 * Wraps the bank-card, recharge, verification-code and account-detail endpoints, each as one
 * asynchronous request that ends in a listener callback. bindBandCard, checkBankCard, unbindCard
 * and keepMoney first pass their sensitive strings through CryptoUtil.encryptRsa into a small
 * payload object. They stop with a 99999 RespError if any encryption throws. The GET methods
 * instead build a parameter map and hand it to makeNewUri. Each reply is deserialized by an
 * anonymous ObjParser into the method's result type; result code 1000 goes to successListener, and
 * any other code, a null body or a thrown exception goes to errorListener.
 */
package com.dl.squirrelbd.netservice;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.AccountTransactionRIResultInfo;
import com.dl.squirrelbd.bean.AccountTransationConditionResultInfo;
import com.dl.squirrelbd.bean.BankCardListResultInfo;
import com.dl.squirrelbd.bean.BankKeepMoneyHintResult;
import com.dl.squirrelbd.bean.BankListResultInfo;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CostResultBean;
import com.dl.squirrelbd.bean.ResultInfo;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.util.CryptoUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class BankService extends BaseNetService {
	
	/**
	 * Sentinel for "not set" in getAccountTransactionDetailList: an oftenUseDate or projectType
	 * equal to -77 leaves its key out of the parameters instead of sending the number.
	 */
	public final static int EMPTYINT=-77;
	
	static final String TAG = BankService.class.getName();
	
	/**
	 * Built eagerly at class load; getInstance always returns this same object.
	 */
	private static BankService mInstance = new BankService();
	
	public  static BankService getInstance(){
		
		return mInstance;
	}
	
	/**
	 * 绑定银行卡
	 */
	public void bindBandCard(int bankId,String tel,String accountNum,String accountName,String idCode,
		final NetServiceListener<BaseRespObj> listener) {
		
		// bankId goes out unencrypted. The four strings are encrypted one at a time, so a failure
		// on a later field leaves earlier fields set on an object that is then simply dropped.
		BindBankCardInfo bindBankCardInfo=new BindBankCardInfo();
		// The fields are encrypted in order. If one throws, the listener receives a RespError with
		// code 99999 and message 加密错误, and no request is sent.
		try {
			bindBankCardInfo.bankId=bankId;
			bindBankCardInfo.tel=CryptoUtil.encryptRsa(tel);
			bindBankCardInfo.accountName=CryptoUtil.encryptRsa(accountName);
			bindBankCardInfo.accountNum=CryptoUtil.encryptRsa(accountNum);
			bindBankCardInfo.idCode=CryptoUtil.encryptRsa(idCode);
		} catch (Exception e) {
			e.printStackTrace();
			int code=99999;
			String msg="加密错误";
			RespError error=new RespError(msg, code);
			listener.errorListener(error);
			return;
		}

		// 请求BindBankCard参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, bindBankCardInfo, "/api/bindBankCard",
				listener, new ObjParser<BaseRespObj>() {

					@Override
					public void parseSuccess(String value,
							NetServiceListener<BaseRespObj> listener) {
						// Only result code 1000 reaches successListener. A non-1000 code forwards
						// the server's message and code, and a null body or any exception, such as
						// a reply without result info, yields castDataError.
						try {
							if (value != null) {
								BaseRespObj respResult = mapper.readValue(value,
										BaseRespObj.class);
								if (respResult.getResultInfo().getCode() == 1000) {
									if (listener != null)
										listener.successListener(respResult);
								} else {
									Log.d(TAG, "error msg : "
											+ respResult.getResultInfo().getMsg());
									if (listener != null)
										listener.errorListener(new RespError(
												respResult.getResultInfo().getMsg(),
												respResult.getResultInfo().getCode().intValue()));
								}
							} else {
								if (listener != null)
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
	 * Package-private bindBankCard payload; once the try block finishes, all four string fields
	 * hold encrypted text, not the caller's raw values.
	 */
	class BindBankCardInfo
	{
		 public int bankId;
		 public String tel;
		 public String accountName;
		 public String accountNum;
		 public String idCode;
	}
	
	/**
	 * 银行卡校验
	 */
	public void checkBankCard(String accountNum, String accountName,
			final NetServiceListener<BaseRespObj> listener) {
		
		CheckBankCardInfo checkBankCardInfo=new CheckBankCardInfo();
		// Same rule as bindBandCard: an encryption failure reports code 99999 and sends nothing.
		try {
			checkBankCardInfo.accountName=CryptoUtil.encryptRsa(accountName);
			checkBankCardInfo.accountNum=CryptoUtil.encryptRsa(accountNum);
		} catch (Exception e) {
			e.printStackTrace();
			int code=99999;
			String msg="加密错误";
			RespError error=new RespError(msg, code);
			listener.errorListener(error);
			return;
		}

			
		// 请求CheckBankCard参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, checkBankCardInfo, "/api/checkBankCard",
					listener, new ObjParser<BaseRespObj>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<BaseRespObj> listener) {
							try {
								if (value != null) {
									BaseRespObj respResult = mapper.readValue(value,
											BaseRespObj.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * checkBankCard payload with only the encrypted name and account number; unlike
	 * BindBankCardInfo it carries no bankId or phone.
	 */
	class CheckBankCardInfo
	{
		 public String accountName;
		 public String accountNum;
	}
	
	
	/**
	 * 查看银行卡
	 */
	public void getBankCardInfoList(final NetServiceListener<BankCardListResultInfo> listener) {

		// 请求BankCardInfoList参数 并注册响应函数成功与失败
		requestData(Request.Method.GET, null, "/api/getBankCardInfoList",
				listener, new ObjParser<BankCardListResultInfo>() {

					@Override
					public void parseSuccess(String value,
							NetServiceListener<BankCardListResultInfo> listener) {
						try {
							if (value != null) {
								BankCardListResultInfo respResult = mapper.readValue(value,
										BankCardListResultInfo.class);
								// The card list arrives inside BankCardListResultInfo; a non-1000
								// code still produces an errorListener call, not an empty list.
								if (respResult.getResultInfo().getCode() == 1000) {
									if (listener != null)
										listener.successListener(respResult);
								} else {
									Log.d(TAG, "error msg : "
											+ respResult.getResultInfo().getMsg());
									if (listener != null)
										listener.errorListener(new RespError(
											respResult.getResultInfo().getMsg(),
											respResult.getResultInfo().getCode().intValue()));
								}
							} else {
								if (listener != null)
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
	 * 解绑银行卡
	 */
	public void unbindCard(int cardId, String paymentPassword,
			final NetServiceListener<BaseRespObj> listener) {

		// cardId is sent as is. Only the payment password is encrypted, and if that throws the
		// method reports 99999 and skips the request.
		UnbindBankCardInfo unbindCardInfo=new UnbindBankCardInfo();
		unbindCardInfo.cardId=cardId;
		try {
			unbindCardInfo.paymentPassword=CryptoUtil.encryptRsa(paymentPassword);
			
		} catch (Exception e) {
			e.printStackTrace();
			int code=99999;
			String msg="加密错误";
			RespError error=new RespError(msg, code);
			listener.errorListener(error);
			return;
		}
		
		// 请求UnbindCard参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, unbindCardInfo, "/api/unbindBankCard",
					listener, new ObjParser<BaseRespObj>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<BaseRespObj> listener) {
							try {
								if (value != null) {
									BaseRespObj respResult = mapper.readValue(value,
											BaseRespObj.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * unbindBankCard payload; paymentPassword holds the encrypted form produced in unbindCard.
	 */
	class UnbindBankCardInfo
	{
		 public int cardId;
		 public String paymentPassword;
	}
	
	/**
	 * 获取验证码
	 */
	public void getSignCode(String mobileNumber,
			final NetServiceListener<ResultInfo> listener) {
		
		// type is fixed at 2 by this method, and mobileNumber is sent without encryption, unlike
		// the card fields elsewhere in this class.
		ReqGetCodeParam param = new ReqGetCodeParam();
		param.mobileNumber = mobileNumber;
		param.type = 2;

		// 请求getVerifyCode参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, param, "/api/getVerifyCode",
					listener, new ObjParser<ResultInfo>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<ResultInfo> listener) {
							try {
								if (value != null) {
									// The reply is parsed as BaseRespObj, but the listener is
									// typed on ResultInfo. On success only the embedded ResultInfo
									// is passed on, not the wrapper.
									BaseRespObj respResult = mapper.readValue(value,
											BaseRespObj.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult.getResultInfo());
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * 充值
	 */
	public void keepMoney(int cardId, BigDecimal money,String paymentPassword,
			final NetServiceListener<CostResultBean> listener) {

		// cardId and money are sent as given; money stays a BigDecimal, so no rounding happens in
		// this method. Only paymentPassword is encrypted.
		KeepMoneyInfo keepMoneyInfo=new KeepMoneyInfo();
		keepMoneyInfo.cardId=cardId;
		keepMoneyInfo.money=money;
		// On failure the listener receives the 99999 error and no request is sent.
		try {
			 keepMoneyInfo.paymentPassword=CryptoUtil.encryptRsa(paymentPassword);
			
		} catch (Exception e) {
			e.printStackTrace();
			int code=99999;
			String msg="加密错误";
			RespError error=new RespError(msg, code);
			listener.errorListener(error);
			return;
		}
		
		// 请求keepMoney参数 并注册响应函数成功与失败
		requestData(Request.Method.POST, keepMoneyInfo, "/api/keepMoney",
					listener, new ObjParser<CostResultBean>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<CostResultBean> listener) {
							try {
								if (value != null) {
									// Recharge replies are read as CostResultBean, so the success
									// callback gets that richer result rather than a bare
									// BaseRespObj.
									CostResultBean respResult = mapper.readValue(value,
											CostResultBean.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * keepMoney payload combining the plain cardId and money with the encrypted password.
	 */
	class KeepMoneyInfo
	{
		public int cardId;
		public BigDecimal money;
		public String paymentPassword;
	}
	
	/**
	 * 获取充值提示信息
	 */
	public void getKeepMoneyHint(final NetServiceListener<BankKeepMoneyHintResult> listener) {

		// 请求GetBankKeepMoneyHint参数 并注册响应函数成功与失败
		requestData(Request.Method.GET, null, "/api/getKeepMoneyHint",
					listener, new ObjParser<BankKeepMoneyHintResult>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<BankKeepMoneyHintResult> listener) {
							try {
								if (value != null) {
									// No parameters are sent; this parser differs from the one in
									// getBankList only in its result type.
									BankKeepMoneyHintResult respResult = mapper.readValue(value,
											BankKeepMoneyHintResult.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * 获取银行列表
	 */
	public void getBankList(final NetServiceListener<BankListResultInfo> listener) {

		// 请求getBankList参数 并注册响应函数成功与失败
		requestData(Request.Method.GET, null, "/api/getBankList",
					listener, new ObjParser<BankListResultInfo>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<BankListResultInfo> listener) {
							try {
								if (value != null) {
									// A reply whose JSON does not fit BankListResultInfo throws
									// inside readValue and ends as castDataError.
									BankListResultInfo respResult = mapper.readValue(value,
											BankListResultInfo.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * 资金明细列表
	 */
	public void getAccountTransactionDetailList(int oftenUseDate,String startTime,String endTime,
			int projectType, int pageNumber,
			final NetServiceListener<AccountTransactionRIResultInfo> listener) {
		
		// Optional filters are added only when set, so the server sees just the keys the caller
		// supplied. Example: oftenUseDate -77, startTime null, endTime "", projectType 3 and
		// pageNumber 2 give the map projectType=3, pageNumber=2, pageCount=20.
		Map<String,String> map=new HashMap<String,String>();
		if(oftenUseDate!=EMPTYINT){
			map.put("oftenUseDate", oftenUseDate+"");
		}
		// TextUtils.isEmpty treats both null and "" as absent, so neither adds a key.
		if(!TextUtils.isEmpty(startTime)){
			map.put("startTime", startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			map.put("endTime", endTime);
		}
		if(projectType!=EMPTYINT){
			map.put("projectType", projectType+"");
		}
		// pageNumber is always sent, with no EMPTYINT check.
		map.put("pageNumber", pageNumber+"");
		// pageCount is fixed at 20 for every call; no argument changes it.
		int pageCount=20;
		map.put("pageCount", pageCount+"");
		
		
		// 请求getAccountTransactionDetailList参数 并注册响应函数成功与失败
		requestData(Request.Method.GET, null, makeNewUri("/api/getAccountTransactionDetailList", map),
					listener, new ObjParser<AccountTransactionRIResultInfo>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<AccountTransactionRIResultInfo> listener) {
							try {
								if (value != null) {
									AccountTransactionRIResultInfo respResult = mapper.readValue(value,
											AccountTransactionRIResultInfo.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * 筛选条件列表
	 */
	public void getDetailCondition(final NetServiceListener<AccountTransationConditionResultInfo> listener) {
		// type is fixed at "1" and goes to makeNewUri with the path; no body is sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		// 请求DetailCondition参数 并注册响应函数成功与失败
		requestData(Request.Method.GET, null, makeNewUri("/api/getDetailCondition",map),
					listener, new ObjParser<AccountTransationConditionResultInfo>() {

						@Override
						public void parseSuccess(String value,
								NetServiceListener<AccountTransationConditionResultInfo> listener) {
							try {
								if (value != null) {
									AccountTransationConditionResultInfo respResult = mapper.readValue(value,
											AccountTransationConditionResultInfo.class);
									if (respResult.getResultInfo().getCode() == 1000) {
										if (listener != null)
											listener.successListener(respResult);
									} else {
										Log.d(TAG, "error msg : "
												+ respResult.getResultInfo().getMsg());
										if (listener != null)
											listener.errorListener(new RespError(
													respResult.getResultInfo().getMsg(),
													respResult.getResultInfo().getCode().intValue()));
									}
								} else {
									if (listener != null)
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
	 * Public payload for getSignCode, unlike the package-private bank payloads above; getSignCode
	 * sets type itself, so callers only supply mobileNumber.
	 */
	public class ReqGetCodeParam{
		public String mobileNumber;
		public int type;
	}
	
}
