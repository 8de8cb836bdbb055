/*
 * Opens the detail screen for one JD ware by passing the intent's "ware_id" extra to a
 * JDProductDetailFragment in the presenter's container.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.presenter.JdPresenter;
import com.dl.squirrelbd.ui.fragment.JDProductDetailFragment;
import com.dl.squirrelbd.util.ToastUtils;

public class JDProductDetailActivity extends BasePresenterActivity<JdPresenter> {
    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        int wareId = getIntent().getIntExtra("ware_id", -1);
        // -1 is the default returned when "ware_id" is absent; in that case a short toast is shown
        // and no fragment is added.
        if (wareId == -1) {
            ToastUtils.showShortToast("数据错误");
            return;
        }
        bundle.putInt("ware_id", wareId);
        JDProductDetailFragment fragment = JDProductDetailFragment.newInstance();
        fragment.setArguments(bundle);

        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<JdPresenter> getPresenterClass() {
        return JdPresenter.class;
    }
}
