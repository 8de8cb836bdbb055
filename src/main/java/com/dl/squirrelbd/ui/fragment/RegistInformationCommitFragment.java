/*
 * Builds a form from the fields the server returns for one promotion and submits the entered
 * values back. onBindVu reads the promotion id from the key_id argument, creates the collections
 * and asks PromotionService for the fields. fillInputViews then adds one labelled EditText per
 * field and records it in inputViews under the field key. A commit callback runs submitForm, which
 * validates each field in order, collects SubPromotionItem values and hands them to
 * commitPromotion; that call empties the inputs on success.
 */
package com.dl.squirrelbd.ui.fragment;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseBean;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.PromotionItem;
import com.dl.squirrelbd.bean.PromotionItemResultInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.PromotionService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.views.RegistInformationCommitView;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistInformationCommitFragment extends BasePresenterFragment<RegistInformationCommitView> {

    private int promotionId;
    /**
     * Maps each field key to its EditText. A key that appears twice keeps only the last view,
     * which makes the size check in submitForm reject the form.
     */
    private Map<String, EditText> inputViews;
    private List<PromotionItem> promotionItems;
    /**
     * Rebuilt on each submit from the validated values and passed to addPromotionData.
     */
    private List<SubPromotionItem> subPromotionItems;

    private void addItemView(PromotionItem item) {
        // Sizes are in dp and converted with the screen density: at density 2.0 the top margin
        // becomes 30 px and the title column 200 px wide.
        Float density = getActivity().getResources().getDisplayMetrics().density;
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) (15 * density);
        ll.setLayoutParams(layoutParams);

        TextView tvTitle = new TextView(getActivity());
        RelativeLayout.LayoutParams valueRlp = new RelativeLayout.LayoutParams((int) (100 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        valueRlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTitle.setLayoutParams(valueRlp);
        tvTitle.setTextSize(18);
        tvTitle.setText(item.getName());
        ll.addView(tvTitle);

        EditText etValue = new EditText(getActivity());
        RelativeLayout.LayoutParams etRlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        etRlp.addRule(RelativeLayout.CENTER_VERTICAL);
        etValue.setLayoutParams(etRlp);
        // The phone keyboard can still enter characters other than digits, so numeric fields are
        // checked again in submitForm.
        if (item.isNumeric()) {
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        etValue.setSingleLine();
        // A max length of 0 or less means no limit. Otherwise the filter stops typing past it, and
        // submitForm checks the limit again.
        if (item.getMaxLength() > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(item.getMaxLength());
            etValue.setFilters(filters);
        }
        etValue.setBackgroundResource(R.drawable.product_info_normal);
        // Registered under the field key so that submitForm and the commit-success handler can
        // find the input for each PromotionItem.
        inputViews.put(item.getKey(), etValue);
        ll.addView(etValue);
        presenter.addContent(ll);
    }

    private void loadPromotionItems() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        PromotionService.getInstance().getPromotionItem(promotionId, new BaseNetService.NetServiceListener() {
            public void handleResult(PromotionItemResultInfo promotionItemResultInfo) {
                promotionItems = promotionItemResultInfo.getPromotionItemList();
                fillInputViews();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                // A missing or empty server message falls back to the generic get_data_error text.
                if (respError.getMessage() == null || respError.getMessage().isEmpty()) {
                    ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.get_data_error));
                } else {
                    ToastUtils.showLongToast(respError.getMessage());
                }
            }

            @Override
            public void successListener(Object obj) {
                handleResult((PromotionItemResultInfo) obj);
            }
        });
    }

    private void fillInputViews() {
        // Null items get no row, so any null in the list leaves inputViews smaller than
        // promotionItems and blocks submission.
        inputViews.clear();
        for (PromotionItem item : promotionItems) {
            if (item == null) continue;
            addItemView(item);
        }
    }

    private void submitForm() {
        // Refuses to submit when there are no items or the inputs are out of step with them, for
        // example 3 items but only 2 inputs after a null item or a duplicate key.
        if (inputViews.size() != promotionItems.size() || promotionItems.size() == 0) {
            ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.no_kown_error_refresh));
            return;
        }

        // Cleared first, so a repeated submit, or one that stopped midway in validation, does not
        // carry old values over.
        subPromotionItems.clear();
        for (PromotionItem item : promotionItems) {
            if (item == null) {
                ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.no_kown_error));
                return;
            }
            String value = inputViews.get(item.getKey()).getText().toString();
            // Checks run in this order, and the first failure shows its toast and stops the whole
            // submit: a numeric field containing letters fails before any length check.
            if (item.isNumeric() && !CommonUtils.isDigitsOnly(value)) {
                ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.is_number_error, item.getName()));
                return;
            } else if (item.getMinLength() != 0 && item.getMinLength() > value.length()) {
                ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.min_length_error, item.getName(), item.getMinLength()));
                return;
            } else if (item.getMaxLength() != 0 && item.getMaxLength() < value.length()) {
                ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.max_length_error, item.getName(), item.getMaxLength()));
                return;
            }
            SubPromotionItem subPromotionItem = new SubPromotionItem();
            subPromotionItem.setItemId(item.getItemId());
            subPromotionItem.setKey(item.getKey());
            subPromotionItem.setValue(value);
            subPromotionItems.add(subPromotionItem);
        }
        // Reached only when every item passed, so subPromotionItems holds one entry per item, in
        // list order.
        commitPromotion();
    }

    private void commitPromotion() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        PromotionService.getInstance().addPromotionData(promotionId, subPromotionItems, new BaseNetService.NetServiceListener() {
            public void handleResult(BaseRespObj baseRespObj) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.commit_success));
                // After a successful commit each input is emptied, found by its item's key, so the
                // form can be filled again.
                for (PromotionItem item : promotionItems) {
                    if (item == null) break;
                    EditText editText = inputViews.get(item.getKey());
                    editText.setText("");
                }
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                if (respError.getMessage() == null || respError.getMessage().isEmpty()) {
                    ToastUtils.showLongToast(OrderStatusUtils.getString(R.string.get_data_error));
                } else {
                    ToastUtils.showLongToast(respError.getMessage());
                }
            }

            @Override
            public void successListener(Object obj) {
                handleResult((BaseRespObj) obj);
            }
        });
    }

    public static RegistInformationCommitFragment newInstance() {
        return new RegistInformationCommitFragment();
    }

    @Override
    protected Class<RegistInformationCommitView> getPresenterClass() {
        return RegistInformationCommitView.class;
    }

    @Override
    public void onBindVu() {
        // The arguments must carry key_id. The collections are created here, before the load whose
        // callback fills them.
        promotionId = getArguments().getInt("key_id");
        inputViews = new HashMap<>();
        promotionItems = new ArrayList<>();
        subPromotionItems = new ArrayList<>();

        presenter.setCallback(listener);
        loadPromotionItems();
    }

    ValueCallback2<ListenerCallBackBean> listener = new ValueCallback2<ListenerCallBackBean>() {
        @Override
        public void accept(ListenerCallBackBean callBackBean) {
            if (callBackBean == null) return;
            String key = callBackBean.getKey();
            if ("commit".equals(key)) {
                submitForm();
            }
        }
    };

    /**
     * One submitted field value: the item id and key copied from its PromotionItem, plus the text
     * entered for it.
     */
    public class SubPromotionItem extends BaseBean {
        private int itemId;
        private String key;
        private String value;

        public int getItemId() {
            return itemId;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
