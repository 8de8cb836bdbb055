/*
 * Lists account transactions page by page under the filters set through setBegin, setEnd, setOften
 * and setProject. onBindVu wires the adapter and pull view, then starts the first load behind a
 * progress dialog. Pulling for more raises pageIndex and loads the next page with the stored
 * filters. setATList replaces the list on page 0 and appends on later pages. The totals header is
 * shown only after a first load for a projectId other than -1 or -77, and scrolling hides or
 * restores it.
 */
package com.dl.squirrelbd.ui.fragment;

import android.widget.AbsListView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AccountTransactionInfo;
import com.dl.squirrelbd.bean.AccountTransactionRIResultInfo;
import com.dl.squirrelbd.bean.AccountTransactionResultInfo;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.AccountTransactionAdapter;
import com.dl.squirrelbd.ui.views.AccountTransactionView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletAccountTransactionFragment extends BasePresenterFragment<AccountTransactionView> {

    private static final String TAG = WalletAccountTransactionFragment.class.getSimpleName();
    /**
     * Zero-based page sent to the server. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    public int pageIndex = 0;

    private List<AccountTransactionInfo> transactionList = new ArrayList<>();
    private AccountTransactionAdapter transactionAdapter;

    public static WalletAccountTransactionFragment newInstance() {
        return new WalletAccountTransactionFragment();
    }


    @Override
    protected Class<AccountTransactionView> getPresenterClass() {
        return AccountTransactionView.class;
    }

    public void clearList() {
        pageIndex = 0;
        transactionList.clear();
        transactionAdapter.notifyDataSetChanged();
    }

    ValueCallback2<Integer> pullListener = new ValueCallback2<Integer>() {
        @Override
        public void accept(Integer integer) {
            // Only the transaction pull view's id starts a load-more request. It uses the fields,
            // so filters set by the setters take effect on the next page.
            if (integer == R.id.wallet_a_t_pull_view) {
                pageIndex = pageIndex + 1;
                getListData(false, queryType, beginDate, endDate, projectId);
            }
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
            // Hides the header once the first visible row is past index 3. Near the top it shows
            // the header again only when no progress dialog is attached and the project filter is
            // neither -1 nor -77.
            if (firstVisibleItem > 3) {
                presenter.setHeadVisible(false);
            } else if (!ProgressFragment.getInstance().isAdded() && projectId != -1 && projectId != -77) {
                presenter.setHeadVisible(true);
            }
        }
    };

    private int queryType = -77;
    private String beginDate = "";
    private String endDate = "";
    private int projectId = -77;


    /**
     * globalSign true marks a first load shown behind ProgressFragment, and false a
     * pull-to-refresh or load-more request. The parameters shadow the fields of the same names,
     * which is why handleResult reads projectId through the outer instance.
     */
    public void getListData(final boolean globalSign, int queryType, String beginDate, String endDate, int projectId) {
        presenter.setHeadVisible(false);

        BankService.getInstance().getAccountTransactionDetailList(queryType, beginDate, endDate, projectId, pageIndex, new BaseNetService.NetServiceListener<AccountTransactionRIResultInfo>() {
            @Override
            public void successListener(AccountTransactionRIResultInfo obj) {
                handleResult(obj);
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                if (globalSign) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                    // Undoes the page increment from pullListener, so the failed page is asked for
                    // again next time. It never goes below 0.
                    if (pageIndex > 0) {
                        pageIndex = pageIndex - 1;
                    }
                }
            }

            public void handleResult(AccountTransactionRIResultInfo accountTransactionRIResultInfo) {
                if (globalSign) {
                    ProgressFragment.getInstance().dismiss();
                } else {
                    presenter.completeRefresh();
                }
                AccountTransactionResultInfo resultInfo = accountTransactionRIResultInfo.getAccountTransactionResultInfo();
                setATList(resultInfo.getAccountTransactionInfoList());
                if (globalSign) {//首次加载传值给头部，并判断是否显示头部信息
                    presenter.setHeadTotalMoney(resultInfo.getTotal());
                    presenter.setHeadTime(resultInfo.getStartTime(), resultInfo.getEndTime());
                    if (WalletAccountTransactionFragment.this.projectId != -1 && WalletAccountTransactionFragment.this.projectId != -77) {
                        //如果是按projectId项目查，添加头部信息，通过View的visible设置
                        presenter.setHeadVisible(true);
                    }
                } else {
                    // Pull-driven loads always leave the header hidden.
                    presenter.setHeadVisible(false);
                }
            }
        });
    }

    @Override
    protected void onBindVu() {
        presenter.setLoadMoreListener(pullListener);
        pageIndex = 0;
        transactionList.clear();
        presenter.setHeadVisible(false);
        transactionAdapter = new AccountTransactionAdapter(transactionList);
        presenter.setAdapter(transactionAdapter);
        presenter.initPullView(getActivity());
        presenter.setOnScrollListener(scrollListener);

        // The dialog shown here is dismissed by getListData's callbacks, because globalSign is
        // true.
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        getListData(true, queryType, beginDate, endDate, projectId);
    }

    public void setATList(List<AccountTransactionInfo> infoList) {
        // Load more stays enabled only while a page returns at least 20 rows. For example, a page
        // of 12 rows turns it off.
        presenter.setLoadMoreEnabled(infoList.size() >= 20);
        if (pageIndex == 0) {
            transactionList.clear();
        }
        for (AccountTransactionInfo info : infoList) {
            transactionList.add(info);
        }
        transactionAdapter.notifyDataSetChanged();
    }

    public void setBegin(String date) {
        beginDate = date;
    }

    public void setEnd(String date) {
        endDate = date;
    }

    public void setOften(int queryType) {
        this.queryType = queryType;
    }

    public void setProject(int projectId) {
        this.projectId = projectId;
    }

}
