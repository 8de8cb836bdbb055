/*
 * Describes one picture by its path and two int codes, imgType and purpose, which default to zero
 * when unset; this class does not check their values.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class InvestmentPictureInfo extends BaseBean{
	private String imgPath;
	private int imgType;
	private int purpose;
	public String getImgPath() {
		return imgPath;
	}
	public int getImgType() {
		return imgType;
	}
	public int getPurpose() {
		return purpose;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	public void setPurpose(int purpose) {
		this.purpose = purpose; 
	}

}
