/*
 * Shows a web page in WebURLViewFragment under a NaviBar, with the URL from the "ware_url" extra
 * and the title from "ware_title". The bar's callback goes back whatever type value it receives.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;

import com.dl.squirrelbd.ui.fragment.WebURLViewFragment;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.ui.views.ValueCallback2;

/**
 * ClassName: WebviewActivity
 * Description: webview Activity
 */
public class WebviewActivity extends BasePresenterActivity<NaviBar> {

	ValueCallback2<Integer> resultCallback = new ValueCallback2<Integer>() {

		@Override
		public void accept(Integer type) {
			WebviewActivity.this.onBackPressed();
		}
	};

	@Override
	protected void initView() {
		Intent intent = getIntent();
		WebURLViewFragment fragement= WebURLViewFragment.newInstance();
		// getStringExtra returns null when the extra is absent, so setUrl can receive null.
		fragement.setUrl(intent.getStringExtra("ware_url"));
		fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragement ).commit();
		presenter.setListener(resultCallback);
		presenter.setTitle(intent.getStringExtra("ware_title"));
	}

	@Override
	protected Class<NaviBar> getPresenterClass() {
		return NaviBar.class;
	}
}
