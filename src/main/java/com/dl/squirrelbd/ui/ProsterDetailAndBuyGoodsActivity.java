/*
 * Runs a multi-step flow for one product. It first shows ProsterDetailFragment, then swaps in an
 * order fragment or a success fragment on bus events, pushing each one onto the back stack. The
 * product id read in initView is reused for every later fragment. An address picked elsewhere
 * comes back through onActivityResult into the order fragment. A "status2" event makes the back
 * action finish with a result that reports participation to the caller.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.ui.event.EventMessages;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.FirmProsterOrderFragment;
import com.dl.squirrelbd.ui.fragment.ProsterApplySuccessFragment;
import com.dl.squirrelbd.ui.fragment.ProsterDetailFragment;
import com.dl.squirrelbd.util.ToastUtils;

public class ProsterDetailAndBuyGoodsActivity extends BasePresenterActivity<ProsterPresenter> {


    /**
     * Overwritten in initView from the intent; later fragments and the result intent read it from
     * here.
     */
    private int productId = -1;
    /**
     * Only the value 2, set by a "status2" event, changes back handling, and nothing in this class
     * resets it.
     */
    private int status = -1;


    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            // With status 2 both branches set the same RESULT_OK intent and finish, whether or not
            // a fragment could be popped. Otherwise an empty stack finishes and a non-empty one
            // pops.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                if (status == 2) {
                    // Report participation back to the caller
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("key_id", productId);
                    resultIntent.putExtra("key_object", "已参与");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    finish();
                }
            } else {
                if (status == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("key_id", productId);
                    resultIntent.putExtra("key_object", "已参与");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    onBackPressed();
                }
            }

        }
    };

    @Override
    protected void registerEvents() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEvents() {
        eventBus.unregister(this);
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // -11 marks a missing id extra
        productId = intent.getIntExtra("key_id", -11);
        if (productId == -11) {
            ToastUtils.showLongToast("数据传递错误");
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", productId);
            // The same label feeds the fragment's arguments and the presenter title below.
            bundle.putString("key_object", intent.getStringExtra("key_object"));
            ProsterDetailFragment fragment = ProsterDetailFragment.newInstance();
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
            presenter.setOnBackListener(backCallback);
            presenter.setTitle(intent.getStringExtra("key_object"));
        }

    }


    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }


    /**
     * Assigned when an "ApplyProster" event builds the order fragment; onActivityResult writes the
     * chosen address into this instance.
     */
    private FirmProsterOrderFragment firmOrderFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 marks the address pick; a result that carries no data is ignored.
        if (data != null && requestCode == 100) {
            AddressInfo addressInfo = data.getParcelableExtra("addressInfo");
            firmOrderFragment.setResultAddressValue(addressInfo);
        }
    }

    public void onEventMainThread(EventMessages.BusEvent event) {
        if ("ApplyProster".equals(event.getType()) && event.getData() != null) {
            // The apply id is parsed from the data's text, so an Integer 7 or the string "7" gives
            // 7. It reaches the order fragment as "key_object" next to the product id.
            int applyId = Integer.parseInt(String.valueOf(event.getData()));
            firmOrderFragment = FirmProsterOrderFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", productId);
            bundle.putInt("key_object", applyId);
            firmOrderFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), firmOrderFragment).addToBackStack(FirmProsterOrderFragment.class.getName()).commit();
        } else if ("ApplySuccess".equals(event.getType())) {
            ProsterApplySuccessFragment fragment = ProsterApplySuccessFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", productId);
            fragment.setArguments(bundle);
            // Like the order fragment, the success fragment goes on the back stack, so back
            // presses pop one screen at a time unless status is 2.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).addToBackStack(ProsterApplySuccessFragment.class.getName()).commit();
            presenter.refresh();
        } else if ("Activityfinish".equals(event.getType())) {
            // Routed through onBackPressed, so a fragment on the back stack is popped before the
            // activity itself closes.
            onBackPressed();
        } else if ("status2".equals(event.getType())) {
            status = 2;
        }
    }


}
