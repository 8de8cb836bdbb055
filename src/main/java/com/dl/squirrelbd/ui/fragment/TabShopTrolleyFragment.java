/*
 * Shows the user's cart as a flat adapter list grouped by seller, and handles checking, quantity
 * edits, deletion and checkout. On resume it registers on the event bus and requests the cart; the
 * success callback posts a CartInfoEvent, which onEventMainThread uses to build or refresh the
 * CartItemAdapter over sellerList. Adapter rows are addressed by flat position, so handlers walk
 * sellerList and add up each seller's row count to map a position back to a seller. Quantity
 * changes and deletions go to the server first and reach sellerList and the adapter only in the
 * success callbacks, through the pending state kept in CartItemEditor.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.CartItemNumberInfo;
import com.dl.squirrelbd.bean.CartItemProductInfo;
import com.dl.squirrelbd.bean.CartSellerInfo;
import com.dl.squirrelbd.bean.CartSellerListResultInfo;
import com.dl.squirrelbd.bean.PayProduct;
import com.dl.squirrelbd.bean.PayProductInfo;
import com.dl.squirrelbd.callback.ItemActionListener;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.CartsellerInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.FirmOrderActivity;
import com.dl.squirrelbd.ui.adapter.CartItemAdapter;
import com.dl.squirrelbd.ui.customerview.SlideLayout;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.CartFragment;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;

public class TabShopTrolleyFragment extends BasePresenterFragment<CartFragment> implements ItemActionListener, SlideLayout.SlideListener {


    /**
     * Replaced wholesale by each CartInfoEvent. The adapter is built over this list, so removals
     * made here must be mirrored with removeItem on the adapter.
     */
    private ArrayList<CartSellerInfo> sellerList = new ArrayList<>();
    private CartSellerListResultInfo sellerListResult;

    private CartItemAdapter cartAdapter;
    /**
     * Carries the pending quantity edit and the pending delete position from the UI handler to the
     * network callback that applies it.
     */
    private CartItemEditor cartEditor = new CartItemEditor();
    private NoticeDialog deleteDialog;

    private ArrayList<PayProduct> selectedProducts = new ArrayList<>();

    private String userId;

    /**
     * Does nothing; passed to presenter.setClickListener when the cart has items.
     */
    ValueCallback2<Integer> emptyCallback = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
        }
    };


    public static TabShopTrolleyFragment newInstance() {
        return new TabShopTrolleyFragment();
    }

    @Override
    protected Class<CartFragment> getPresenterClass() {
        return CartFragment.class;
    }

    @Override
    public void afterResume() {
        // Registration lasts only from afterResume to beforePause, so a CartInfoEvent posted while
        // paused is not delivered here.
        eventBus.registerSticky(this);
        //刷新购物车列表
        loadCartList();
    }


    @Override
    public void beforePause() {
        eventBus.unregister(this);
    }

    @Override
    public void itemCheckBoxClicked(int position, boolean state) {

        // Recomputes every seller's box: it is cleared if any of its products or its number item
        // is unchecked. A seller with no products follows its number item.
        for (int i = 0; i < sellerList.size(); i++) {
            // The inner loop sets the seller checked for each checked product and stops at the
            // first unchecked one, so the seller ends checked only if every product is checked.
            // For example, flags true, true, false give true, true, then false.
            ArrayList<CartItemProductInfo> productionList = sellerList.get(i).getProductItemList();
            if (productionList != null && !productionList.isEmpty()) {
                for (int k = 0; k < productionList.size(); k++) {
                    if (productionList.get(k).isChecked() == false) {
                        sellerList.get(i).setChecked(false);
                        break;
                    } else {
                        sellerList.get(i).setChecked(true);
                    }
                }
            }
            // A number item can only clear the seller box here. It sets it only when there are no
            // products to decide.
            CartItemNumberInfo number = sellerList.get(i).getNumberItemInfo();
            if (number != null) {
                if (number.isChecked() == false) {
                    sellerList.get(i).setChecked(false);
                } else if (productionList == null || productionList.isEmpty()) {
                    sellerList.get(i).setChecked(true);
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemDeleteHolderClicked(int position) {

        confirmDelete(position);

    }

    @Override
    public void itemNumChanged(int position, int newCount) {
        if (cartAdapter.getItem(position) instanceof CartItemProductInfo) {
            CartItemProductInfo cartItemProductInfo = (CartItemProductInfo) cartAdapter.getItem(position);
            // Both values must be stored before the request starts, because commitCount in the
            // success callback reads them. On failure refreshAdapter redraws the rows and the item
            // keeps its old count.
            cartEditor.setNewCount(newCount);
            cartEditor.setEditingItem(cartItemProductInfo);//暂存修改中的商品信息
            updateCartProduct(new PayProductInfo(userId, new PayProduct(cartItemProductInfo.getProductId(), newCount)));
        }

    }

    @Override
    public void itemSectionClicked(int position, boolean state) {
        // Running flat position of each seller's first row. Each seller takes its product count,
        // plus one for a number item, plus a section row and a blank row. Example: a seller with 2
        // products and a number item spans 5 rows, so the next seller starts at 5.
        int distance = 0;
        for (int index = 0; index < sellerList.size(); index++) {
            if (distance == position) {
                sellerList.get(index).setChecked(state);
                // Checks or unchecks every product and the number item of the matched seller
                // together with the seller itself.
                for (CartItemProductInfo productInfo : sellerList.get(index).getProductItemList()) {
                    productInfo.setChecked(state);
                }
                CartItemNumberInfo numberInfo = sellerList.get(index).getNumberItemInfo();
                if (numberInfo != null) {
                    numberInfo.setChecked(state);
                }
                break;
            }
            distance += sellerList.get(index).getProductItemList().size();
            if (sellerList.get(index).getNumberItemInfo() != null) {
                distance += 1;//加上号码项
            }
            distance += 1;//加上区域部分
            distance += 1;//加上空部分
        }
        cartAdapter.notifyDataSetChanged();

    }

    @Override
    public void itemSectionGoBuyClicked(int position) {
        // Cleared on each click, because an earlier click may have left a partial list after an
        // early return.
        selectedProducts.clear();
        CartSellerInfo sellerInfo = (CartSellerInfo) cartAdapter.getItem(position);
        for (CartItemProductInfo productInfo : sellerInfo.getProductItemList()) {
            if (productInfo.isChecked()) {
                // Status 0 is added for ordering. Statuses 1 and 2 show their message and abort
                // the whole checkout, and any other status aborts without a message, so no
                // activity is started.
                switch (productInfo.getStatus()) {
                    case 0:
                        PayProduct payProduct = new PayProduct(productInfo.getProductId(), productInfo.getCount());
                        selectedProducts.add(payProduct);
                        break;
                    case 1:
                        ToastUtils.showShortToast(getString(R.string.cart_product_nosell));
                        return;
                    case 2:
                        ToastUtils.showShortToast(getString(R.string.cart_product_noenough));
                        return;
                    default:
                        return;
                }
            }
        }
        if (sellerInfo.getNumberItemInfo() != null) {
            CartItemNumberInfo productInfo = sellerInfo.getNumberItemInfo();
            if (productInfo.isChecked()) {
                switch (productInfo.getStatus()) {
                    case 0:
                        // A number item is ordered by product id, number type and package id
                        // rather than by a count.
                        PayProduct payProduct = new PayProduct(productInfo.getProductId(), productInfo.getNumberType(), productInfo.getPackageId());
                        selectedProducts.add(payProduct);
                        break;
                    case 1:
                        ToastUtils.showShortToast(getString(R.string.cart_number_nosell));
                        return;
                    default:
                        return;
                }
            }
        }
        // Reached only when no checked item blocked checkout. It then either tells the user to
        // choose something or opens the order screen with the collected products.
        if (selectedProducts.isEmpty()) {
            ToastUtils.showLongToast(getActivity().getString(R.string.cart_choose_product));
        } else {
            Intent intent = new Intent(getActivity(), FirmOrderActivity.class);
            intent.putExtra("order_payment_type", SBDConstants.OrderPaymentType.kProduct);
            intent.putExtra("order_type", SBDConstants.OrderType.kCart);
            intent.putParcelableArrayListExtra("order_product_list", selectedProducts);
            startActivity(intent);
        }

    }

    @Override
    protected void onBindVu() {
        userId = UserSession.getInstance().getDisplayCvsId();
    }

    /**
     * Runs on the main thread for the event posted by loadCartList. The adapter is created once
     * and later fed new data through updateData. An empty cart only switches on the empty-state
     * view.
     */
    public void onEventMainThread(CartInfoEvent cartInfoEvent) {
        sellerListResult = cartInfoEvent.getResult();
        sellerList = sellerListResult.getCartSellerList();
        if (sellerList.isEmpty()) {
            presenter.showState(View.VISIBLE);
        } else {
            presenter.showState(View.GONE);
            if (cartAdapter == null) {
                cartAdapter = new CartItemAdapter(getActivity(), sellerList, this);
                cartAdapter.setItemListener(this);
                presenter.setAdapter(cartAdapter);
            } else {
                cartAdapter.updateData(sellerList);
                cartAdapter.notifyDataSetChanged();
            }
            presenter.setClickListener(emptyCallback);
        }
    }


    @Override
    public void onSlide(View sender, int status) {
        presenter.selectItemView(sender, status);
    }

    /**
     * Shared between UI handlers and network callbacks. newCount and editingItem are set by
     * itemNumChanged and used by commitCount, while position is set by confirmDelete and used by
     * removeEditingItem.
     */
    private class CartItemEditor {
        private int newCount;
        private CartItemProductInfo editingItem;

        private int position;

        /**
         * Called only after the server accepted the new quantity, so the local count changes only
         * on success.
         */
        public void commitCount() {
            editingItem.setCount(newCount);
            cartAdapter.notifyDataSetChanged();
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public void setEditingItem(CartItemProductInfo editingItem) {
            this.editingItem = editingItem;
        }

        public void refreshAdapter() {
            cartAdapter.notifyDataSetChanged();
        }

        public void setPosition(int position) {
            this.position = position;//暂存更改position
        }

        public void removeEditingItem() {
            //移除删除位置

            int distance = 0;

            int sellerIndex = 0;
            // After the loop, sellerIndex - 1 is the last seller whose block starts at or before
            // position. Example: seller 0 has 2 products and no number item, so it spans rows 0 to
            // 3. For position 5 both sellers start at or before 5, so sellerIndex ends as 2 and
            // seller 1 is chosen.
            for (int index = 0; index < sellerList.size(); index++) {
                if (distance <= position) {
                    sellerIndex = index + 1;
                    distance += sellerList.get(index).getProductItemList().size();
                    if (sellerList.get(index).getNumberItemInfo() != null) {
                        distance += 1;//加上号码项
                    }
                    distance += 1;//加上区域部分
                    distance += 1;//加上空部分
                }
            }
            if (cartAdapter.getItem(position) instanceof CartItemProductInfo) {
                // The row is taken out of the seller's own list and out of the adapter, so both
                // stay in step.
                sellerList.get(sellerIndex - 1).getProductItemList().remove((CartItemProductInfo) cartAdapter.getItem(position));
                cartAdapter.removeItem(position);//移除实际位置
            } else if (cartAdapter.getItem(position) instanceof CartItemNumberInfo) {
                sellerList.get(sellerIndex - 1).setNumberItemInfo(null);
                cartAdapter.removeItem(position);
            }

            // After the item's removal, the seller's first row sits at position - 1. Removing at
            // that index twice drops that row and the row that moves into its place.
            if (sellerList.get(sellerIndex - 1).getProductItemList().isEmpty() && sellerList.get(sellerIndex - 1).getNumberItemInfo() == null) {
                //如果该商家模块删除后，商家没有剩余的商品了，则把相应的模块一并去除
                cartAdapter.removeItem(position - 1);
                cartAdapter.removeItem(position - 1);
                sellerList.remove(sellerIndex - 1);
            }

            if (sellerList.isEmpty()) {
                presenter.showState(View.VISIBLE);
            } else {
                presenter.showState(View.GONE);
            }
            cartAdapter.notifyDataSetChanged();
        }

        public void refreshAdapterAfterRemove() {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner, non-static event carrying the cart list result. Its key is passed up to the payload
     * base class.
     */
    public class CartInfoEvent extends OrderPayloads.Payload {

        private CartSellerListResultInfo result;

        public CartInfoEvent(String key, CartSellerListResultInfo cartSellerList) {
            super(key);
            result = cartSellerList;
        }

        public CartSellerListResultInfo getResult() {
            return result;
        }
    }

    private void confirmDelete(final int position) {
        // On confirm, the delete request is sent by product id for either kind of item. The
        // position is stored so the success callback knows which row to remove.
        deleteDialog = new NoticeDialog(getActivity(), getActivity().getString(R.string.sure_delete_shoptrolley), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                if (cartAdapter.getItem(position) instanceof CartItemProductInfo) {
                    removeCartProduct(((CartItemProductInfo) cartAdapter.getItem(position)).getProductId());
                } else if (cartAdapter.getItem(position) instanceof CartItemNumberInfo) {
                    removeCartProduct(((CartItemNumberInfo) cartAdapter.getItem(position)).getProductId());
                }
                cartEditor.setPosition(position);
            }
        });
        deleteDialog.show();
    }

    private void updateCartProduct(PayProductInfo productInfo) {
        // A progress dialog stays up until one of the callbacks below dismisses it.
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        CartsellerInfoService.getInstance().updateCartWare(userId, productInfo, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj data) {
                handleUpdateResult(data);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
                cartEditor.refreshAdapter();
            }

            public void handleUpdateResult(BaseRespObj result) {
                cartEditor.commitCount();
                ProgressFragment.getInstance().dismiss();
            }

        });
    }

    private void removeCartProduct(String productID) {
        // Shows no progress dialog. On failure only the rows are redrawn, and nothing is removed.
        CartsellerInfoService.getInstance().deleteCartWare(userId, productID, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj data) {
                handleDeleteResult(data);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                cartEditor.refreshAdapterAfterRemove();
            }

            public void handleDeleteResult(BaseRespObj result) {
                // Uses the position stored by confirmDelete to drop the row locally.
                cartEditor.removeEditingItem();//删除实际位置
            }
        });
    }

    private void loadCartList() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        CartsellerInfoService.getInstance().getCartWareList(userId, new BaseNetService.NetServiceListener<CartSellerListResultInfo>() {
            @Override
            public void successListener(CartSellerListResultInfo data) {
                handleCartListResult(data);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }

            public void handleCartListResult(CartSellerListResultInfo cartInfo) {
                ProgressFragment.getInstance().dismiss();
                // The result is handed over through the event bus, not applied directly, so it
                // reaches onEventMainThread only while the fragment is registered.
                eventBus.post(new CartInfoEvent("cartSellerInfo", cartInfo));
            }
        });
    }


}
