/*
 * Shows a paged list of wallet income records, with a filter panel for the date range, income
 * source and income type. The filter options come from WalletService.getDetailCondition and feed
 * three selection dialogs. Their callbacks, together with two date pickers, write the working
 * filter fields. The search button resets to page 0, and loadList then copies those fields into
 * the list* snapshot that every later pull-up page reuses. Each list response goes through
 * setList, which replaces the shared incomeList on page 0 and appends to it otherwise, while the
 * adapter reads that same list.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CommonValues;
import com.dl.squirrelbd.bean.DetailConditionResultInfo;
import com.dl.squirrelbd.bean.IncomeInfo;
import com.dl.squirrelbd.bean.IncomeInfoResultInfo;
import com.dl.squirrelbd.bean.IncomeResultInfo;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.WalletService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.adapter.IncomeAdapter;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.views.IncomeDetailView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.customerview.datepicker.CustomerDatePicker;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletIncomeDetailFragment extends BasePresenterFragment<IncomeDetailView>{
    private static final String fragmentTag = PromotionListFragment.class.getName();

    /**
     * Built in onBindVu over incomeList itself, so setList changes that list in place and then
     * calls notifyDataSetChanged.
     */
    private IncomeAdapter adapter;


    /**
     * Zero-based page number of the list request; 0 means a fresh search that clears the list, and
     * each pull-up adds one.
     */
    int pageIndex = 0;

    private List<IncomeInfo> incomeList = new ArrayList<IncomeInfo>();

    /**
     * Option lists built from the filter response; oftenUseDates also ends with the custom-range
     * entry coded -1000.
     */
    private List<NameAndCodeItem> oftenUseDates;
    /**
     * Set once loadDetailCondition succeeds; until then, opening the filter panel fetches the
     * options first.
     */
    public boolean conditionLoaded = false;
    private List<NameAndCodeItem> incomeSources;
    private List<NameAndCodeItem> incomeTypes;

    /**
     * These stay null until the options load; handleClick takes null here as the cue to fetch the
     * options and open the requested dialog afterwards.
     */
    private InstitutionsDialog dateDialog = null;
    private InstitutionsDialog sourceDialog = null;
    private InstitutionsDialog typeDialog = null;

    /**
     * Working filter, changed by the dialog and picker callbacks but sent only when a search
     * starts at page 0. A dateType of -1000 is the custom range; the source and type codes start
     * at -1000 and keep it until an entry is picked.
     */
    private int dateType = -1000;
    private int incomeSourceCode = -1000;
    private int incomeTypeCode = -1000;

    /**
     * Range bounds as date text followed by 00:00:00 or 23:59:59; null until the custom entry or a
     * date picker sets them. Picking a non-custom date entry leaves them as they were, and they
     * are still sent with the request.
     */
    private String startTime = null;
    private String endTime = null;

    /**
     * The filter sent with the current first page, reused for every later page of that list.
     */
    private int listDateType = -1000;
    private int listIncomeSourceCode = -1000;
    private int listIncomeTypeCode = -1000;
    private String listStartTime = null;
    private String listEndTime = null;

    /**
     * Today's date from Calendar, with a zero-based month, filled by the custom entry or by the
     * first picker opening. The picker callbacks do not change it, so both pickers open on this
     * date.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;

    /**
     * True while the list or the empty state is on screen, false while the filter panel is.
     */
    public boolean listVisible = true;

    /**
     * Handles a pick in the date dialog: the custom entry shows both date fields prefilled with
     * today, while any other entry hides them and stores its code as dateType.
     */
    private ValueCallback2<ListenerCallBackBean> dateSelectListener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean value) {
            NameAndCodeItem item = (NameAndCodeItem)value.getContent();
            // Codes are numeric strings built from commonKey in loadDetailCondition, so parseInt
            // succeeds for the options loaded there.
            int code = Integer.parseInt(item.getCode());
            // -1000 is the custom date range entry
            if(-1000 == code){
                presenter.setStartDateVisible(View.VISIBLE);
                presenter.setEndDateVisible(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH);
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months count from 0, hence the +1: a month index of 2 with day 7 prints
                // as "-03-07".
                presenter.setStartDate(selectedYear+"-"+formatTwoDigits(selectedMonth+1)+"-"+formatTwoDigits(selectedDay));
                presenter.setEndDate(selectedYear+"-"+formatTwoDigits(selectedMonth+1)+"-"+formatTwoDigits(selectedDay));
                // The default custom range is the whole of today, from 00:00:00 to 23:59:59.
                startTime = selectedYear+"-"+formatTwoDigits(selectedMonth+1)+"-"+formatTwoDigits(selectedDay) + " 00:00:00";
                endTime = selectedYear + "-" + formatTwoDigits(selectedMonth + 1) + "-" + formatTwoDigits(selectedDay) + " 23:59:59";
                presenter.setOftenUseDateValue("自定义");
                dateType = -1000;
            }else{
                presenter.setStartDateVisible(View.GONE);
                presenter.setEndDateVisible(View.GONE);
                dateType = Integer.parseInt(item.getCode());
                presenter.setOftenUseDateValue(item.getName());
            }
        }
    };

    /**
     * Left-pads a single digit with a zero: 3 gives "03", and 12 stays "12". A negative number
     * would also get the zero prefix.
     */
    private String formatTwoDigits(int number){
        if(number < 10){
            return "0" + number;
        }
        return number + "";
    }

    /**
     * Source and type picks store the parsed code for the next search and show the chosen name in
     * the panel.
     */
    private ValueCallback2<ListenerCallBackBean> sourceSelectListener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean value) {
            NameAndCodeItem item = (NameAndCodeItem)value.getContent();
            incomeSourceCode = Integer.parseInt(item.getCode());
            presenter.setIncomeSource(item.getName());
        }
    };

    private ValueCallback2<ListenerCallBackBean> typeSelectListener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean value) {
            NameAndCodeItem item = (NameAndCodeItem)value.getContent();
            incomeTypeCode = Integer.parseInt(item.getCode());
            presenter.setIncomeType(item.getName());
        }
    };

    /**
     * Central click handler for the view. Events keyed "key_id" carry a view id as text, and ids
     * not handled here fall through to handleClick.
     */
    ValueCallback2<ListenerCallBackBean> clickListener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean value) {
            if (value != null) {
                if (value.getKey() != null && "key_id".equals(value
                        .getKey())) {
                    int clickId = Integer.parseInt(value.getContent().toString());
                    switch (clickId) {
                        case R.id.navi_right_button: {
                            // The first opening fetches the options, and loadDetailCondition
                            // switches to the filter panel when they arrive; passing showProgress
                            // false keeps every dialog closed.
                            if(!conditionLoaded){
                                listVisible = false;
                                loadDetailCondition(false, 0);
                            }else{
                                listVisible = false;
                                presenter.showConditionState();
                            }
                        }
                        break;
                        // Cancel returns to the list without reloading. Choices made in the panel
                        // stay stored; pull-up pages keep the filter of the last search.
                        case R.id.cancle_button: {
                            listVisible = true;
                            if(incomeList.size() == 0){
                                presenter.showEmptyState();
                            }else{
                                presenter.showListState();
                            }

                        }
                        break;
                        // Starting a search: page 0 makes loadList snapshot the working filter and
                        // setList replace the list. Pull-up is enabled again in case the last
                        // search had reached its end.
                        case R.id.condition_button: {
                            presenter.setPullLoadEnabled(true);
                            pageIndex = 0;
                            ProgressFragment.getInstance().show(getActivity()
                                    .getSupportFragmentManager(), fragmentTag);
                            loadList(true);
                        }
                        break;
                        // Pull-up loads the next page with the filter of the current list;
                        // loadList steps pageIndex back if the request fails.
                        case R.id.detail_listview_pull_view: {
                            pageIndex++;
                            loadList(false);
                        }
                        break;
                        default: {
                            handleClick(Integer.parseInt(value.getContent().toString()));
                        }
                        break;
                    }

                } else if (value.getKey() != null && "list_item"
                        .equals(value.getKey())) {

                }
            }
        }
    };

    /**
     * Requests page pageIndex. showProgress is true when the caller opened the progress dialog,
     * which the callbacks then close. It is false for pull-up, where the pull view's refresh is
     * completed instead.
     */
    private void loadList(final boolean showProgress){
        // Only a new search takes the working filter, so edits in the panel that have not been
        // searched never mix into later pages.
        if(pageIndex == 0){
            listDateType = dateType;
            listStartTime = startTime;
            listEndTime = endTime;
            listIncomeSourceCode = incomeSourceCode;
            listIncomeTypeCode = incomeTypeCode;
        }
        WalletService.getInstance().getIncomeDetailList(listDateType, listStartTime, listEndTime, listIncomeSourceCode, listIncomeTypeCode, pageIndex, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                IncomeInfoResultInfo resultInfo = (IncomeInfoResultInfo)response;

                handleIncomeInfo(resultInfo);


            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLongToast(error.getMessage());
                if(showProgress){
                    ProgressFragment.getInstance().dismiss();
                }else{
                    // Stepping back keeps the next pull on the failed page: after a failed request
                    // for page 3, pageIndex returns to 2, and the next pull asks for 3 again.
                    if(pageIndex > 0){
                        pageIndex--;
                    }
                    presenter.completeRefresh();
                }
            }

            public void handleIncomeInfo(IncomeInfoResultInfo resultInfo){
                // A successful load always ends on the list or the empty state, so listVisible
                // becomes true.
                listVisible = true;
                setList(resultInfo.getIncomeResultInfo());
                if(showProgress){
                    ProgressFragment.getInstance().dismiss();
                }else{
                    presenter.completeRefresh();
                }
            }
        });
    }

    /**
     * Fetches the filter options and builds one dialog per option list. The progress dialog is
     * shown whatever showProgress is; showProgress only decides, together with dialogType 1
     * (date), 2 (source) or 3 (type), whether a dialog opens right after loading.
     */
    private void loadDetailCondition(final boolean showProgress, final int dialogType){
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), fragmentTag);
        WalletService.getInstance().getDetailCondition(new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                DetailConditionResultInfo resultInfo = (DetailConditionResultInfo)response;

                handleConditionInfo(resultInfo);


            }

            @Override
            public void errorListener(RespError error) {
                // On failure conditionLoaded stays false and the dialogs stay null, so the next
                // tap fetches again.
                ToastUtils.showLongToast(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }

            public void handleConditionInfo(DetailConditionResultInfo info){
                List<CommonValues> resultList = info.getOftenUseDate();
                if(resultList != null){
                    oftenUseDates = new ArrayList<NameAndCodeItem>();
                    for(CommonValues item : resultList){
                        NameAndCodeItem nameAndCodeItem = new NameAndCodeItem();
                        nameAndCodeItem.setCode(String.valueOf(item.getCommonKey()));
                        nameAndCodeItem.setName(item.getCommonValue());
                        oftenUseDates.add(nameAndCodeItem);
                    }
                    // The custom-range entry is added last with code -1000, which
                    // dateSelectListener checks for; because of it, the date list always has an
                    // entry at get(0).
                    NameAndCodeItem item = new NameAndCodeItem();
                    item.setCode(String.valueOf(-1000));
                    item.setName("自定义");
                    oftenUseDates.add(item);
                    // The labels show each list's first option, but dateType and the other codes
                    // are not changed until the user picks.
                    presenter.setOftenUseDateValue(oftenUseDates.get(0).getName());
                    dateDialog = new InstitutionsDialog(getActivity() , oftenUseDates);
                    dateDialog.setCallback(dateSelectListener);
                    dateDialog.setTitle("选择常用日期");
                    if(showProgress && dialogType == 1){
                        dateDialog.show();
                    }
                }

                resultList = info.getIncomeSource();
                if(resultList != null){
                    incomeSources = new ArrayList<NameAndCodeItem>();
                    for(CommonValues item : resultList){
                        NameAndCodeItem nameAndCodeItem = new NameAndCodeItem();
                        nameAndCodeItem.setCode(String.valueOf(item.getCommonKey()));
                        nameAndCodeItem.setName(item.getCommonValue());
                        incomeSources.add(nameAndCodeItem);
                    }
                    // get(0) expects at least one source; an empty source list from the response
                    // would throw here, and the same holds for the type list below.
                    presenter.setIncomeSource(incomeSources.get(0).getName());
                    sourceDialog = new InstitutionsDialog(getActivity() , incomeSources);
                    sourceDialog.setCallback(sourceSelectListener);
                    sourceDialog.setTitle("选择收益来源");
                    if(showProgress && dialogType == 2){
                        sourceDialog.show();
                    }
                }

                resultList = info.getIncomeType();
                if(resultList != null){
                    incomeTypes = new ArrayList<NameAndCodeItem>();
                    for(CommonValues item : resultList){
                        NameAndCodeItem nameAndCodeItem = new NameAndCodeItem();
                        nameAndCodeItem.setCode(String.valueOf(item.getCommonKey()));
                        nameAndCodeItem.setName(item.getCommonValue());
                        incomeTypes.add(nameAndCodeItem);
                    }
                    presenter.setIncomeType(incomeTypes.get(0).getName());
                    typeDialog = new InstitutionsDialog(getActivity() , incomeTypes);
                    typeDialog.setCallback(typeSelectListener);
                    typeDialog.setTitle("选择收益类型");
                    if(showProgress && dialogType == 3){
                        typeDialog.show();
                    }
                }

                // Whatever was loaded, the filter panel is shown afterwards.
                presenter.showConditionState();
                listVisible = false;
                conditionLoaded = true;
                ProgressFragment.getInstance().dismiss();
            }
        });
    }


    /**
     * Handles the view ids that clickListener passes on: back, the three option dialogs and the
     * two date pickers.
     */
    private void handleClick(int clickId){
        switch (clickId){
            case R.id.navi_left_button:{
                getActivity().finish();
            }
            break;
            case R.id.oftenUseDate:
            case R.id.oftenUseDateValue:{
                // A null dialog means the options are not loaded yet; loadDetailCondition(true, 1)
                // loads them and then opens the date dialog.
                if(dateDialog != null){
                    dateDialog.show();
                }else{
                    loadDetailCondition(true, 1);
                }
            }
            break;
            case R.id.selectStartDateLayout:{
                CustomerDatePicker datePicker = new CustomerDatePicker(getActivity());
                // selectedYear 0 means no date has been set yet, so the picker starts on today.
                if (selectedYear == 0) {
                    Calendar calendar = Calendar.getInstance();
                    selectedYear = calendar.get(Calendar.YEAR);
                    selectedMonth = calendar.get(Calendar.MONTH);
                    selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // Allows years from 2014 to two years after the shown year. The picker is given a
                // one-based month, hence the +1 on Calendar's zero-based month.
                datePicker.setDateRange(2014, selectedYear + 2);
                datePicker.setSelectedDate(selectedYear, selectedMonth + 1, selectedDay);
                datePicker.setOnDateSelectedListener(new CustomerDatePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String year,
                                               String month,
                                               String day) {
                        // The start bound covers the whole picked day from 00:00:00; it is not
                        // checked against endTime.
                        startTime = year+"-"+month+"-"+day + " 00:00:00";

                        presenter.setStartDate(year+"-"+month+"-"+day);
                    }
                });

                datePicker.show();
            }
            break;
            case R.id.selectEndDateLayout:{
                CustomerDatePicker datePicker = new CustomerDatePicker(getActivity());
                if (selectedYear == 0) {
                    Calendar calendar = Calendar.getInstance();
                    selectedYear = calendar.get(Calendar.YEAR);
                    selectedMonth = calendar.get(Calendar.MONTH);
                    selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                datePicker.setDateRange(2014, selectedYear + 2);
                datePicker.setSelectedDate(selectedYear, selectedMonth + 1, selectedDay);
                datePicker.setOnDateSelectedListener(new CustomerDatePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String year,
                                               String month,
                                               String day) {
                        // The end bound includes the whole picked day, up to 23:59:59.
                        endTime = year+"-"+month+"-"+day + " 23:59:59";

                        presenter.setEndDate(year + "-" + month + "-" + day);
                    }
                });

                datePicker.show();
            }
            break;
            case R.id.incomeSource:
            case R.id.incomeSourceValue:{
                if(sourceDialog != null){
                    sourceDialog.show();
                }else{
                    loadDetailCondition(true, 2);
                }
            }
            break;
            case R.id.incomeType:
            case R.id.incomeTypeValue:{
                if(typeDialog != null){
                    typeDialog.show();
                }else{
                    loadDetailCondition(true, 3);
                }
            }
            break;
        }
    }

    public static WalletIncomeDetailFragment newInstance() {
        return new WalletIncomeDetailFragment();
    }

    @Override
    protected Class<IncomeDetailView> getPresenterClass() {
        return IncomeDetailView.class;
    }

    public boolean checkState() {
        return true;
    }

    /**
     * Runs when the view is bound: wires clickListener, starts over at page 0 with an empty list
     * and a new adapter, and loads the first page under the progress dialog with the working
     * filter at its initial values.
     */
    @Override
    protected void onBindVu() {
        ((IncomeDetailView) presenter).setListener(clickListener);
        pageIndex = 0;
        incomeList.clear();
        adapter = new IncomeAdapter(incomeList);
        presenter.setAdapter(adapter);
        presenter.initPullView(getActivity());

        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), fragmentTag);
        loadList(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Takes one page of results: page 0 replaces the list, the header date range and the total,
     * while later pages append. A null item list means no data; page 0 treats it as empty, and a
     * later page treats it as the end.
     */
    public void setList(IncomeResultInfo incomeResultInfo){
        List<IncomeInfo> newList = incomeResultInfo.getIncomeInfoList();
        if (newList != null) {
            // a full page of 20 means more may follow
            presenter.setPullLoadEnabled(newList.size() >= 20);
            if(pageIndex == 0){
                incomeList.clear();
                presenter.setDateTitle(incomeResultInfo.getStartTime()+"-"+incomeResultInfo.getEndTime());
                presenter.setTotal(incomeResultInfo.getTotal().toPlainString());
            }

            for (IncomeInfo item : newList) {
                incomeList.add(item);
            }
            //广播更新
            adapter.notifyDataSetChanged();
            if(pageIndex == 0){
                // A new search scrolls back to the top.
                presenter.getListView().setSelection(0);
            }

            // An empty first page shows the empty state; an empty later page keeps the list that
            // is already shown.
            if(pageIndex == 0 && incomeList.size() == 0){
                presenter.showEmptyState();
                return;
            }
            presenter.showListState();
        }else{
            if(pageIndex == 0){
                incomeList.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showLongToast("没有生成任何收益数据");
                presenter.showEmptyState();
            }else{
                ToastUtils.showShortToast("没有更多数据了");
                presenter.setPullLoadEnabled(false);
            }
        }
    }

    /**
     * Returns from the filter panel to the list or the empty state without reloading, as the
     * cancel button does.
     */
    public void showMain(){
        listVisible = true;
        if(incomeList.size() == 0){
            presenter.showEmptyState();
        }else{
            presenter.showListState();
        }
    }
}
