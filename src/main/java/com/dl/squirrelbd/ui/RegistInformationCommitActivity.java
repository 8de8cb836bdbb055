/*
 * Shows the authentication information commit form for one promotion. The "key_id" intent extra is
 * passed to RegistInformationCommitFragment as arguments, and the NaviBar button finishes.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.fragment.RegistInformationCommitFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

public class RegistInformationCommitActivity extends BasePresenterActivity<NaviBar> {

	RegistInformationCommitFragment commitFragment = null;
	
	// NaviBar观察者
	Callback<Integer> naviListener = new Callback<Integer>() {
	    @Override
	    public void accept(Integer integer) {
	            finish();
	    }
	};
	
	@Override
	protected void initView() {
		presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.my_promotion_authentication_information));
        int promotionId = getIntent().getIntExtra("key_id", -1);
        // A missing id shows an argument-error toast and returns, leaving the titled bar with an
        // empty container while the activity stays open.
        if (promotionId == -1) {
            ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.args_error));
            return;
        }
        Bundle args = new Bundle();
        args.putInt("key_id", promotionId);
		// An existing fragment is reused and receives the new arguments each time.
		if (null == commitFragment) commitFragment = RegistInformationCommitFragment.newInstance();
		commitFragment.setArguments(args);
		fragmentManager.beginTransaction().replace(presenter.getContainerId(), commitFragment).commit();
	}

	@Override
	protected Class<NaviBar> getPresenterClass() {
		return NaviBar.class;
	}

}
