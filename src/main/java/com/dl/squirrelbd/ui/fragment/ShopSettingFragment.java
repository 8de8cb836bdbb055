/*
 * Edits the shop's delivery and express settings and a local order-message switch. On save,
 * collectShopSettings rebuilds shopInfo from the session user and validates the enabled sections,
 * returning the first error text or an empty string. Only an empty result lets updateCvsUserInfo
 * send shopInfo, and a success writes it back to the session and posts "finish". The order-message
 * checkbox is saved straight to JsonPreferences and is not part of the server request. onBindVu
 * fills the view from the session user and from the same preference key.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Context;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CvsUserService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.views.ShopSettingView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

/**
 * 
 * Class: ShopSettingFragment Description: delivery and express settings
 */
public class ShopSettingFragment extends
		BasePresenterFragment<ShopSettingView>
{
	private static final String TAG = ShopSettingFragment.class.getName();

	public static ShopSettingFragment newInstance()
	{
		ShopSettingFragment fragment = new ShopSettingFragment();
		return fragment;
	}

	@Override
	protected Class<ShopSettingView> getPresenterClass()
	{
		return ShopSettingView.class;
	}

	ValueCallback2<Integer> actionListener = new ValueCallback2<Integer>()
	{

		@Override
		public void accept(Integer viewId)
		{
			if (viewId == R.id.save_button)
			{
				String resultText = collectShopSettings();

				// A non-empty string is a user-facing validation message, so the request is not
				// sent and the partly filled shopInfo goes unused until the next save rebuilds it.
				if (!resultText.isEmpty())
				{
					ToastUtils.showLongToast(resultText);
					return;
				}

				ProgressFragment.getInstance().show(
						getActivity().getSupportFragmentManager(), TAG);

				CvsUserService.getInstance().updateCvsUserInfo(
						shopInfo,
						new BaseNetService.NetServiceListener<BaseRespObj>()
						{

							public void successListener(BaseRespObj response)
							{
								ProgressFragment.getInstance().dismiss();
								ToastUtils.showShortToast(getResources().getString(R.string.me_shop_setting_text_message));
								// shopInfo is the field set by collectShopSettings for this save,
								// and it is copied into the session only after the server reports
								// success.
								UserSession.getInstance().getUser().setCvsUserInfo(
										shopInfo);
								eventBus.post("finish");
							}

							@Override
							public void errorListener(RespError error)
							{
								ProgressFragment.getInstance().dismiss();
								ToastUtils.showLongToast(error.getMessage());
							}
						});
			}
			else if (viewId == R.id.ordermessage_checkbox)
			{
				JsonPreferences pref = JsonPreferences
						.getInstance("squirrel_cvs",
								Context.MODE_PRIVATE);
				// The stored Boolean is the checkbox state after the click; onBindVu reads the
				// same file name and key.
				pref.putObject("setting_order_message",
						presenter.isOrderMessageChecked());
				pref.commit();
			}
		}
	};

	CvsUserInfo shopInfo;

	private String collectShopSettings()
	{
		// Rebuilt from the session user on each call and then overwritten field by field. Checks
		// stop at the first failure, so later fields keep the values taken from the session user.
		shopInfo = new CvsUserInfo(UserSession.getInstance().getUser());

		boolean useDeliver = presenter.isDeliverChecked();
		// Flags are stored as 1 or 0, matching the == 1 checks in onBindVu.
		shopInfo.setIsDeliver(useDeliver ? 1 : 0);

		// Distance and prices are checked only when delivery is on; when it is off they stay as
		// taken from the session user.
		if (useDeliver)
		{
			String deliverDistance = presenter.getDeliverDistance();
			if (deliverDistance == null || deliverDistance.isEmpty())
			{
				return getResources().getString(R.string.me_shop_setting_distance_message);
			}
			int deliverDistanceInt;
			try
			{
				// Only whole numbers pass: "5" gives 5, while "5.5" or "abc" throw and return the
				// distance message.
				deliverDistanceInt = Integer.parseInt(deliverDistance);
			}
			catch (NumberFormatException e)
			{
				return getResources().getString(R.string.me_shop_setting_distance_message);
			}
			shopInfo.setDeliverDistance(deliverDistanceInt);

			String beginDeliver = presenter.getBeginDeliverPrice();
			if (beginDeliver == null || beginDeliver.isEmpty())
			{
				return getResources().getString(R.string.me_shop_setting_begindeliver_message);
			}

			// A null result means the text could not be read as a number, and it yields the
			// separate format-error message rather than the empty-field one.
			Float beginDeliverPrice = OrderStatusUtils.parseFloatOrNull(beginDeliver);
			if (beginDeliverPrice == null)
			{
				return getResources().getString(R.string.me_shop_setting_begindeliver_eror_message);
			}

			shopInfo.setBeginDeliverPrice(beginDeliverPrice);

			String deliverPrice = presenter.getDeliverPrice();
			if (deliverPrice == null || deliverPrice.isEmpty())
			{
				return getResources().getString(R.string.me_shop_setting_deliverprice_message);
			}

			Float deliverPriceFloat = OrderStatusUtils
					.parseFloatOrNull(deliverPrice);
			if (deliverPriceFloat == null)
			{
				return getResources().getString(R.string.me_shop_setting_deliverprice_eror_message);
			}

			shopInfo.setDeliverPrice(deliverPriceFloat);
		}

		// Express is checked after delivery, so when both sections are invalid only the delivery
		// message is shown.
		boolean useExpress = presenter.isAcceptExpressChecked();
		shopInfo.setIsAcceptExpress(useExpress ? 1 : 0);
		if (useExpress)
		{
			String expressPrice = presenter.getExpressPrice();
			if (expressPrice == null || expressPrice.isEmpty())
			{
				return getResources().getString(R.string.me_shop_setting_expressprice_message);
			}

			Float expressPriceFloat = OrderStatusUtils
					.parseFloatOrNull(expressPrice);
			if (expressPriceFloat == null)
			{
				return getResources().getString(R.string.me_shop_setting_expressprice_error_message);
			}

			shopInfo.setExpressPrice(expressPriceFloat);
		}

		// An empty string signals that every enabled section passed.
		return "";
	}

	@Override
	protected void onBindVu()
	{
		presenter.setCallback(actionListener);

		CvsUserInfo userInfo = UserSession.getInstance().getUser();

		JsonPreferences pref = JsonPreferences.getInstance(
				"squirrel_cvs", Context.MODE_PRIVATE);

		Boolean orderMessage = pref.getObject("setting_order_message",
				Boolean.class);

		// When no value has been stored yet (null), the checkbox shows as unchecked.
		presenter.setOrderMessageChecked(orderMessage == null ? false
				: orderMessage);

		// 配送
		presenter.setDeliverChecked(userInfo.getIsDeliver() == 1);
		// Values are filled in even when delivery is off, so the fields are already filled if the
		// user turns it on.
		presenter.setDeliverDistance(String.valueOf(userInfo
				.getDeliverDistance()));
		presenter.setBeginDeliverPrice(String.valueOf(userInfo
				.getBeginDeliverPrice()));
		presenter.setDeliverPrice(String.valueOf(userInfo.getDeliverPrice()));

		// 宅配
		presenter.setAcceptExpressChecked(userInfo.getIsAcceptExpress() == 1);
		presenter.setExpressPrice(String.valueOf(userInfo.getExpressPrice()));
	}
}
