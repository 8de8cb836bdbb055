/*
 * Shows one poster promotion and lets the user act on it according to how far their application
 * has got. onBindVu reads the placard id and object key from the arguments and requests the
 * detail. The detail callback records applyStatus, switches the presenter's view state, loads the
 * promotion HTML and starts a countdown. The countdown runs on a Timer thread and sends each tick
 * through refreshHandler, so the presenter is updated on the handler's thread. Clicks go through
 * clickListener and depend on applyStatus, which both the detail callback and the order callback
 * change.
 */
package com.dl.squirrelbd.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ProsterDetailResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ProsterService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BuyProsterGoodsActivity;
import com.dl.squirrelbd.ui.JDProsterActivity;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.dialog.ConfirmDialog;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ProsterDetailPresenter;
import com.dl.squirrelbd.ui.presenter.ViewClickListener;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ProsterDetailFragment extends BasePresenterFragment<ProsterDetailPresenter> {

	private int placardId = 0;
	/**
	 * Stays -1 until the detail arrives; the status button acts only on values 2 and 3.
	 */
	private int applyStatus = -1;
	private String objectKey;
	private Timer refreshTimer;
	/**
	 * Decremented on the Timer thread and read on the handler's thread; the load callback replaces
	 * it with the server's value.
	 */
	private Long endDate;
	/**
	 * Copied from the detail and sent on the apply event; it is 0 if the user joins before the
	 * detail has loaded.
	 */
	private int		limitedAmount;
	/**
	 * Kept in a field so the confirm listener, created before the assignment finishes, can dismiss
	 * this same dialog.
	 */
	private ConfirmDialog	tipDialog;

	@Override
	protected Class<ProsterDetailPresenter> getPresenterClass() {
		return ProsterDetailPresenter.class;
	}

	public static ProsterDetailFragment newInstance() {
		ProsterDetailFragment fragment = new ProsterDetailFragment();
		return fragment;
	}

	/**
	 * Wide viewport together with overview mode fits the page to the view width, and zoom is
	 * enabled. The HTML is loaded from the string with a null base URL, so it has no page address
	 * to resolve relative links against.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadHtml( WebView webView, String detail )
	{
		WebSettings	setting = webView.getSettings();
		setting.setUseWideViewPort( true );
		setting.setLoadWithOverviewMode( true );
		setting.setBuiltInZoomControls( true );
		setting.setSupportZoom( true );
		webView.setInitialScale( 150 );
		setting.setJavaScriptEnabled( true );

		webView.loadDataWithBaseURL( null, detail, "text/html; charset=utf-8", "utf-8", null );
	}
	
	/**
	 * Confirming dismisses the dialog and then calls createOrder; the cancel button only closes
	 * it.
	 */
	private void showTipDialog(String message)
	{
		tipDialog = new ConfirmDialog(getActivity(), message, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tipDialog.dismiss();
				createOrder();
			}
		});
		tipDialog.setCancelText("返回");
		tipDialog.setConfirmText("已领取海报");
		tipDialog.show();
	}

	/**
	 * Registered with the presenter in onBindVu, which passes the id of the clicked view.
	 */
	ViewClickListener<Integer> clickListener = new ViewClickListener<Integer>() {
		@Override
		public void onClick(Integer id) {
			switch (id) {
				case R.id.join_proster:
					EventMessages.PosterApplyEvent	event = new EventMessages.PosterApplyEvent( "ApplyProster" );
					event.setAmount( limitedAmount );
					eventBus.post( event );
					break;
				case R.id.go_proster: {
					showTipDialog("该功能只适用于线下已领取到海报的店主，如果您还未领取到海报，请点击返回，参加活动，并领取相关海报，非常感谢！");
					break;
				}
				case R.id.proster_status: {
					// Status 2 opens the next screen with request code 1000, and onActivityResult
					// handles the reply.
					if (applyStatus == 2) {
						Intent intent = new Intent(getActivity(), JDProsterActivity.class);
						intent.putExtra("key_id", placardId);
						intent.putExtra("key_object", objectKey);
						startActivityForResult(intent, 1000);
					} else if (applyStatus == 3) {
						// The application context is not an activity, so the launch needs
						// NEW_TASK. The second setFlags replaces the first, so the flags end up as
						// NEW_TASK and CLEAR_TOP.
						Intent intent = new Intent(SquirrelBDApp.getAppContext(), MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("luanch_radio_id", R.id.order_radio);
						intent.putExtra("key_id", 1);
						SquirrelBDApp.getAppContext().startActivity(intent);
					}
					break;
				}
				case R.id.goods_button: {
					Intent intent = new Intent(getActivity(), BuyProsterGoodsActivity.class);
					intent.putExtra("key_id", placardId);
					intent.putExtra("key_object", objectKey);
					startActivity(intent);
					break;
				}
			}
		}
	};

	/**
	 * On a RESULT_OK reply to request 1000, this passes the returned id (-12 if the extra is
	 * absent) and a fixed status text to the hosting activity's result, then finishes that
	 * activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			int id = data.getIntExtra("key_id", -12);
			Intent intent1 = new Intent();
			intent1.putExtra("key_id", id);
			intent1.putExtra("key_object", "审核中");
			getActivity().setResult(Activity.RESULT_OK, intent1);
			getActivity().finish();
		}
	}

	/**
	 * The progress dialog is dismissed in onDetailLoaded on success, or here on error after the
	 * server message is shown as a toast.
	 */
	private void loadPlacardDetail(){
		ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), null);
		ProsterService.getInstance().getPlacardDetail(placardId, new BaseNetService.NetServiceListener<ProsterDetailResultInfo>(){
			@Override
			public void successListener(ProsterDetailResultInfo data) {
				onDetailLoaded(data);
			}

			@Override
			public void errorListener(RespError error) {
				ProgressFragment.getInstance().dismiss();
				ToastUtils.showShortToast(error.getMessage());
			}
		});
	}

	/**
	 * Uses the same progress and error pattern as loadPlacardDetail; the order is created without
	 * going through the apply event.
	 */
	private void createOrder(){
		ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), null);
		ProsterService.getInstance().createPosterOrderWithOutApply(placardId, new BaseNetService.NetServiceListener<BaseRespObj>(){
			@Override
			public void successListener(BaseRespObj data) {
				onOrderCreated(data);
			}

			@Override
			public void errorListener(RespError error) {
				ProgressFragment.getInstance().dismiss();
				ToastUtils.showShortToast(error.getMessage());
			}
		});
	}

	/**
	 * Sets applyStatus to 2 locally, so the status button now opens the next screen without a
	 * reload, and posts a "status2" event. Both steps are skipped when there is no presenter.
	 */
	private void onOrderCreated(BaseRespObj info){
		ProgressFragment.getInstance().dismiss();
		ToastUtils.showShortToast("操作成功");
		if(presenter != null){
			applyStatus = 2;
			presenter.showReceivedState();

			EventMessages.PosterApplyEvent	event = new EventMessages.PosterApplyEvent( "status2" );
			eventBus.post( event );
		}
	}

	/**
	 * A status outside 1 to 3 is still stored in applyStatus but leaves the presenter's view state
	 * unchanged.
	 */
	private void onDetailLoaded(ProsterDetailResultInfo info){
		ProgressFragment.getInstance().dismiss();
		applyStatus = info.getApplyPlacardStatus();
		if(info.getApplyPlacardStatus() == 1){
			presenter.showApplyState();
		}else if(info.getApplyPlacardStatus() == 2){
			presenter.showReceivedState();
		}else if(info.getApplyPlacardStatus() == 3){
			presenter.showOrderedState();
		}
		loadHtml( presenter.getWebView(), OrderStatusUtils.wrapHtml( info.getPromotionDetail() ) );
		endDate = info.getEndDate();
		limitedAmount = info.getLimitedAmount();
		// Cancels any earlier timer so that a repeated load never runs two countdowns against the
		// same endDate.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshTimer = new Timer();
		// counts the remaining time down once per second
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// With endDate 3, the ticks at 1 s, 2 s and 3 s post updates showing 2, 1 and 0,
				// and the fourth tick cancels the timer.
				if(endDate>0){
					endDate--;
					Message message = new Message();
					message.what = 1;
					refreshHandler.sendMessage(message);
				}else{
					if(refreshTimer != null){
						refreshTimer.cancel();
						refreshTimer = null;
					}
				}
			}

		};
		// The first tick comes after one second, then one every second.
		refreshTimer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * A Handler created this way is bound to the looper of the thread that constructs the
	 * fragment, which is where updateCountdown runs.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message paramMessage) {
			super.handleMessage(paramMessage);
			switch (paramMessage.what) {
				case 1:
					if(presenter != null){
						// The update is skipped when no presenter is set.
						presenter.updateCountdown(endDate);
					}

					break;
			}
		}
	};

	@Override
	protected void onBindVu() {
		Bundle bundle = getArguments();
		// The arguments must be set with these keys; a missing key_id reads as 0.
		placardId = bundle.getInt("key_id");
		objectKey = bundle.getString("key_object");
		presenter.setClickListener( clickListener );
		loadPlacardDetail();
	}

	@Override
	public void onDestroy() {
		// Stopping the timer and clearing queued messages means no countdown tick reaches the
		// presenter after destroy.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
