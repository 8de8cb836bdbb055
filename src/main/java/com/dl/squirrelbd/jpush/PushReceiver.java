/*
 * Handles JPush broadcasts: every action is logged, and only "notification received" and
 * "notification opened" lead to further work. For those two, the JSON extra is parsed with the
 * shared static mapper, and notificationType decides the next step: 1 goes to order handling and 2
 * goes to system-notice handling. On arrival, a logged-in user with the app in the foreground sees
 * a toast of the alert text. On open with the app in the background, a logged-in user is sent to
 * an order or system-message screen, and anyone else is sent to login. All decisions read the
 * ForegroundTracker and UserSession singletons.
 */
package com.dl.squirrelbd.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.ForegroundTracker;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BroadbandApplyDetailResultInfo;
import com.dl.squirrelbd.bean.BusinessCustomerOrderDetailResultInfo;
import com.dl.squirrelbd.bean.CvsOrderResultInfo;
import com.dl.squirrelbd.bean.OrderNotifyMessage;
import com.dl.squirrelbd.bean.SellerOrderResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.netservice.BusinessCustomerService;
import com.dl.squirrelbd.netservice.CvsOrderInfoService;
import com.dl.squirrelbd.netservice.OrderService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.AddCostActivity;
import com.dl.squirrelbd.ui.ExpressShopkeeperActivity;
import com.dl.squirrelbd.ui.LoginActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.OrderDetailActivity;
import com.dl.squirrelbd.ui.SystemMessageActivity;
import com.dl.squirrelbd.util.LogUtil;
import com.dl.squirrelbd.util.ToastUtils;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = PushReceiver.class.getName();
	/**
	 * One mapper is shared by every receiver instance, and the static block below configures it
	 * once when the class loads, so every parse uses the same settings.
	 */
	protected static ObjectMapper mapper = new ObjectMapper();
	static {
		// Payload keys that have no matching property are skipped instead of failing the parse.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		// Applies only when writing JSON; this class only reads with the mapper.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Runs for every action before dispatch, so every broadcast's extras are dumped to the
		// log.
		LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));

		// Each branch compares getAction() against one JPush constant; an action matching none of
		// them is only logged in the final else.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The notification ID is only logged and has no other use in this branch.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			String jsonExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			LogUtil.d(TAG, "[MyReceiver] EXTRA_EXTRAD: " + jsonExtra);
			String notificationAlertString = bundle.getString(JPushInterface.EXTRA_ALERT);
			try {
				// Only Jackson parse, mapping and I/O errors are caught below. A payload missing
				// notificationType or notificationObject is ignored; otherwise they must be a JSON
				// integer and an object, or a runtime exception leaves the receiver.
				LinkedHashMap<String, Object> jpushBaseMap = mapper.readValue(jsonExtra, LinkedHashMap.class);
				// Logs each top-level key of the parsed payload in insertion order, since the map
				// is a LinkedHashMap.
				for (Map.Entry<String, Object> entry : jpushBaseMap.entrySet()) {
					LogUtil.d(TAG, "entry key : " + entry.getKey() + " value :" + entry.getValue().toString());
				}
				// Jackson maps a JSON integer that fits in an int to Integer, so the cast holds
				// for values like 1 or 2. Any other type value falls through both branches below
				// and does nothing.
				Integer notifactionType = (Integer) jpushBaseMap.get("notificationType");
				LinkedHashMap<String, Object> notifactionMap = (LinkedHashMap<String, Object>) jpushBaseMap.get("notificationObject");
				if (notifactionType == null || notifactionMap == null) {
					return;
				}
				if (notifactionType.intValue() == 1) {
					// Parsing goes through toString(), so orderType may arrive as a JSON number or
					// a numeric string: both 6 and "6" give 6.
					Integer orderType = Integer.parseInt(notifactionMap.get("orderType").toString());
					// On arrival only the alert text matters; showOrderToast takes orderId and
					// orderType but decides only on foreground and login state.
					showOrderToast(notifactionMap.get("orderId").toString(), orderType.intValue(), notificationAlertString);
				} else if (notifactionType.intValue() == 2) {
					// Same toString-then-parse approach as orderType, so numeric strings are
					// accepted for both notice fields.
					Integer noticeId = Integer.parseInt(notifactionMap.get("noticeId").toString());
					Integer noticeType = Integer.parseInt(notifactionMap.get("noticeType").toString());
					showSysNoticeToast(noticeId, noticeType, notificationAlertString);
				}
			} catch (JsonParseException jpe) {
				jpe.printStackTrace();
			} catch (JsonMappingException jme) {
				jme.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// Same parsing and type checks as the received branch, but here the results go to the
			// handlers that start activities rather than to the toast methods.
			String jsonExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String notificationAlertString = bundle.getString(JPushInterface.EXTRA_ALERT);
			try {
				LinkedHashMap<String, Object> jpushBaseMap = mapper.readValue(jsonExtra, LinkedHashMap.class);
				for (Map.Entry<String, Object> entry : jpushBaseMap.entrySet()) {
					LogUtil.d(TAG, "entry key : " + entry.getKey() + " value :" + entry.getValue().toString());
				}
				Integer notifactionType = (Integer) jpushBaseMap.get("notificationType");
				LinkedHashMap<String, Object> notifactionMap = (LinkedHashMap<String, Object>) jpushBaseMap.get("notificationObject");
				if (notifactionType == null || notifactionMap == null) {
					return;
				}
				if (notifactionType.intValue() == 1) {
					Integer orderType = Integer.parseInt(notifactionMap.get("orderType").toString());
					// The order type is passed as the orderStatus parameter and becomes the
					// OrderNotifyMessage order type that navigateToOrder switches on.
					handleOrderNotify(context, notifactionMap.get("orderId").toString(), orderType.intValue(), notificationAlertString);
				} else if (notifactionType.intValue() == 2) {
					Integer noticeId = Integer.parseInt(notifactionMap.get("noticeId").toString());
					Integer noticeType = Integer.parseInt(notifactionMap.get("noticeType").toString());
					handleSysNotify(context, noticeId, noticeType, notificationAlertString);
				}
			} catch (JsonParseException jpe) {
				jpe.printStackTrace();
			} catch (JsonMappingException jme) {
				jme.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Read from the intent, not the bundle, defaulting to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtil.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * The notification ID is read as int and the connection flag as boolean because they are
	 * stored with those types. Every other key goes through getString, which yields null for
	 * non-String values, so those print as "null".
	 */
	private static String describeBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Opens the system message screen using the application context. Starting an activity from a
	 * non-activity context needs FLAG_ACTIVITY_NEW_TASK.
	 */
	private void startSystemMessageActivity() {
		Intent mIntent = new Intent(SquirrelBDApp.getAppContext(), SystemMessageActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// setFlags replaces rather than adds, so the previous line has no effect; the final flags
		// are NEW_TASK | CLEAR_TOP, which reuses an existing instance and finishes the activities
		// above it.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SquirrelBDApp.getAppContext().startActivity(mIntent);
	}

	/**
	 * Shows a toast only when the app is in the foreground and a user is logged in; in every other
	 * case nothing happens here.
	 */
	private void showSysNoticeToast(int noticeId, int noticeType, String notifiMessage) {
		if (ForegroundTracker.getInstance().isInForeground()) {
			if (UserSession.getInstance().isLoggedIn()) {
				ToastUtils.showShortToast(notifiMessage);
			}
		}
	}

	/**
	 * Routes an opened order notification by order type. Types 1, 6, 10 and 11 fetch the order
	 * detail asynchronously and open OrderDetailActivity only in the success callback. Types 7, 8
	 * and 9 open a screen directly, and any other type opens MainActivity on the order tab. Error
	 * callbacks are empty, so a failed fetch opens no screen.
	 */
	private void navigateToOrder(final Context context, OrderNotifyMessage orderNotifyMessage) {
		if (orderNotifyMessage.getOrderType().intValue() == 1) {
			// Type 1 is fetched through OrderService with the session's display cvs id and the
			// order id from the payload.
			OrderService.getInstance().getOrderDetail(UserSession.getInstance().getDisplayCvsId(), orderNotifyMessage.getOrderId(), new BaseNetService.NetServiceListener() {
				public void startSellerOrderDetail(SellerOrderResultInfo sellerOrderResultInfo) {
					// The intent is built with the receiver's context but started through the
					// application context, which is why NEW_TASK is set below.
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_SELLEREVENT);
					intent.putExtra("sellerOrderInfo", sellerOrderResultInfo.getOrderDetail());
					// Both the full detail and its product item list are put into extras, under
					// separate keys.
					intent.putExtra("sellerOrderInfoItemList", sellerOrderResultInfo.getOrderDetail().getProductItemList());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SquirrelBDApp.getAppContext().startActivity(intent);
				}

				// An empty body means a failed request opens no screen and shows nothing to the
				// user.
				@Override
				public void errorListener(RespError error) {
				}

				@Override
				public void successListener(Object response) {
					// Casts the response to SellerOrderResultInfo, the type this callback expects
					// from the order detail request.
					startSellerOrderDetail((SellerOrderResultInfo) response);
				}
			});
		} else if (orderNotifyMessage.getOrderType().intValue() == 6) {
			// Type 6 uses the cvs order service and also passes the display cvs id.
			CvsOrderInfoService.getInstance().getCvsOrderDetail(UserSession.getInstance().getDisplayCvsId(), orderNotifyMessage.getOrderId(), new BaseNetService.NetServiceListener() {
				public void startCvsOrderDetail(CvsOrderResultInfo cvsOrderResultInfo) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_CVSEVENT);
					intent.putExtra("cvsOrderInfo", cvsOrderResultInfo.getOrderDetail());
					intent.putExtra("cvsOrderInfoItemList", cvsOrderResultInfo.getOrderDetail().getItemList());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SquirrelBDApp.getAppContext().startActivity(intent);
				}

				@Override
				public void errorListener(RespError error) {
				}

				@Override
				public void successListener(Object response) {
					startCvsOrderDetail((CvsOrderResultInfo) response);
				}
			});
		} else if (orderNotifyMessage.getOrderType().intValue() == 7) {
			// Type 7 opens ExpressShopkeeperActivity with no order data attached.
			Intent mIntent = new Intent(SquirrelBDApp.getAppContext(), ExpressShopkeeperActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SquirrelBDApp.getAppContext().startActivity(mIntent);
		} else if (orderNotifyMessage.getOrderType().intValue() == 8 || orderNotifyMessage.getOrderType().intValue() == 9) {
			Intent mIntent = new Intent(SquirrelBDApp.getAppContext(), AddCostActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SquirrelBDApp.getAppContext().startActivity(mIntent);
		} else if (orderNotifyMessage.getOrderType().intValue() == 10) {
			// Type 10 fetches a broadband application detail; only the detail object is passed on,
			// with no item list.
			BroadBandService.getInstance().getBroadbandApplyDetail(UserSession.getInstance().getDisplayCvsId(), orderNotifyMessage.getOrderId(), new BaseNetService.NetServiceListener() {
				public void startBroadbandOrderDetail(BroadbandApplyDetailResultInfo broadbandApplyDetailResultInfo) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_BROADBAND);
					intent.putExtra("broadbandOrderInfo", broadbandApplyDetailResultInfo.getOrderDetail());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SquirrelBDApp.getAppContext().startActivity(intent);
				}

				@Override
				public void errorListener(RespError error) {
				}

				@Override
				public void successListener(Object response) {
					startBroadbandOrderDetail((BroadbandApplyDetailResultInfo) response);
				}
			});
		} else if (orderNotifyMessage.getOrderType().intValue() == 11) {
			// Type 11 is the only fetch that sends just the order id, with no cvs id.
			BusinessCustomerService.getInstance().getBusinessCustomerOrderDetail(orderNotifyMessage.getOrderId(), new BaseNetService.NetServiceListener() {
				public void startBusinessCustomerOrderDetail(BusinessCustomerOrderDetailResultInfo resultInfo) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_BUSINESS_CUSTOMER);
					intent.putExtra("businesscustomerOrderInfo", resultInfo.getOrderDetail());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SquirrelBDApp.getAppContext().startActivity(intent);
				}

				@Override
				public void errorListener(RespError error) {
				}

				@Override
				public void successListener(Object response) {
					startBusinessCustomerOrderDetail((BusinessCustomerOrderDetailResultInfo) response);
				}
			});
		} else {
			// 其他订单类型，默认点击通知栏直接跳转到订单列表界面。
			Intent mIntent = new Intent(SquirrelBDApp.getAppContext(), MainActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes R.id.order_radio under the key "luanch_radio_id" so the main screen receives
			// which radio button to launch with.
			mIntent.putExtra("luanch_radio_id", R.id.order_radio);
			SquirrelBDApp.getAppContext().startActivity(mIntent);
		}
	}

	/**
	 * Notice id and type are only logged, and the screen opened does not depend on them. When the
	 * app is already in the foreground, opening the notification triggers nothing here.
	 */
	private void handleSysNotify(Context context, int noticeId, int noticeType, String notifiContent) {
		LogUtil.d(TAG, "sysnotify : id " + noticeId + " , type : " + noticeType);
		LogUtil.d(TAG, "Foreground.get().isForeground() : " + ForegroundTracker.getInstance().isInForeground());
		if (!ForegroundTracker.getInstance().isInForeground()) {
			if (UserSession.getInstance().isLoggedIn()) {
				startSystemMessageActivity();
			} else {
				startLoginActivity();
			}
		}
	}

	private void handleOrderNotify(Context context, String orderId, int orderStatus, String notifiMessage) {
		ActivityManager am = ((ActivityManager) SquirrelBDApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo cinfo = tasks.isEmpty() ? null : tasks.get(0);
		String runningActivity = cinfo == null ? null : cinfo.topActivity.getClassName();

		LogUtil.d(TAG, "orderNotify : id " + orderId + " , type : " + orderStatus);
		// Wraps the id and type into an OrderNotifyMessage, the form navigateToOrder takes.
		OrderNotifyMessage orderNotifyMessage = new OrderNotifyMessage();
		orderNotifyMessage.setOrderId(orderId);
		orderNotifyMessage.setOrderType(orderStatus);
		// Navigation happens only from the background; a logged-out user goes to login and does
		// not reach the order screen.
		if (!ForegroundTracker.getInstance().isInForeground()) {
			if (UserSession.getInstance().isLoggedIn()) {
				navigateToOrder(context, orderNotifyMessage);
			} else {
				startLoginActivity();
			}
		}
	}

	/**
	 * Uses the same foreground-and-login check as showSysNoticeToast; orderId and orderStatus play
	 * no part in the decision.
	 */
	private void showOrderToast(String orderId, int orderStatus, String notifiMessage) {
		if (ForegroundTracker.getInstance().isInForeground()) {
			if (UserSession.getInstance().isLoggedIn()) {
				ToastUtils.showShortToast(notifiMessage);
			}
		}
	}

	/**
	 * Uses the same flag sequence as the other direct launches: the second setFlags overwrites the
	 * first, leaving NEW_TASK | CLEAR_TOP.
	 */
	private void startLoginActivity() {
		Intent mIntent = new Intent(SquirrelBDApp.getAppContext(), LoginActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SquirrelBDApp.getAppContext().startActivity(mIntent);
	}
}
