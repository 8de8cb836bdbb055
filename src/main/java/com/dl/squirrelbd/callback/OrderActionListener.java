/*
 * Callbacks for actions on an order row, keyed by order id and list position: confirm, delete,
 * cancel, refund, return, item clicks, and a go-buy action that takes a PayOrderInfo.
 */
package com.dl.squirrelbd.callback;

import com.dl.squirrelbd.bean.PayOrderInfo;

public interface OrderActionListener {
	void confirmOrderClicked(String orderId, int position);

	void confirmOrderWareClicked(String orderId, int position);
    
    void deleteOrderClicked(String orderId, int position);

	/**
	 * Overload that also carries a reason string; cancel comes in the same two forms.
	 */
	void deleteOrderClicked(String orderId, int position, String reasion);

	void canceOrderClicked(String orderId, int position);

	void canceOrderClicked(String orderId, int position, String reasion);

	/**
	 * Names a ware by both the order's position and the item's position within that order.
	 */
	void itemClicked(int orderPosition, int itemPosition);
	
	void returnOrderMoneyClicked(String orderId);
	
	void returnOrderGoodsClicked(String orderId, String packageId);

	void goBuyOrderClicked(PayOrderInfo payOrderInfo, int position);

}
