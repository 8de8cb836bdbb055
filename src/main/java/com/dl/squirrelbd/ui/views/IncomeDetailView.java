/*
 * Runs an income detail screen that switches among three states: an empty placeholder, a
 * pull-to-load list with a total and a date title, and a filter form with date, source and type
 * rows. showEmptyState, showListState and showConditionState each set all three areas and the
 * navigation buttons together and reset the title. Every click, pull-up and list tap reaches one
 * callback as a ListenerCallBackBean, either key "key_id" with a view id or key "list_item" with
 * the row position. inflate must run before any other method, and initPullView after it.
 */
package com.dl.squirrelbd.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.pulltorefresh.PullRefreshable;
import com.dl.squirrelbd.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelbd.ui.customerview.ListViewCompat;
import com.dl.squirrelbd.util.OrderStatusUtils;

/**
 * Registers itself as the click listener for most clickable widgets; see onClick.
 */
public class IncomeDetailView implements View.OnClickListener, PageView {

	View view = null;

	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton cancelButton;
	TextView titleText;
	LinearLayout listLayout;
	TextView totalText;
	TextView dateTitle;
	PullToRefreshListView pullView;
	ListViewCompat listView;
	LinearLayout conditionLayout;
	TextView oftenUseDate;
	TextView oftenUseDateValue;
	ViewGroup startDateLayout;
	View startDateLine;
	TextView startDateLabel;
	TextView startDateValue;
	ViewGroup endDateLayout;
	View endDateLine;
	TextView endDateLabel;
	TextView endDateValue;
	TextView incomeSourceLabel;
	TextView incomeSourceValue;
	TextView incomeTypeLabel;
	TextView incomeTypeValue;
	Button conditionButton;
	View emptyView;

	/**
	 * Owner callback for every event; while it is null, events are dropped.
	 */
	Callback<ListenerCallBackBean> listener;

	@Override
	public View getView() {
		return view;
	}

	public void setEmptyVisibility(int visibility) {
		emptyView.setVisibility(visibility);
	}

