/*
 * Links one ad image URL to a wareId under a boxed Long adID, which stays null until set. The
 * accessors keep the adID capitalisation, so the property name is adID.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class HomeADInfo extends BaseBean{
	private Long adID;
	private String imageUrl;
	private String wareId;
	public Long getAdID() {
		return adID;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getWareId() {
		return wareId;
	}
	public void setAdID(Long adID) {
		this.adID = adID;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

}
