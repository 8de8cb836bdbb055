/*
 * Shows the game recharge screen by binding GameRechargeView; it adds no behavior of its own.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.ui.views.GameRechargeView;

public class GameRechargeFragment extends BasePresenterFragment<GameRechargeView> {

    public static GameRechargeFragment newInstance() {
        GameRechargeFragment fragment = new GameRechargeFragment();
        return fragment;
    }

    @Override
    protected Class<GameRechargeView> getPresenterClass() {
        return GameRechargeView.class;
    }
}
