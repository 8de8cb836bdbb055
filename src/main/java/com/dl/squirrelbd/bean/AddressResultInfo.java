/*
 * Response holding an address list and one address id. The id is a boxed Long, so it is null when
 * absent, unlike AddressInfo's primitive id that defaults to zero.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

public class AddressResultInfo extends BaseRespObj {
	private Long addressId;

	private List<AddressInfo> addressList;

	public Long getAddressId() {
		return addressId;
	}

	public List<AddressInfo> getAddressList() {
		return addressList;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setAddressList(List<AddressInfo> addressList) {
		this.addressList = addressList;
	}

}
