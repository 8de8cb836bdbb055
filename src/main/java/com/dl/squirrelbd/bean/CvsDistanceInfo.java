/*
 * Pairs a CvsUserInfo with a float distance; this class attaches no unit to the distance.
 */
package com.dl.squirrelbd.bean;

public class CvsDistanceInfo extends BaseBean {
	private CvsUserInfo cvsInfo;
	private float distance;
	public CvsUserInfo getCvsInfo() {
		return cvsInfo;
	}
	public float getDistance() {
		return distance;
	}
	public void setCvsInfo(CvsUserInfo cvsInfo) {
		this.cvsInfo = cvsInfo;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
}
