/*
 * Confirms a successful poster activity application. onBindVu reads the entity id from the
 * "key_id" argument and installs clickListener. The show-order-status action opens MainActivity on
 * the order tab; any other action finishes the host activity with RESULT_OK, the id and "已参与".
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.ProsterApplyPresenter;

/**
 * 申请海报活动
 */
public class ProsterApplySuccessFragment extends BasePresenterFragment<ProsterApplyPresenter> {
  public static ProsterApplySuccessFragment newInstance() {
    ProsterApplySuccessFragment fragment = new ProsterApplySuccessFragment();
    return fragment;
  }

  private int entityId = -1;

  @Override
  protected Class<ProsterApplyPresenter> getPresenterClass() {
    return ProsterApplyPresenter.class;
  }

  @Override
  public void onBindVu() {
    // Bundle.getInt returns 0 when "key_id" is absent.
    entityId = getArguments().getInt("key_id");
    presenter.setActionListener(clickListener);
  }

  @Override
  protected void afterResume() {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The key argument is not read; the result carries the stored entity id and the text "已参与" for
   * the caller.
   */
  private void finishWithResult(Integer key) {
    Intent data = new Intent();
    data.putExtra("key_id", entityId);
    data.putExtra("key_object", "已参与");
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  ActionListener<Integer> clickListener = new ActionListener<Integer>() {
    @Override
    public void onAction(Integer key) {
      if (key == R.id.show_order_status) {// 跳转到订单列表
        Intent intent = new Intent(SquirrelBDApp.getAppContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This call replaces the flags set on the line before; NEW_TASK is required because the
        // activity is started from the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras choose the order tab and pass key_id 1 to MainActivity.
        intent.putExtra("luanch_radio_id", R.id.order_radio);
        intent.putExtra("key_id", 1);
        SquirrelBDApp.getAppContext().startActivity(intent);
      } else {// 返回
        finishWithResult(key);
      }
    }
  };
}
