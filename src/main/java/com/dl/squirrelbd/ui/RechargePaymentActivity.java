/*
 * Hosts the recharge and payment screen, starting with phone charges in the container. Three radio
 * ids in RechargePaymentView switch the container between phone charge, life payment and game
 * recharge fragments. Each switch builds a new fragment and replaces the current one without
 * adding to the back stack.
 */
package com.dl.squirrelbd.ui;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.BasePresenterFragment;
import com.dl.squirrelbd.ui.fragment.GameRechargeFragment;
import com.dl.squirrelbd.ui.fragment.LifePaymentFragment;
import com.dl.squirrelbd.ui.fragment.PhoneChargesFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.RechargePaymentView;

public class RechargePaymentActivity extends BasePresenterActivity<RechargePaymentView> {

    /**
     * The left button finishes; the three radio ids swap the content fragment; any other id
     * finishes only when the back stack is empty.
     */
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if (integer == R.id.recharge_left_button) finish();
            else if (integer == R.id.phone_charges_radio || integer == R.id.life_payment_radio
                    || integer == R.id.game_recharge_radio) {
                showFragment(integer);
            } else {
                if (fragmentManager.getBackStackEntryCount() == 0) finish();
            }
        }
    };

    @Override
    protected void initView() {
        // This view takes its listener through setCallback, unlike the NaviBar screens'
        // setListener.
        presenter.setCallback(naviListener);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), PhoneChargesFragment.newInstance()).commit();
        presenter.setTitle(getString(R.string.recharge_payment));
    }

    @Override
    protected Class<RechargePaymentView> getPresenterClass() {
        return RechargePaymentView.class;
    }

    /**
     * Maps a radio id to a new fragment instance. An unknown id leaves the fragment null and
     * nothing is replaced; the left button id never reaches here because accept handles it first.
     */
    private void showFragment(int type) {
        BasePresenterFragment fragment = null;
        switch (type) {
            case R.id.phone_charges_radio:
                fragment = PhoneChargesFragment.newInstance();
                break;
            case R.id.life_payment_radio:
                fragment = LifePaymentFragment.newInstance();
                break;
            case R.id.game_recharge_radio:
                fragment = GameRechargeFragment.newInstance();
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        }
    }
}
