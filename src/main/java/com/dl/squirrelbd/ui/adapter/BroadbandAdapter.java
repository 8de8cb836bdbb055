/*
 * Binds broadband tariff rows, each showing name, price and reward prefixed with the RMB symbol,
 * plus a carrier logo chosen from the adapter-wide carrierType. Whether the reward shows is
 * decided on every bind from the "setting_price" preference in "squirrel_cvs", so a changed
 * setting takes effect on the next redraw.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandInfo;
import com.dl.squirrelbd.ui.views.TariffItem;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.List;

/**
 * 宽带资费列表适配器
 */
public class BroadbandAdapter extends HolderBaseAdapter<TariffItem> {

	private List<BroadbandInfo> broadbands;
	private int carrierType;

	public BroadbandAdapter(List<BroadbandInfo> broadbands) {
		this.setBroadbands(broadbands);
	}

	/**
	 * Acts on the holder field, which HolderBaseAdapter points at the row currently being bound;
	 * called outside bindView it changes whichever row was bound last. carrierType stays 0 until
	 * setCarrierType is called, and a value matching none of the three carrier indexes gets the
	 * default icon.
	 */
	public void updateCarrierLogo() {
		if (carrierType == SBDConstants.CarrierType.kMobilecom.getIndex()) {
			holder.setTariffImage(R.drawable.mobilecom);
		} else if (carrierType == SBDConstants.CarrierType.kUnicom.getIndex()) {
			holder.setTariffImage(R.drawable.unicom);
		} else if (carrierType == SBDConstants.CarrierType.kTelecom.getIndex()) {
			holder.setTariffImage(R.drawable.telecom);
		} else {
			holder.setTariffImage(R.drawable.default_broadband);
		}
	}

	@Override
	protected void bindView(int position) {
		String rmbSymbol = OrderStatusUtils.getString(R.string.symbol_rmb);
		// 价格开关：仅在开启时隐藏奖励
		Boolean switchAPP = JsonPreferences.getInstance(
				"squirrel_cvs", Context.MODE_PRIVATE).getObject(
						"setting_price",Boolean.class);
		// True only when the preference is stored as true; a missing (null) or false value shows
		// the reward.
		if(switchAPP != null && (switchAPP == null || switchAPP)){
			holder.setAwardVisible(rmbSymbol, false);
		}else{
			holder.setAwardVisible(rmbSymbol+broadbands.get(position).getReward(),true);
		}
		holder.setPrice(rmbSymbol+broadbands.get(position).getPrice());
		holder.setDisplayName(broadbands.get(position).getName());

		updateCarrierLogo();
	}

	public void setBroadbands(List<BroadbandInfo> broadbands) {
		this.broadbands = broadbands;
	}

	@Override
	protected Class<TariffItem> getHolderClass() {
		return TariffItem.class;
	}

	public void setCarrierType(int carrierType) {
		this.carrierType = carrierType;
	}

	@Override
	public int getCount() {
		return broadbands == null ? 0 : broadbands.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a BroadbandInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
