/*
 * Handles a phone data top-up. Three parallel lists hold the labels, price texts and enabled flags
 * that FlowChargeAdapter reads by index. They start as twelve fixed sizes, all disabled.
 * queryFlowList checks the number and replaces them with the server's products, and
 * resetFlowSelection puts the defaults back. clickListener routes each presenter action to a
 * query, a reset (-99), hiding the keyboard or payment; any other key counts as a list index to
 * select. Entries become enabled only when a query succeeds, so a selected index always points
 * into the latest flowInfos.
 */
package com.dl.squirrelbd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.FlowInfo;
import com.dl.squirrelbd.bean.FlowInfoResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.FlowService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.OtherPaymentActivity;
import com.dl.squirrelbd.ui.adapter.FlowChargeAdapter;
import com.dl.squirrelbd.ui.presenter.ActionListener;
import com.dl.squirrelbd.ui.presenter.PhoneFlowChargesPresenter;
import com.dl.squirrelbd.util.HtmlUtil;
import com.dl.squirrelbd.util.ToastUtils;
import com.dl.squirrelbd.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机流量充值
 */
public class PhoneFlowChargesFragment extends BasePresenterFragment<PhoneFlowChargesPresenter> {
  public static PhoneFlowChargesFragment newInstance() {
    PhoneFlowChargesFragment chargesFragment = new PhoneFlowChargesFragment();
    return chargesFragment;
  }

  /**
   * Products from the last successful query; null until a query returns a list.
   */
  private List<FlowInfo> flowInfos;// 流量商品数据

  private FlowChargeAdapter flowAdapter;

  /**
   * The labels, values and enabled lists keep the same length and order. They are cleared and
   * refilled, never reassigned, because the adapter holds these same list objects.
   */
  private List<String> flowLabels = new ArrayList<>();

  private List<String> flowValues = new ArrayList<>();

  private List<Boolean> flowEnabled = new ArrayList<>();

  /**
   * -1 means nothing is selected, and goToPayment refuses to continue in that state.
   */
  private int selectedIndex = -1;

  /**
   * 流量数据模拟
   */
  private void populateFlowData() {
    // Twelve placeholder sizes, each with an empty price and disabled, shown before any number is
    // queried.
    flowLabels.add("5MB");
    flowLabels.add("10MB");
    flowLabels.add("30MB");
    flowLabels.add("50MB");
    flowLabels.add("70MB");
    flowLabels.add("100MB");
    flowLabels.add("150MB");
    flowLabels.add("200MB");
    flowLabels.add("500MB");
    flowLabels.add("700MB");
    flowLabels.add("1GB");
    flowLabels.add("2GB");

    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");

    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
  }

  /**
   * 重置流量列表选择状态
   */
  private void resetFlowSelection() {
    // 流量数据模拟
    flowLabels.clear();
    // Restores the same twelve disabled defaults that populateFlowData builds.
    flowLabels.add("5MB");
    flowLabels.add("10MB");
    flowLabels.add("30MB");
    flowLabels.add("50MB");
    flowLabels.add("70MB");
    flowLabels.add("100MB");
    flowLabels.add("150MB");
    flowLabels.add("200MB");
    flowLabels.add("500MB");
    flowLabels.add("700MB");
    flowLabels.add("1GB");
    flowLabels.add("2GB");

    flowValues.clear();
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");
    flowValues.add("");

    flowEnabled.clear();
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);
    flowEnabled.add(false);