	/**
	 * Turns pull-down off and pull-up loading on; a pull-up is reported with the pull view's id.
	 */
	public void initPullView(Context context) {
		pullView.setListView(listView);
		pullView.init(context, null);
		pullView.setPullRefreshEnabled(false);
		pullView.setPullLoadEnabled(true);
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_wallet_income_detail, container, false);
		emptyView = view.findViewById(R.id.empty_layout);
		leftButton = (ImageButton) view.findViewById(R.id.navi_left_button);
		// The onClick below reports the clicked view id. It serves the navigation buttons and both
		// the label and the value of each filter row, so a tap on either half of a row sends that
		// half's own id.
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) view.findViewById(R.id.navi_right_button);
		cancelButton = (ImageButton) view.findViewById(R.id.cancle_button);
		cancelButton.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.navi_title_textview);
		listLayout = (LinearLayout) view.findViewById(R.id.detail_list_layout);
		dateTitle = (TextView) view.findViewById(R.id.title_date);
		totalText = (TextView) view.findViewById(R.id.total);
		listView = (ListViewCompat) view.findViewById(R.id.detail_listview);
		conditionLayout = (LinearLayout) view.findViewById(R.id.condition_layout);
		oftenUseDate = (TextView) view.findViewById(R.id.oftenUseDate);
		oftenUseDate.setOnClickListener(this);
		oftenUseDateValue = (TextView) view.findViewById(R.id.oftenUseDateValue);
		oftenUseDateValue.setOnClickListener(this);
		// The start and end date rows are listened to as whole layouts, so a tap anywhere in one
		// reports the layout id rather than the label or value id.
		startDateLayout = (FrameLayout) view.findViewById(R.id.selectStartDateLayout);
		startDateLine = view.findViewById(R.id.selectStartDateLayout_line);
		startDateLayout.setOnClickListener(this);
		endDateLayout = (FrameLayout) view.findViewById(R.id.selectEndDateLayout);
		endDateLine = view.findViewById(R.id.selectEndDateLayout_line);
		endDateLayout.setOnClickListener(this);
		startDateLabel = (TextView) view.findViewById(R.id.selectStartDate);
		startDateValue = (TextView) view.findViewById(R.id.selectStartDateValue);
		endDateLabel = (TextView) view.findViewById(R.id.selectEndDate);
		endDateValue = (TextView) view.findViewById(R.id.selectEndDateValue);
		incomeSourceLabel = (TextView) view.findViewById(R.id.incomeSource);
		incomeSourceLabel.setOnClickListener(this);
		incomeSourceValue = (TextView) view.findViewById(R.id.incomeSourceValue);
		incomeSourceValue.setOnClickListener(this);
		incomeTypeLabel = (TextView) view.findViewById(R.id.incomeType);
		incomeTypeLabel.setOnClickListener(this);
		incomeTypeValue = (TextView) view.findViewById(R.id.incomeTypeValue);
		incomeTypeValue.setOnClickListener(this);
		conditionButton = (Button) view.findViewById(R.id.condition_button);
		conditionButton.setOnClickListener(this);
		pullView = (PullToRefreshListView) view
				.findViewById(R.id.detail_listview_pull_view);
		pullView.setOnRefreshListener(new PullRefreshable.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullRefreshable<ListView> listViewPullRefreshable) {

			}

			// Reports a pull-up under "key_id" with the pull view's id; pull-down stays empty
			// because initPullView disables it.
			@Override
			public void onPullUpToRefresh(PullRefreshable<ListView> listViewPullRefreshable) {
				if (listener != null) {
					ListenerCallBackBean bean = new ListenerCallBackBean();
					bean.setKey("key_id");
					bean.setContent(R.id.detail_listview_pull_view);
					listener.accept(bean);
				}
			}
		});
		// Sends the same bean onClick would send: "key_id" with the button id.
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					ListenerCallBackBean bean = new ListenerCallBackBean();
					bean.setKey("key_id");
					bean.setContent(v.getId());
					listener.accept(bean);
				}
			}
		});
		// List taps use the "list_item" key and carry the row position, not a view id, so the
		// owner tells the two kinds apart by key.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					ListenerCallBackBean bean = new ListenerCallBackBean();
					bean.setKey("list_item");
					bean.setContent(position);
					listener.accept(bean);
				}
			}
		});
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setListener(Callback<ListenerCallBackBean> listener) {
		this.listener = listener;
	}

	public void setTotal(String total) {
		// Prepends "¥" without reformatting, so "12.5" shows as "¥12.5".
		totalText.setText(new StringBuilder("¥").append(total).toString());
	}

	public void setPullLoadEnabled(boolean value) {
		pullView.setPullLoadEnabled(value);
	}

	/**
	 * Shows only the placeholder: the list and the filter form are GONE, cancel is hidden, both
	 * navigation buttons are shown and the title is the income detail string.
	 */
	public void showEmptyState() {
		setEmptyVisibility(View.VISIBLE);
		setListVisible(View.GONE);
		setConditionVisible(View.GONE);
		cancelButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		setTitle(OrderStatusUtils.getString(R.string.income_detail_text, new Object[0]));
	}

	public void setDateTitle(String text) {
		dateTitle.setText(text);
	}

	public void setListVisible(int visibility) {
		listLayout.setVisibility(visibility);
	}

	/**
	 * Same as showEmptyState, except the list is shown instead of the placeholder.
	 */
	public void showListState() {
		setListVisible(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		setConditionVisible(View.GONE);
		cancelButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		setTitle(OrderStatusUtils.getString(R.string.income_detail_text, new Object[0]));
	}

	public void setTitle(String text) {
		titleText.setText(text);
	}

	public void setConditionVisible(int visibility) {
		conditionLayout.setVisibility(visibility);
	}

	/**
	 * The reverse of the other two states: only the filter form shows, cancel replaces both
	 * navigation buttons and the title changes to the filter title.
	 */
	public void showConditionState() {
		setConditionVisible(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		setListVisible(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		setTitle(OrderStatusUtils.getString(R.string.condition_select_text, new Object[0]));
	}

	public void setIncomeType(String incomeType) {
		incomeTypeValue.setText(incomeType);
	}

	/**
	 * The row and its divider line change together, so no divider is left behind when the row is
	 * gone.
	 */
	public void setStartDateVisible(int visibility) {
		startDateLayout.setVisibility(visibility);
		startDateLine.setVisibility(visibility);
	}

	public ListView getListView() {
		return listView;
	}

	public void setIncomeSource(String incomeSource) {
		incomeSourceValue.setText(incomeSource);
	}

	public void setEndDateVisible(int visibility) {
		endDateLayout.setVisibility(visibility);
		endDateLine.setVisibility(visibility);
	}

	/**
	 * Ends the pull-up loading indicator once the owner has finished a load.
	 */
	public void completeRefresh() {
		pullView.onRefreshComplete();
	}

	public void setEndDate(String date) {
		endDateValue.setText(date);
	}

	public void setStartDate(String date) {
		startDateValue.setText(date);
	}


	public void setOftenUseDateValue(String useDate) {
		oftenUseDateValue.setText(useDate);
	}

	/**
	 * Shared handler for the widgets registered in inflate; it builds a new bean for each click.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			ListenerCallBackBean bean = new ListenerCallBackBean();
			bean.setKey("key_id");
			bean.setContent(v.getId());
			listener.accept(bean);
		}
	}
}
