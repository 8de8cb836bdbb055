/*
 * Loads and shows the detail of one rebate item. initView sets up the NaviBar, reads the "itemId"
 * intent extra, then requests the detail from RebateService while a ProgressFragment is shown.
 * Success puts a RebateDetailFragment into the container, and failure shows a toast and finishes.
 * The bar's button and a first back key press both close the activity.
 */
package com.dl.squirrelbd.ui;

import android.view.KeyEvent;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.RebateDetailInfo;
import com.dl.squirrelbd.bean.RebateDetailResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RebateService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.fragment.ProgressFragment;
import com.dl.squirrelbd.ui.fragment.RebateDetailFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;
import com.dl.squirrelbd.util.ToastUtils;

/**
 * 返利详情
 */
public class RebateDetailActivity extends BasePresenterActivity<NaviBar> {

    private static final String TAG = RebateDetailActivity.class.getSimpleName();

    // NaviBar观察者
    Callback<Integer> naviListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            closeActivity();
        }
    };
    /**
     * -1 means no id was supplied. readItemId must run before loadRebateDetail, which rejects this
     * value.
     */
    private int itemId = -1;

    private void readItemId() {
        itemId = getIntent().getIntExtra("itemId", -1);
    }

    /**
     * 加载获利详情
     */
    private void loadRebateDetail() {
        // A missing extra stops the screen with a RuntimeException before any request is sent.
        if (itemId == -1) {
            throw new RuntimeException("itemId 不能为空");
        }
        // The progress dialog is dismissed on the error path and in onDetailLoaded on the success
        // path.
        ProgressFragment.getInstance().show(getSupportFragmentManager(), TAG);
        RebateService.getInstance().getRebateDetail(itemId, new BaseNetService.NetServiceListener() {
            @Override
            public void errorListener(RespError volleyError) {
                ToastUtils.showShortToast("获取返利详情失败");
                volleyError.printStackTrace();
                ProgressFragment.getInstance().dismiss();
                // On failure the activity closes instead of leaving an empty container.
                finish();
            }

            @Override
            public void successListener(Object t) {
                // The result is cast without a check, so the service must deliver a
                // RebateDetailResultInfo here.
                RebateDetailResultInfo rebateDetailResultInfo = (RebateDetailResultInfo) t;
                onDetailLoaded(rebateDetailResultInfo);
            }

            /**
             * 返回详情数据
             */
            void onDetailLoaded(RebateDetailResultInfo rebateDetailResultInfo) {
                ProgressFragment.getInstance().dismiss();
                RebateDetailInfo rebateDetailInfo = rebateDetailResultInfo.getRebateDetail();
                // The id read from the intent is copied onto the detail object, so the fragment
                // gets it with the server's data.
                rebateDetailInfo.setItemId(itemId);
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), RebateDetailFragment.newInstance(rebateDetailInfo)).commit();
            }
        });
    }


    private void closeActivity() {
        finish();
    }

    @Override
    protected void initView() {
        handleBackPressed();
        presenter.setListener(naviListener);
        presenter.setTitle(getResources().getString(R.string.rebate_detail_title));
        // The intent is read only after the bar is set up, and right before loading, which depends
        // on the field it sets.
        readItemId();
        loadRebateDetail();
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }


    @Override
    public boolean handleBackPressed() {
        return true;
    }

    /**
     * Consumes every back key; other keys get the default handling. Only a first back press
     * (repeat count 0) closes the screen; repeats from a held key do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
