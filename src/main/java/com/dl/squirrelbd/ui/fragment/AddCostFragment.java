package com.dl.squirrelbd.ui.fragment;

import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BankOrder;
import com.dl.squirrelbd.bean.BankOrderListResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.RechargeService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.ui.adapter.BankOrderAdapter;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.event.OrderPayloads;
import com.dl.squirrelbd.ui.views.AddCostView;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the add-cost screen: the shop's bank-transfer top-up applications, 20 a page,
 * the next page loading when the list is scrolled to its end. The apply button asks how to add
 * funds; the key of the choice ("cash" for a bank transfer, "other" for paying online) is posted
 * for AddCostActivity, which opens the matching page.
 */
public class AddCostFragment extends BasePresenterFragment<AddCostView> {

    private BankOrderAdapter adapter;
    private int page = 0;
    private boolean loading = false;
    private boolean lastPage = false;

    public static AddCostFragment newInstance() {
        return new AddCostFragment();
    }

    @Override
    protected Class<AddCostView> getPresenterClass() {
        return AddCostView.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(applyListener);
        presenter.setDataListener(scrollListener);
        adapter = new BankOrderAdapter(getActivity());
        presenter.setAdapter(adapter);
        page = 0;
        loadOrders();
    }

    private Callback<Integer> applyListener = new Callback<Integer>() {
        @Override
        public void accept(Integer id) {
            if (id == R.id.add_cost_cash_button) {
                List<NameAndCodeItem> ways = new ArrayList<>();
                NameAndCodeItem cash = new NameAndCodeItem();
                cash.setCode("cash");
                cash.setName(getString(R.string.add_cost_pay_cash));
                ways.add(cash);
                NameAndCodeItem other = new NameAndCodeItem();
                other.setCode("other");
                other.setName("在线支付");
                ways.add(other);
                InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), ways);
                dialog.setTitle("选择加款方式");
                dialog.setCallback(wayListener);
                dialog.show();
            }
        }
    };

    private Callback<ListenerCallBackBean> wayListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean bean) {
            NameAndCodeItem item = (NameAndCodeItem) bean.getContent();
            eventBus.post(new OrderPayloads.ContentPayload(item.getCode()));
        }
    };

    /**
     * A scroll that comes to rest on the last row asks for the next page, unless one is loading
     * or the last page (shorter than 20) has come.
     */
    private Callback<ListenerCallBackBean> scrollListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean bean) {
            if ("list_scroll".equals(bean.getKey())) {
                AbsListView list = (AbsListView) bean.getContent();
                if (!loading && !lastPage && list.getLastVisiblePosition() == list.getCount() - 1) {
                    page++;
                    presenter.reloadList();
                    loadOrders();
                }
            }
        }
    };

    /**
     * The first page loads under the progress dialog, later ones under the list footer; both are
     * closed on success and on error.
     */
    private void loadOrders() {
        loading = true;
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        RechargeService.getInstance().getMoneyOrderList(UserSession.getInstance().getDisplayCvsId(), page,
                new BaseNetService.NetServiceListener<BankOrderListResultInfo>() {
                    @Override
                    public void successListener(BankOrderListResultInfo result) {
                        ProgressFragment.getInstance().dismiss();
                        loading = false;
                        if (presenter != null) {
                            presenter.clearList();
                            List<BankOrder> orders = result.getMoneyOrderList();
                            lastPage = orders == null || orders.size() < 20;
                            if (orders != null) {
                                adapter.addOrders(orders);
                            }
                        }
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        loading = false;
                        if (page != 0) {
                            page--;
                        }
                        if (presenter != null) {
                            presenter.clearList();
                        }
                        ToastUtils.showLongToast(error.getMessage());
                    }
                });
    }
}
