/*
 * Chooses and shows one order-detail fragment based on the OrderDetailType passed in the launching
 * intent. initView reads that type and pulls the matching parcelable and list extras. It packs
 * them into the fragment's arguments, replaces the presenter's container and sets the title. When
 * request code 4 returns with an intent, onActivityResult rebuilds the seller detail screen from
 * the returned data. The back button always finishes the activity, and no transaction here is
 * added to the back stack.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BroadbandApplyInfo;
import com.dl.squirrelbd.bean.BusinessCustomerApplyInfo;
import com.dl.squirrelbd.bean.CvsOrderInfo;
import com.dl.squirrelbd.bean.SellerOrderInfo;
import com.dl.squirrelbd.ui.fragment.OrderBroadbandDetailFragment;
import com.dl.squirrelbd.ui.fragment.OrderBusinessCustomerDetailFragment;
import com.dl.squirrelbd.ui.fragment.OrderCvsDetailFragment;
import com.dl.squirrelbd.ui.fragment.OrderReturnGoodsFragment;
import com.dl.squirrelbd.ui.fragment.OrderSellerDetailFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

import java.util.ArrayList;

public class OrderDetailActivity extends BasePresenterActivity<NaviBar> {
    //返回按钮事件
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            finish();
        }
    };

    @Override
    protected void initView() {

        // A missing value, or ORDER_USEREVENT, matches none of the branches below, so no fragment
        // or title is set; only the back listener is installed.
        OrderDetailType orderDetailType = (OrderDetailType) getIntent().getSerializableExtra("order_detail_key");
        if(orderDetailType == OrderDetailType.ORDER_SELLEREVENT){
            SellerOrderInfo sellerOrderInfo = getIntent().getParcelableExtra("sellerOrderInfo");
            // The item list travels as a separate serializable extra and is attached to the order
            // here, so the fragment receives the order and its items in one parcelable.
            ArrayList sellerOrderInfoItems = (ArrayList) getIntent().getSerializableExtra("sellerOrderInfoItemList");
            sellerOrderInfo.setProductItemList(sellerOrderInfoItems);

            OrderSellerDetailFragment sellerDetailFragment = new OrderSellerDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("sellerOrderInfo", sellerOrderInfo);

            sellerDetailFragment.setArguments(bundle);

            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), sellerDetailFragment)
                .commit();

            presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
        }else if(orderDetailType == OrderDetailType.ORDER_CVSEVENT){
            CvsOrderInfo  cvsOrderInfo = getIntent().getParcelableExtra("cvsOrderInfo");

            // The CVS branch follows the seller pattern: the item list is set on the order before
            // it is passed on.
            ArrayList cvsSellerOrderInfoItems = (ArrayList) getIntent().getSerializableExtra("cvsOrderInfoItemList");
            cvsOrderInfo.setItemList(cvsSellerOrderInfoItems);

            OrderCvsDetailFragment cvsDetailFragment = new OrderCvsDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("cvsOrderInfo", cvsOrderInfo);
            cvsDetailFragment.setArguments(bundle);

            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), cvsDetailFragment)
                .commit();

            presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
        }else if(orderDetailType == OrderDetailType.ORDER_RETURN_GOODS){
            // Unlike the seller branch, this branch does not merge the item list into the order.
            // The list is forwarded as its own argument, together with the order and product ids.
            String order_id = getIntent().getStringExtra("order_return_order_id");
            String order_product_id = getIntent().getStringExtra("order_return_product_id");
            SellerOrderInfo sellerOrderInfo = getIntent().getParcelableExtra("sellerOrderInfo");
            ArrayList sellerOrderInfoItems = (ArrayList) getIntent().getSerializableExtra("sellerOrderInfoItemList");

            OrderReturnGoodsFragment returnGoodsFragment = new OrderReturnGoodsFragment();

            Bundle bundle = new Bundle();
            bundle.putString("order_return_order_id", order_id);
            bundle.putString("order_return_product_id", order_product_id);
            bundle.putParcelable("sellerOrderInfo", sellerOrderInfo);
            bundle.putSerializable("sellerOrderInfoItemList", sellerOrderInfoItems);

            returnGoodsFragment.setArguments(bundle);

            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), returnGoodsFragment)
                .commit();

            presenter.setTitle(getResources().getString(R.string.return_goods_apply));
        }else if (orderDetailType == OrderDetailType.ORDER_BROADBAND) {
            // Broadband and business-customer orders carry no item list; their single parcelable
            // is forwarded unchanged.
            BroadbandApplyInfo broadbandOrder=getIntent().getParcelableExtra("broadbandOrderInfo");
            OrderBroadbandDetailFragment broadDetailFragment = new OrderBroadbandDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("broadbandOrderInfo", broadbandOrder);
            broadDetailFragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), broadDetailFragment)
                .commit();

            presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
        } else if (orderDetailType == OrderDetailType.ORDER_BUSINESS_CUSTOMER){
            BusinessCustomerApplyInfo businessCustomerOrder=getIntent().getParcelableExtra("businesscustomerOrderInfo");

            OrderBusinessCustomerDetailFragment osinessCustomerDetailFragment = new OrderBusinessCustomerDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("businesscustomerOrderInfo", businessCustomerOrder);
            osinessCustomerDetailFragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), osinessCustomerDetailFragment)
                .commit();

            // Business-customer orders use a different title string from the other detail
            // branches.
            presenter.setTitle(getResources().getString(R.string.order_detail_title));
        }

        presenter.setListener(backListener);
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; nothing below runs when data is null.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            // 4: returning from the return-goods application
            if (requestCode == 4) {
                // Rebuilds the seller detail screen from the returned order and items. It replaces
                // whatever fragment is in the container, such as the return-goods form.
                SellerOrderInfo sellerOrderInfo = data.getParcelableExtra("sellerOrderInfo");
                ArrayList sellerOrderInfoItems = (ArrayList) data.getSerializableExtra("sellerOrderInfoItemList");
                sellerOrderInfo.setProductItemList(sellerOrderInfoItems);

                OrderSellerDetailFragment sellerDetailFragment = new OrderSellerDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putParcelable("sellerOrderInfo", sellerOrderInfo);

                sellerDetailFragment.setArguments(bundle);

                fragmentManager.beginTransaction()
                    .replace(presenter.getContainerId(), sellerDetailFragment)
                    .commit();

                presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
            }
        }
    }

    /**
     * Passed through the order_detail_key extra as a serializable value.
     */
    public enum OrderDetailType {
        ORDER_SELLEREVENT,
        ORDER_CVSEVENT,
        ORDER_USEREVENT,
        ORDER_RETURN_GOODS,
        ORDER_BROADBAND,
        ORDER_BUSINESS_CUSTOMER
    }
}
