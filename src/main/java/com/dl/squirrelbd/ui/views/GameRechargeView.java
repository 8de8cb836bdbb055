/*
 * Inflates the static game-recharge layout, with no widgets bound and no listeners attached;
 * getView() returns null until inflate() runs.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;

public class GameRechargeView implements PageView {

    View view = null;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_game_recharge, container, false);
    }
}
