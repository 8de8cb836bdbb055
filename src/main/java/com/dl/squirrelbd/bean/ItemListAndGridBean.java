/*
 * Holds the data for one selectable row or cell: a name, detail text, an id of any type, a checked
 * flag, an enabled flag and two float bill values. New instances start unchecked but enabled,
 * because isEnable is initialised to true.
 */
package com.dl.squirrelbd.bean;

/**
 * 类似java的下拉列表、下拉框、checkbox、Item_list、gridView的单条数据
 * 
 */
public class ItemListAndGridBean {
	private String name;
	private String detail;
	
	/**
	 * id is an Object, so callers can store numbers or strings alike, but must cast it back to the
	 * type they stored.
	 */
	private Object id;
	
	/**
	 * checkbox选中状态
	 */
	private boolean isCheck;
	
	/**
	 * 是否可用
	 */
	private boolean isEnable = true;

	/** 幸运当期账单*/
	private float luckyPreBill;
	/** 普通当期账单*/
	private float normalPreBill;
	
	
	public String getDetail() {
		return detail;
	}


	public Object getId() {
		return id;
	}


	public float getLuckyPreBill() {
		return luckyPreBill;
	}


	public String getName() {
		return name;
	}


	public float getNormalPreBill() {
		return normalPreBill;
	}


	/**
	 * The boolean accessors follow the isX/setX pattern, so the bean properties are check and
	 * enable, not isCheck and isEnable.
	 */
	public boolean isCheck() {
		return isCheck;
	}


	public boolean isEnable() {
		return isEnable;
	}


	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	public void setDetail(String detail) {
		this.detail = detail;
	}


	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}


	public void setId(Object id) {
		this.id = id;
	}


	public void setLuckyPreBill(float luckyPreBill) {
		this.luckyPreBill = luckyPreBill;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setNormalPreBill(float normalPreBill) {
		this.normalPreBill = normalPreBill;
	}

}
