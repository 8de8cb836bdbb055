/*
 * Shows the wallet page, whose view sets up its tab pager with this fragment's manager once bound.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.ui.views.WalletPage;

public class WalletFragment extends BasePresenterFragment<WalletPage> {
    private final static String TAG = WalletFragment.class.getName();

	public static WalletFragment newInstance() {
		return new WalletFragment();
	}
	@Override protected Class<WalletPage> getPresenterClass() { return WalletPage.class; }

	int pageIndex = 0;
	boolean loading = false;

	@Override
	protected void onBindVu() {
		super.onBindVu();
		// getFragmentManager is the manager this fragment itself belongs to, not its child
		// manager.
		if (presenter != null)
			presenter.setupPager(getFragmentManager());
	}
}
