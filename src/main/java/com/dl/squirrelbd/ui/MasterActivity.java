/*
 * Manages the receipt address list: MasterFragment fills the container, and string-keyed order
 * payloads on the bus tell the activity how to update it. MasterModify pushes an edit fragment
 * onto the back stack, and Master writes the edited address into the list and pops back.
 * MasterList, MasterDelete and MasterDefault update the list fragment directly. MasterBreak
 * returns the chosen address to the caller with result code 100 in the addressInfo extra and
 * finishes. The bar's back callback finishes or pops, depending on the back stack.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.fragment.MasterFragment;
import com.dl.squirrelbd.ui.fragment.MasterModifyFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

import java.util.List;

public class MasterActivity extends BasePresenterActivity<NaviBar> {

    private static final String TAG = MasterActivity.class.getSimpleName();

    private MasterFragment masterFragment;

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }

    /**
     * Each key casts the payload data to the type it implies, so data of another type throws
     * ClassCastException. Every key except MasterModify uses masterFragment, which initView sets.
     */
    public void onEventMainThread(OrderPayloads.Payload payload) {
        if ("MasterModify".equals(payload.getKey())) {
            MasterModifyFragment modifyFragment = MasterModifyFragment.newInstance();
            modifyFragment.setAddressInfo((AddressInfo) payload.getData());
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), modifyFragment).addToBackStack(MasterModifyFragment.class.getName()).commit();
        } else if ("Master".equals(payload.getKey())) {
            masterFragment.setAddressInfo((AddressInfo) payload.getData());

            // Pops the edit fragment that MasterModify pushed, returning to the list that was just
            // updated.
            onBackPressed();
        } else if ("MasterList".equals(payload.getKey())) {
            // Unchecked cast; the element type is not verified here.
            List<AddressInfo> addressList = (List<AddressInfo>) payload.getData();
            masterFragment.setAddressList(addressList);
        } else if ("MasterDelete".equals(payload.getKey())) {
            AddressInfo delInfo = (AddressInfo) payload.getData();
            masterFragment.deleteAddressInfo(delInfo);
        } else if ("MasterDefault".equals(payload.getKey())) {
            AddressInfo addressInfo = (AddressInfo) payload.getData();
            masterFragment.setAddressInfo(addressInfo);
        } else if ("MasterBreak".equals(payload.getKey())) {
            AddressInfo useInfo = (AddressInfo) payload.getData();
            Intent intent = new Intent();
            intent.putExtra("addressInfo", useInfo);
            // FirmOrderActivity reads the address from this addressInfo extra when the result
            // arrives.
            MasterActivity.this.setResult(100, intent);
            finish();
        }
    }

    ValueCallback2<Integer> finishListener = new ValueCallback2<Integer>() {

        @Override
        public void accept(Integer elem) {
            // An empty back stack means the list alone is showing, so the screen closes;
            // otherwise the edit screen is popped.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    @Override
    protected void initView() {

        // A new list fragment is built on each initView and kept in the field that the payload
        // handlers use.
        masterFragment = MasterFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), masterFragment).commit();

        presenter.setListener(finishListener);
        presenter.setTitle(getResources().getString(R.string.me_receipt_text));
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

}