    selectedIndex = -1;
    // The adapter and presenter are touched only once a presenter exists, because flowAdapter is
    // created in onBindVu.
    if (presenter != null) {
      flowAdapter.setSelectedIndex(selectedIndex);
      flowAdapter.notifyDataSetChanged();
      presenter.setRechargeEnabled(false);
      presenter.setOperatorVisible(false, "");
    }
  }

  /**
   * 开始手机充值
   */
  private void goToPayment() {

    // Checks run in a fixed order: empty number, then number format, then selection. Only the
    // first failing check shows its toast.
    if (TextUtils.isEmpty(presenter.getPhoneNumber())) {
      ToastUtils.showShortToast(getString(R.string.phone_number_null_notice));
    } else if (!CommonUtils.isPhoneNumber(presenter.getPhoneNumber())) {
      ToastUtils.showShortToast(getString(R.string.phone_number_error));
    } else if (selectedIndex == -1) {
      ToastUtils.showShortToast(getString(R.string.choose_flow_amount));
    } else {
      FlowInfo flowInfo = new FlowInfo();
      flowInfo.setPhoneNumber(presenter.getPhoneNumber());
      // The product id is taken from the server product's facevalue, while facevalue carries the
      // formatted label and trafficvalue carries the price text with "元", all at the same index.
      flowInfo.setTrafficprodid(flowInfos.get(selectedIndex).getFacevalue());
      flowInfo.setFacevalue(flowLabels.get(selectedIndex));
      flowInfo.setTrafficvalue(flowValues.get(selectedIndex));
      Intent payChargeIntent = new Intent(getActivity(), OtherPaymentActivity.class);
      payChargeIntent.putExtra("payParam", flowInfo);
      payChargeIntent.putExtra("payKey", OtherPaymentActivity.ShowLayout.PHONEFLOW);
      this.startActivity(payChargeIntent);
    }
  }

  /**
   * 查询流量列表
   */
  private void queryFlowList() {
    if (TextUtils.isEmpty(presenter.getPhoneNumber())) {
      ToastUtils.showShortToast(getString(R.string.phone_number_null_notice));
    } else if (!CommonUtils.isPhoneNumber(presenter.getPhoneNumber())) {
      ToastUtils.showShortToast(getString(R.string.phone_number_error));
    } else {
      // The progress dialog is dismissed in both the success and the error callback.
      ProgressFragment.getInstance().show(getFragmentManager(), null);
      FlowService.getInstance().getFlowList(presenter.getPhoneNumber(), new BaseNetService.NetServiceListener<FlowInfoResultInfo>() {

        @Override
        public void successListener(FlowInfoResultInfo resp) {
          ProgressFragment.getInstance().dismiss();
          flowInfos = resp.getFlowInfoList();
          if (flowInfos != null) {
            if (flowLabels != null && flowValues != null && flowEnabled != null) {
              flowLabels.clear();
              flowValues.clear();
              flowEnabled.clear();

              boolean isSupport = false;
              for (FlowInfo flow : flowInfos) {
                // facevalue is parsed as an integer and formatted by HtmlUtil; a non-numeric value
                // throws NumberFormatException.
                flowLabels.add(HtmlUtil.formatFlowSize(Integer.parseInt(flow.getFacevalue())));//转换M/G单位
                // A traffic value of "0" marks the product unavailable with an empty price; any
                // other value enables it, for example "10" shows as "10元".
                if ("0".equals(flow.getTrafficvalue())) {
                  flowEnabled.add(false);
                  flowValues.add("");
                } else {
                  isSupport = true;
                  flowEnabled.add(true);
                  flowValues.add(flow.getTrafficvalue() + "元");
                }
              }
              flowAdapter.notifyDataSetChanged();
              // Recharge is enabled only if at least one product is available; otherwise the lists
              // still show, all disabled, and a not-supported toast appears.
              if (isSupport) {
                if (presenter != null) {
                  presenter.setRechargeEnabled(true);
                  presenter.setOperatorVisible(true, resp.getMobileOperators());
                  CommonUtils.hideKeyboard(presenter.getInputView());
                }
              } else {
                ToastUtils.showShortToast("暂不支持该号码的充值！");
              }
            }
          } else {
            ToastUtils.showShortToast("返回值列表没有流量信息，请重试！");
          }
        }

        @Override
        public void errorListener(RespError error) {
          ProgressFragment.getInstance().dismiss();
          ToastUtils.showShortToast(error.getMessage());
        }
      });
    }
  }

  @Override
  protected void onBindVu() {
    populateFlowData();

    flowAdapter = new FlowChargeAdapter(flowLabels, flowValues, flowEnabled);
    presenter.setAdapter(flowAdapter);
    //设置监听
    presenter.setActionListener(clickListener);
  }

  @Override
  protected Class<PhoneFlowChargesPresenter> getPresenterClass() {
    return PhoneFlowChargesPresenter.class;
  }

  ActionListener<Integer> clickListener = new ActionListener<Integer>() {
    @Override
    public void onAction(Integer key) {
      // Keys are compared first against view ids, with -99 used as the reset signal.
      if (key == R.id.immediate_recharge_button) {
        goToPayment();
      } else if (key == R.id.charges_main_layout) {// 点击空白位置影藏软件盘
        CommonUtils.hideKeyboard(presenter.getInputView());
      } else if (key == R.id.phone_charges_edittext) {// 查询流量列表
        queryFlowList();
      } else if (key == -99) {//清空流量列表
        resetFlowSelection();
      } else {// 选择流量
        if (presenter != null) {
          CommonUtils.hideKeyboard(presenter.getInputView());
        }
        // Any other key is used as an index into flowEnabled; disabled entries are ignored, so a
        // selection can only land on a priced product.
        boolean enable = flowEnabled.get(key);
        if (enable) {
          flowAdapter.setSelectedIndex(key);
          selectedIndex = key;
          flowAdapter.notifyDataSetChanged();
        }
      }
    }
  };
}
