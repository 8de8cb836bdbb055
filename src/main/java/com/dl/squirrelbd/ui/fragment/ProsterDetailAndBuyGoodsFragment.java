/*
 * Loads a poster product's detail and sets up its pages. onBindVu reads the detail id from
 * arguments and calls loadDetail, which shows a progress dialog and asks PromotionService for the
 * detail. On success the presenter builds its pages with the fragment manager. onSaveInstanceState
 * clears the presenter's pages and removes its page fragments in one transaction.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dl.squirrelbd.bean.PromotionDataDetaiListResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.presenter.MyPromotionNewPresenter;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.List;

/**
 * 海报产品详情与下单界面
 */
public class ProsterDetailAndBuyGoodsFragment extends BasePresenterFragment<MyPromotionNewPresenter> {
  public static ProsterDetailAndBuyGoodsFragment newInstance() {
    ProsterDetailAndBuyGoodsFragment fragment = new ProsterDetailAndBuyGoodsFragment();
    return fragment;
  }

  /**
   * -1 until onBindVu reads the "key_id" argument.
   */
  private int detailId = -1;

  @Override
  protected Class<MyPromotionNewPresenter> getPresenterClass() {
    return MyPromotionNewPresenter.class;
  }

  /**
   * 活动详情
   */
  private void loadDetail() {
    ProgressFragment.getInstance().show(getFragmentManager(), null);
    // The first argument is fixed at 0, and the request is keyed only by detailId.
    PromotionService.getInstance().getPromotionDataDetailList(0, detailId, new BaseNetService.NetServiceListener<PromotionDataDetaiListResultInfo>() {

      @Override
      public void successListener(PromotionDataDetaiListResultInfo promotionDataDetaiListResultInfo) {
        ProgressFragment.getInstance().dismiss();
        if (presenter != null) {
          // The response object is not passed on; the presenter builds its pages from the fragment
          // manager alone.
          presenter.setupPages(getFragmentManager());
        }
      }

      @Override
      public void errorListener(RespError error) {
        ProgressFragment.getInstance().dismiss();
        ToastUtils.showShortToast(error.getMessage());
      }
    });
  }

  @Override
  protected void onBindVu() {
    super.onBindVu();
    detailId = getArguments().getInt("key_id");
    loadDetail();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (presenter != null) {
      // Pages are cleared in the presenter before their fragments are removed from the fragment
      // manager.
      presenter.clearPages();
    }
    // The catch block does nothing, so any exception while removing pages is ignored and state
    // saving goes on.
    try {
      //当前Fragment的FragmentManager
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      //获取FragmentManager中已存在的Fragments
      List<Fragment> list = presenter.getPages();
      if (list != null) {
        for (Fragment fragment : list) {
          if (fragment != null) {
            transaction.remove(fragment);
          }
        }
        // A single commit removes every non-null page; nothing is committed when the presenter
        // returns no list.
        transaction.commit();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
