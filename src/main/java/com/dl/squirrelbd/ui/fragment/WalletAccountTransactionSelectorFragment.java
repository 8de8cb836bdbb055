/*
 * Lets the user pick a transaction filter, either a common date range or a custom begin/end range,
 * together with a project type, and publishes it as a Condition on the event bus. onBindVu wires
 * the click callback, shows or hides the date fields according to isCustomDate, and loads the
 * choices from BankService. The loaded lists feed the two selection dialogs, whose callbacks
 * update the often and project codes and the view, while custom dates come from CustomerDatePicker
 * callbacks. initData must run before binding to restore an earlier Condition. getCondition and
 * the OK button both turn the current state back into a Condition.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.AccountTransationConditionResultInfo;
import com.dl.squirrelbd.bean.CommonValues;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.netservice.BankService;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.TransactionSelectorView;
import com.dl.squirrelbd.ui.customerview.datepicker.CustomerDatePicker;
import com.dl.squirrelbd.util.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WalletAccountTransactionSelectorFragment extends BasePresenterFragment<TransactionSelectorView> {

    private static final String logTag = WalletAccountTransactionSelectorFragment.class.getSimpleName();

    /**
     * 是否是自定义日期
     */
    private boolean isCustomDate = false;

    /**
     * Dispatches view clicks by view id. The OK case publishes a Condition, unless a custom range
     * is set whose begin is not before its end.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {

            switch (integer) {
                case R.id.wallet_a_t_s_often_date:
                    showOftenDateDialog();
                    break;
                case R.id.wallet_a_t_s_begin_date:
                    showDatePicker(beginDateListener);
                    break;
                case R.id.wallet_a_t_s_end_date:
                    showDatePicker(endDateListener);
                    break;
                case R.id.wallet_a_t_s_project:
                    showProjectDialog();
                    break;
                case R.id.wallet_ats_ok:
                    // Begin gets the first second of its day and end gets the last, so a
                    // single-day range on day D passes, because D 00:00:00 is before D 23:59:59. A
                    // reversed range or an unparsable date makes compareDate return false, and the
                    // error toast is shown instead.
                    if (!isCustomDate || compareDate(beginDate + " 00:00:00", endDate + " 23:59:59", "yyyy-MM-dd HH:mm:ss")) {

                        Condition condition = new Condition();
                        condition.often = (WalletAccountTransactionSelectorFragment.this.often);
                        condition.project = (WalletAccountTransactionSelectorFragment.this.project);

                        // Dates are attached only for a custom range; otherwise begin and end keep
                        // the Condition defaults of empty strings.
                        if (isCustomDate) {
                            if (!beginDate.equals("")) {
                                condition.begin = (beginDate + " 00:00:00");
                            }
                            if (!endDate.equals("")) {
                                condition.end = (endDate + " 23:59:59");
                            }
                        }

                        eventBus.post(condition);
                    } else {
                        ToastUtils.showShortToast("起始日期不得晚于截止日期。");
                    }
                    break;
            }
        }
    };

    private List<NameAndCodeItem> projectItems = new ArrayList<>();
    private List<NameAndCodeItem> oftenDateItems = new ArrayList<>();

    /**
     * -77 means no code has been chosen yet for project or often. For often it is also the code of
     * the custom-date entry, so choosing that entry leaves often at -77.
     */
    private int project = -77;
    private int often = -77;

    /**
     * Format for the default begin and end values, which are today's date; onBindVu refreshes them
     * to today whenever the range is not custom.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String beginDate = dateFormat.format(new Date());
    private String endDate = dateFormat.format(new Date());
    private Callback<ListenerCallBackBean> projectListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {
            // The dialog hands back the chosen NameAndCodeItem. Its code string was built from an
            // integer key in loadConditions, so parseInt succeeds for items that came from there.
            NameAndCodeItem item = (NameAndCodeItem) listenerCallBackBean.getContent();
            project = Integer.parseInt(item.getCode());
            presenter.setProject(item.getName());
        }
    };
    private Callback<ListenerCallBackBean> oftenDateListener = new Callback<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean listenerCallBackBean) {
            NameAndCodeItem item = (NameAndCodeItem) listenerCallBackBean.getContent();
            often = Integer.parseInt(item.getCode());
            // Code -77 is the custom entry: it shows the date fields and switches to custom-range
            // mode, while any other code hides them.
            if (often == -77) {
                presenter.setDateVisible(true);
                isCustomDate = true;
            } else {
                presenter.setDateVisible(false);
                isCustomDate = false;
            }
            presenter.setOftenDate(item.getName());
        }
    };
    private CustomerDatePicker.OnDateSelectedListener beginDateListener = new CustomerDatePicker.OnDateSelectedListener() {
        @Override
        public void onDateSelected(String year, String month, String day) {
            // Stored as the picker's year, month and day joined by dashes, the form that
            // compareDate later parses with yyyy-MM-dd.
            beginDate = (year + "-" + month + "-" + day);
            presenter.setBeginDate(beginDate);
        }
    };
    private CustomerDatePicker.OnDateSelectedListener endDateListener = new CustomerDatePicker.OnDateSelectedListener() {
        @Override
        public void onDateSelected(String year, String month, String day) {
            endDate = (year + "-" + month + "-" + day);
            presenter.setEndDate(endDate);
        }
    };


    /**
     * Opens a date picker preset to today and reports the pick to the given listener, which is
     * beginDateListener or endDateListener depending on the clicked field. Calendar.MONTH counts
     * from zero, hence the +1.
     */
    private void showDatePicker(CustomerDatePicker.OnDateSelectedListener beginDateListener) {
        CustomerDatePicker customerDatePicker1 = new CustomerDatePicker(this.getActivity());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        customerDatePicker1.setDate(year, month + 1, day);
        customerDatePicker1.setOnDateSelectedListener(beginDateListener);
        customerDatePicker1.showPicker();
    }

    /**
     * DATE1是否早于DATE2
     */
    public static boolean compareDate(String DATE1, String DATE2, String dateFormatStr) {
        SimpleDateFormat df = new SimpleDateFormat(dateFormatStr);
        boolean flag;
        try {
            // True only when DATE1 is strictly earlier than DATE2. Equal instants give false, and
            // a parse failure is logged and also gives false.
            flag = df.parse(DATE1).before(df.parse(DATE2));
        } catch (ParseException exception) {
            flag = false;
            exception.printStackTrace();

        }
        return flag;

    }

    /**
     * Fetches the common-date and project choices. For each one, the name of the current code is
     * shown if a code is set; otherwise the first server entry is shown. For the common date, that
     * first entry's key is also adopted as often, while project stays -77 until the user picks.
     * The method relies on each list having at least one entry.
     */
    private void loadConditions() {

        BankService.getInstance().getDetailCondition(new BaseNetService.NetServiceListener() {
            public void onConditionLoaded(AccountTransationConditionResultInfo resultInfo) {
                List<CommonValues> usingDatas = resultInfo.getOftenUseDate();
                List<CommonValues> projectDatas = resultInfo.getProjectType();

                if (often != -77) {
                    for (CommonValues value : usingDatas) {
                        if (value.getCommonKey() == often) {
                            presenter.setOftenDate(value.getCommonValue());
                        }
                    }
                } else if (isCustomDate) {
                    presenter.setOftenDate(getString(R.string.wallet_ats_diy));
                } else {
                    often = usingDatas.get(0).getCommonKey();
                    presenter.setOftenDate(usingDatas.get(0).getCommonValue());
                }

                if (project != -77) {
                    for (CommonValues value : projectDatas) {
                        if (value.getCommonKey() == project) {
                            presenter.setProject(value.getCommonValue());
                        }
                    }
                } else {
                    presenter.setProject(projectDatas.get(0).getCommonValue());
                }

                // Both lists are cleared before refilling, so the load that every onBindVu
                // triggers does not duplicate dialog entries.
                projectItems.clear();
                oftenDateItems.clear();
                for (CommonValues value : projectDatas) {
                    NameAndCodeItem item = new NameAndCodeItem();
                    item.setName(value.getCommonValue());
                    item.setCode(value.getCommonKey() + "");
                    projectItems.add(item);
                }

                for (CommonValues value : usingDatas) {
                    NameAndCodeItem item = new NameAndCodeItem();
                    item.setName(value.getCommonValue());
                    item.setCode(value.getCommonKey() + "");
                    oftenDateItems.add(item);
                }
                // The custom-range entry is appended after the server's entries with code -77,
                // which oftenDateListener maps to custom mode.
                NameAndCodeItem item = new NameAndCodeItem();
                item.setName(getString(R.string.wallet_ats_diy));
                item.setCode("-77");
                oftenDateItems.add(item);

                // Closes the progress dialog that onBindVu opened; the error path closes it too.
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast("载入数据失败");
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void successListener(Object object) {
                // The result arrives untyped, so it is cast and forwarded to onConditionLoaded.
                onConditionLoaded((AccountTransationConditionResultInfo) object);
            }
        });
    }

    private void showProjectDialog() {
        // Until loadConditions has filled the list, clicks on the project field do nothing.
        if (projectItems == null || projectItems.isEmpty()) {
            return;
        }
        InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), projectItems);
        dialog.setTitle(R.string.wallet_ats_project);
        dialog.setCallback(projectListener);
        dialog.show();
    }

    private void showOftenDateDialog() {
        if (oftenDateItems == null || oftenDateItems.isEmpty()) {
            return;
        }
        InstitutionsDialog dialog = new InstitutionsDialog(getActivity(), oftenDateItems);
        dialog.setTitle(R.string.wallet_ats_often_date);
        dialog.setCallback(oftenDateListener);
        dialog.show();
    }

    public static WalletAccountTransactionSelectorFragment newInstance() {
        return new WalletAccountTransactionSelectorFragment();
    }

    @Override
    protected Class<TransactionSelectorView> getPresenterClass() {
        return TransactionSelectorView.class;
    }

    /**
     * Builds the same Condition as the OK button, but without checking the date order.
     */
    public Condition getCondition() {

        Condition condition = new Condition();
        condition.often = (often);
        condition.project = (project);

        if (isCustomDate) {
            if (!beginDate.equals("")) {
                condition.begin = (beginDate + " 00:00:00");
            }
            if (!endDate.equals("")) {
                condition.end = (endDate + " 23:59:59");
            }
        }

        return condition;
    }

    /**
     * Restores state from an earlier Condition; call it before onBindVu, which reads isCustomDate.
     * For a custom range it keeps the date part before the first space, so "D 00:00:00" gives back
     * D. An empty begin or end gives an empty string, which getCondition then leaves out.
     */
    public void initData(Condition condition) {


        project = (condition.project);
        often = (condition.often);

        if (often == -77) {
            beginDate = condition.begin.split(" ")[0];
            endDate = condition.end.split(" ")[0];
            isCustomDate = true;
        } else {
            isCustomDate = false;
        }
    }

    @Override
    protected void onBindVu() {
        ((TransactionSelectorView) presenter).setListener(clickListener);
        // 初始化起始时间和截止时间
        if (!isCustomDate) {
            // Outside custom mode the dates are reset to today, so a later switch to custom starts
            // from today; in custom mode the restored dates stay.
            presenter.setDateVisible(false);
            beginDate = dateFormat.format(new Date());
            endDate = dateFormat.format(new Date());
        } else {
            presenter.setDateVisible(true);
        }
        presenter.setBeginDate(beginDate);
        presenter.setEndDate(endDate);
        // The progress dialog stays up until the success or error callback of loadConditions
        // dismisses it.
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), logTag);
        loadConditions();
    }

    /**
     * Serializable filter passed over the event bus and back into initData. The value -77 and
     * empty strings mark unset fields, and begin and end carry yyyy-MM-dd HH:mm:ss text only for
     * custom ranges.
     */
    public static class Condition implements Serializable {
        private static final long serialVersionUID = -5470657737180022834L;
        public int often = -77;
        public String begin = "";
        public String end = "";
        public int project = -77;
    }
}
