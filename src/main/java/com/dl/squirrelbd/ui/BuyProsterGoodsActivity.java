/*
 * Hosts a single BuyProsterGoodsFragment for the product id passed in the launching intent,
 * copying that id into the fragment's arguments and taking the presenter's title from the intent's
 * "key_object" string.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterPresenter;
import com.dl.squirrelbd.ui.fragment.BuyProsterGoodsFragment;

public class BuyProsterGoodsActivity extends BasePresenterActivity<ProsterPresenter> {
    @Override
    protected void initView() {
        // A missing "key_id" extra yields -1, which is passed on to the fragment unchanged.
        int productid = getIntent().getIntExtra("key_id", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("key_id", productid);
        BuyProsterGoodsFragment fragment = BuyProsterGoodsFragment.newInstance();
        fragment.setArguments(bundle);

        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

        presenter.setOnBackListener(backCallback);
        presenter.setTitle(getIntent().getStringExtra("key_object"));
    }

    @Override
    protected Class<ProsterPresenter> getPresenterClass() {
        return ProsterPresenter.class;
    }


    /**
     * Handed to the presenter so that its back action behaves like the system back key.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            onBackPressed();
        }
    };
}
