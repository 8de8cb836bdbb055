/*
 * Shows the user's saved addresses as sliding rows. setAddresses supplies the data. Three
 * Callback<Integer> setters and the constructor's SlideListener supply the handlers. bindView
 * hands all of these to each row's holder along with the row index. The adapter keeps no click
 * logic of its own, so every action goes to those listeners.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.ui.views.AddressItemViewHolder;
import com.dl.squirrelbd.ui.views.Callback;

import java.util.List;

public class AddressAdapter extends HolderBaseAdapter<AddressItemViewHolder> {
	private List<AddressInfo> addresses = null;

	public AddressAdapter(SlideLayout.SlideListener callback) {
		this.callback = callback;
	}

	@Override
	protected Class<AddressItemViewHolder> getHolderClass() {

		return AddressItemViewHolder.class;
	}

	@Override
	protected void bindView(int i) {
		final AddressInfo address = addresses.get(i);
		holder.setName(address.getName());
		holder.setMobile(address.getMobileNumber());
		// The flag is an integer: only the value 1 marks the default address, and any other value
		// is shown as not default.
		holder.setDefault(address.getIsDefault() == 1);
		// Joins province, city, town and detail address with single spaces, for example "P C T 12
		// Road". Through String.format, a null part prints as the text "null".
		String addressStr = String.format("%s %s %s %s",
				address.getProvinceName(), address.getCityName(),
				address.getTownName(), address.getDetailAddress());
		holder.setAddress(addressStr);
		holder.setPosition(i);
		// Listeners are read from the fields at bind time, so a setter called later only reaches
		// rows that are bound again.
		holder.setDefaultListener(setDefaultListener);
		holder.setEditListener(editListener);
		holder.setSlideListener(callback);
		holder.setItemListener(deleteListener);
		// Every bind ends by closing the slide, so a reused row view is always redrawn in its
		// closed state.
		holder.closeSlide();

	}

	@Override
	public int getCount() {
		// addresses starts out null and is dereferenced here, so setAddresses must run before the
		// list view first asks for its count.
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The three callbacks start null and are passed to the holders unchanged, so setting them
	 * before the list binds means no row gets a null handler.
	 */
	Callback<Integer> editListener = null;
	Callback<Integer> deleteListener = null;
	Callback<Integer> setDefaultListener = null;
	private SlideLayout.SlideListener callback;


	public void setEditListener(Callback<Integer> editListener) {
		this.editListener = editListener;
	}

	public void setAddresses(List<AddressInfo> addresses) {
		this.addresses = addresses;
	}

	public void setDeleteListener(Callback<Integer> deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setSetDefaultListener(Callback<Integer> setDefaultListener) {
		this.setDefaultListener = setDefaultListener;
	}

}
