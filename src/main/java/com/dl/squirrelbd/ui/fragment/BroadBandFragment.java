/*
 * Drives a broadband search screen. The user picks a district, then a court (community), then an
 * operator, and pages through broadband offers fetched from BroadBandService before opening an
 * application screen for one offer. onBindVu wires the adapters and starts loadDistricts. The
 * first district result restores the district and court saved in the "squirrel_personal"
 * preferences through loadCourts and populateOperators. Presenter events arrive as keyed beans in
 * handleEvent, and network callbacks return to the same fields. Shared state includes
 * selectedCourtId (-1 for none), locationReady, and the pageNumber/loadingMore pair that paging
 * depends on.
 */
package com.dl.squirrelbd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ScrollView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.bean.AddressInfo;
import com.dl.squirrelbd.bean.BroadbandInfo;
import com.dl.squirrelbd.bean.BroadbandResultInfo;
import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.CourtInfo;
import com.dl.squirrelbd.bean.CourtListRuseltInfo;
import com.dl.squirrelbd.bean.District;
import com.dl.squirrelbd.bean.DistrictResultInfo;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListenerCallBackBean;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.bean.OperatorInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.BroadBandService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.BroadBandApplyActivity;
import com.dl.squirrelbd.ui.SelectInstitutionActivity;
import com.dl.squirrelbd.ui.dialog.InstitutionsDialog;
import com.dl.squirrelbd.ui.adapter.BroadbandAdapter;
import com.dl.squirrelbd.ui.adapter.SelectableItemAdapter;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.ui.views.BroadbandFragment;
import com.dl.squirrelbd.util.NameAndCodeCache;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter-backed fragment whose fields hold the current district, court, operator and
 * result-page selection across asynchronous network callbacks.
 */
public class BroadBandFragment extends BasePresenterFragment<BroadbandFragment> {

	private String cityCode;
	// The selected operator
	private OperatorInfo selectedOperator;

	private List<NameAndCodeItem> districtItems;
	private List<BroadbandInfo> broadbandList;
	private List<ItemListAndGridBean> operatorItems;
	private List<OperatorInfo> operatorList;

	/**
	 * Court id used in broadband queries. -1 means no court is chosen, and loadBroadbands refuses
	 * to query while it is -1.
	 */
	private int selectedCourtId;
	/**
	 * Zero-based page of the broadband list. Page 0 replaces the list and later pages append to
	 * it.
	 */
	private int pageNumber;
	/**
	 * True while a next-page request is in flight. Set in loadNextPage and cleared in
	 * dismissLoading.
	 */
	private boolean loadingMore;
	private BroadbandAdapter broadbandAdapter;
	private SelectableItemAdapter itemGridAdapter;

	/**
	 * Stays null until the district service answers. findDistrictByCode walks it, so it is only
	 * called after a district result has been stored.
	 */
	private List<District> districts = null;
	// The selected district
	private NameAndCodeItem selectedDistrict;
	/**
	 * Court names and ids for the current district. They are rebuilt on every court result and
	 * handed to SelectInstitutionActivity through NameAndCodeCache.
	 */
	private ArrayList<NameAndCodeItem> courtItems;
	// The list of court which got from the remote http
	private List<CourtInfo> courtList;
	private AddressInfo addressInfo;

	// District dialog
	private InstitutionsDialog districtDialog = null;
	private InstitutionsDialog courtDialog = null;

	/**
	 * Only the first district result restores the saved district and court. Later loads just
	 * rebuild the dialog.
	 */
	private boolean firstLoad = true;
	/**
	 * True only after the court list for the selected district came back with at least one court.
	 * Searches and court picking are blocked until then.
	 */
	private boolean locationReady = false;

	/**
	 * Entry point for every presenter event. Null events are dropped before reaching handleEvent.
	 */
	ValueCallback2<ListenerCallBackBean> presenterCallback = new ValueCallback2<ListenerCallBackBean>() {

		@Override
		public void accept(ListenerCallBackBean t) {
			if (t != null) {
				handleEvent(t);
			}
		}
	};

	public static BroadBandFragment newInstance() {
		BroadBandFragment fragment = new BroadBandFragment();
		return fragment;
	}

	public BroadBandFragment() {
		selectedCourtId = -1;
		operatorItems = new ArrayList<>();
		broadbandList = new ArrayList<>();
	}

	@Override
	protected Class<BroadbandFragment> getPresenterClass() {
		return BroadbandFragment.class;
	}

	@Override
	protected void afterResume() {
		cityCode = UserSession.getInstance().getDisplayCvsId();
	}

	/**
	 * Clears the court list shared with SelectInstitutionActivity and drops the presenter. Pending
	 * network callbacks test presenter for null and stop early once this has run.
	 */
	@Override
	protected void releasePresenter() {
		NameAndCodeCache.clearItems();
		presenter = null;
	}
	
	ValueCallback2<ListenerCallBackBean> courtSelectCallback = new ValueCallback2<ListenerCallBackBean>() {
		@Override
		public void accept(ListenerCallBackBean t) {
			if (t != null) {
				NameAndCodeItem item = (NameAndCodeItem) t.getContent();
				presenter.setCommunity(item.getName());
				selectedCourtId = Integer.valueOf(item.getCode());
				populateOperators(selectedCourtId, null);
			}
		}
	};

	/**
	 * Handles a district picked in the dialog. Picking the same district again reloads nothing and
	 * only warns if it has no courts. A new district empties both grids and sets the court back to
	 * -1. It also stores the district code with institution_code -1, so a later restore will not
	 * pick a court from the old district.
	 */
	private ValueCallback2<ListenerCallBackBean> districtSelectCallback = new ValueCallback2<ListenerCallBackBean>() {

		@Override
		public void accept(ListenerCallBackBean t) {
			NameAndCodeItem newDistrict = (NameAndCodeItem) t.getContent();
			if (selectedDistrict == null
					|| !selectedDistrict.getCode().equals(newDistrict.getCode())) {
				broadbandList.clear();
				broadbandAdapter.setBroadbands(broadbandList);
				broadbandAdapter.notifyDataSetChanged();

				operatorItems.clear();
				itemGridAdapter.setItems(operatorItems);
				itemGridAdapter.notifyDataSetChanged();

				selectedDistrict = newDistrict;
				presenter.setCommunity(getString(R.string.broadband_location_community));

				locationReady = false;
				courtDialog = null;
				selectedCourtId = -1;
				saveStringPreference("district_code", selectedDistrict.getCode());
				saveIntPreference("institution_code", -1);
				// false means this is a user choice, so an empty court list is reported with a
				// toast.
				loadCourts(selectedDistrict.getCode(), false);
			} else {
				if (courtItems == null || courtItems.isEmpty()) {
					ToastUtils
							.showLongToast(getString(R.string.court_no_found));
				}
			}
		}
	};

	/**
	 * Court chosen in SelectInstitutionActivity, which replies with result code 1 and a "court"
	 * extra. The request code is not checked. The court id is saved so the next first load can
	 * restore it. populateOperators gets no CourtInfo and looks the id up in courtList.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == 1) {
			NameAndCodeItem item = (NameAndCodeItem) data.getParcelableExtra("court");
			presenter.setCommunity(item.getName());
			selectedCourtId = Integer.valueOf(item.getCode());
			saveIntPreference("institution_code", selectedCourtId);
			populateOperators(Integer.parseInt(item.getCode()), null);
		}
	}

	/**
	 * Marks the tapped operator and empties the results. Nothing is loaded until a search event
	 * runs searchBroadbands.
	 */
	private void selectOperator(int position) {
		itemGridAdapter.setSelectedPosition(position);
		itemGridAdapter.notifyDataSetChanged();
		selectedOperator = operatorList.get(position);
		broadbandList.clear();
		broadbandAdapter.notifyDataSetChanged();
		pageNumber = 0;
		CommonUtils.hideKeyboard(presenter.getView());
	}

	/**
	 * Requests one page of offers for an operator and court, after checking that a district with
	 * courts is loaded and a court is chosen. The modal progress dialog is shown only for page 0.
	 * Later pages rely on the presenter progress started in loadNextPage. Both callbacks end
	 * through dismissLoading, which also frees loadingMore.
	 */
	private void loadBroadbands(final int operatorId, final int silentId,
			final int page) {
		if (locationReady == false) {
			ToastUtils.showLongToast(getString(R.string.broadband_location));
			return;
		}
		if (silentId == -1) {
			ToastUtils.showLongToast(getString(R.string.broadband_location_community));
			return;
		}
		if (page == 0) {
			ProgressFragment.getInstance().show(getFragmentManager(), null);
		}
		BroadBandService.getInstance().getBroadbandList(operatorId, silentId,
				page, new BaseNetService.NetServiceListener() {

					public void handleBroadbandResult(BroadbandResultInfo result) {
						dismissLoading();
						if (result.getBroadbandList() != null && !result.getBroadbandList().isEmpty()) {
							// Page 0 clears again here so results from an earlier search do not
							// stay in front of the new ones.
							if (page == 0) {
								broadbandList.clear();
							}
							broadbandList.addAll(result.getBroadbandList());
							// The carrier type is read from selectedOperator when the response
							// arrives, so it follows whichever operator is selected at that
							// moment.
							broadbandAdapter.setCarrierType(selectedOperator.getOperatorType());
							broadbandAdapter.setBroadbands(broadbandList);
							broadbandAdapter.notifyDataSetChanged();
						} else {
							if (page == 0) {
								ToastUtils
										.showLongToast(getString(R.string.no_data));
							} else {
								ToastUtils
										.showLongToast(getString(R.string.no_more));
								// Steps back over the empty page so the next scroll asks for it
								// again. For example, page 3 being empty leaves pageNumber at 2,
								// and the next bottom scroll requests page 3 once more.
								if (pageNumber != 0) {
									pageNumber--;
								}
							}
						}
					}

					@Override
					public void errorListener(RespError resperror) {
						dismissLoading();
						ToastUtils.showLongToast(resperror.getMessage());
						// Same step-back as an empty page, so a failed later page can be retried
						// by scrolling. A failed page 0 needs a new search.
						if (page != 0 && pageNumber != 0) {
							pageNumber--;
						}
					}

					@Override
					public void successListener(Object respdata) {
						handleBroadbandResult((BroadbandResultInfo) respdata);
					}
				});
	}

	/**
	 * Fills the operator grid for a court. It uses the given CourtInfo, or else searches courtList
	 * for the court whose id equals position. Then it sizes the grid columns, preselects the first
	 * operator and clears the old results.
	 */
	private void populateOperators(int position, CourtInfo courtObj) {
		operatorItems.clear();
		if (courtObj != null) {
			operatorList = courtObj.getOperatorList();
			for (OperatorInfo item : operatorList) {
				ItemListAndGridBean grid = new ItemListAndGridBean();
				grid.setName(item.getOperatorName());
				operatorItems.add(grid);
			}
		} else {
			for (CourtInfo item : courtList) {
				if (position == item.getCourtId()) {
					operatorList = item.getOperatorList();
					for (OperatorInfo ope : operatorList) {
						ItemListAndGridBean grid = new ItemListAndGridBean();
						grid.setName(ope.getOperatorName());
						operatorItems.add(grid);
					}
					break;
				}
			}
		}
		// Columns are the usable width divided by the widest cell. For example, at 1080 px wide
		// and density 3, firstRow is 1080 - 240 = 840. A 120 px longest name gives 120 + 75 = 195
		// px per cell, and 840 / 195 ≈ 4.3 rounds down to 4 columns.
		String longestName = CommonUtils.longestName(operatorItems);
		int firstRow = getResources().getDisplayMetrics().widthPixels
				- Float.valueOf(80 * getResources().getDisplayMetrics().density)
						.intValue();
		float gridLetterWidth = presenter.getLengthPaint().measureText(
				longestName) + 25 * getResources().getDisplayMetrics().density;
		int numColumns = new BigDecimal(firstRow / gridLetterWidth).setScale(0,
				BigDecimal.ROUND_DOWN).intValue();
		presenter.setGridColumns(numColumns);
		// The first operator is preselected, so a search has an operator id without a grid tap.
		// A court with no operators keeps the operator selected before.
		if (!operatorList.isEmpty()) {
			selectedOperator = operatorList.get(0);
		}
		// Highlights cell 0 to match the preselected first operator.
		itemGridAdapter.setSelectedPosition(0);
		itemGridAdapter.setItems(operatorItems);
		itemGridAdapter.notifyDataSetChanged();
		// Results from the previous court or operator no longer apply once the grid changes.
		broadbandList.clear();
		broadbandAdapter.setBroadbands(broadbandList);
		broadbandAdapter.notifyDataSetChanged();
	}

	/**
	 * Loads the next page when the list is scrolled to the bottom.
	 */
	private void loadNextPage(final ScrollView scrollView) {
		presenter.showProgress();
		// 滚动到底部
		Handler mHandler = new Handler();
		// The scroll is posted to the thread's Looper instead of run inline, so it happens after
		// the current event handling ends. Progress is shown and the scroll is done even when a
		// load is already running.
		mHandler.post(new Runnable() {
			public void run() {
				scrollView
						.fullScroll(android.view.View.FOCUS_DOWN);
			}
		});
		// pageNumber moves forward only when no page request is in flight. A repeated bottom
		// scroll during a load sends no request. dismissLoading clears the flag when
		// the response or error arrives.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		pageNumber += 1;
		loadBroadbands(selectedOperator.getOperatorId(), selectedCourtId,
				pageNumber);
	}

	/**
	 * Routes presenter events by key. There are six keys: location, community, operator tap,
	 * search, list tap and bottom scroll.
	 */
	private void handleEvent(ListenerCallBackBean bean) {
		if ("select_location".equals(bean.getKey())) {
			// The district dialog exists only after a successful district load. Without it,
			// loadDistricts(true) fetches the districts and shows the dialog when they arrive.
			if (districtDialog == null) {
				loadDistricts(true);
			} else {
				districtDialog.show();
			}
		} else if ("select_location_community".equals(bean.getKey())) {
			if (courtItems == null || courtItems.isEmpty() || locationReady == false) {
				ToastUtils.showLongToast(getString(R.string.broadband_location));
			} else {
				Intent intent = new Intent(getActivity(),
						SelectInstitutionActivity.class);
				// The court list goes through the static NameAndCodeCache, and the chosen court
				// comes back in onActivityResult.
				NameAndCodeCache.setItems(courtItems);
				startActivityForResult(intent, 1);
			}
		} else if ("grid_item".equals(bean.getKey())) {
			selectOperator((Integer) bean.getContent());
		} else if ("search_broad_band".equals(bean.getKey())) {
			searchBroadbands();
		} else if ("list_item".equals(bean.getKey())) {
			int position = (int) bean.getContent();
			Intent intent = new Intent(getActivity(),
					BroadBandApplyActivity.class);
			// The apply screen gets the current operator, court id and tapped offer, so those
			// selections must still match the list on screen.
			intent.putExtra("key_object", selectedOperator);
			intent.putExtra("court_id", selectedCourtId);
			intent.putExtra("broad_band_item", broadbandList.get(position));
			startActivity(intent);
		} else if ("scroll_bottom".equals(bean.getKey())) {
			ScrollView scrollView = (ScrollView) bean.getContent();
			// Paging is only allowed once a search has put offers on the list.
			if (!broadbandList.isEmpty()) {
				loadNextPage(scrollView);
			}
		}
	}
	
	/**
	 * Writes one int to the "squirrel_personal" file that getPersonalPreferences reads. commit
	 * writes synchronously before returning.
	 */
	private void saveIntPreference(String key, int value) {
		SharedPreferences setting = SquirrelBDApp.getAppContext().getSharedPreferences(
				"squirrel_personal", Activity.MODE_PRIVATE);
		SharedPreferences.Editor myEditor = setting.edit();
		myEditor.putInt(key, value);
		myEditor.commit();
	}
	
	private void saveStringPreference(String key, String value) {
		SharedPreferences setting = SquirrelBDApp.getAppContext().getSharedPreferences(
				"squirrel_personal", Activity.MODE_PRIVATE);
		SharedPreferences.Editor myEditor = setting.edit();
		myEditor.putString(key, value);
		myEditor.commit();
	}

	/**
	 * Fetches the districts of the session city and builds the district dialog. haveDistrictDialog
	 * shows the dialog as soon as it is built. On the first result only, it goes on to restore the
	 * saved district and court. Every path that ends the work dismisses the progress dialog shown
	 * at the start.
	 */
	private void loadDistricts(boolean haveDistrictDialog) {
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		// Without a city there is nothing to query, so the location state is reset and the user is
		// told.
		if (UserSession.getInstance().getCity() == null) {
			locationReady = false;
			districtDialog = null;
			ProgressFragment.getInstance().dismiss();
			ToastUtils.showLongToast(getString(R.string.city_no_found));
			presenter.setLocation(getString(R.string.broadband_location));
		} else {
			BroadBandService.getInstance().getDistrictList(
					new BaseNetService.NetServiceListener() {

						public void handleDistrictResult(DistrictResultInfo result) {
							// The fragment was released while the request ran, so the result is
							// dropped.
							if (presenter == null) {
								ProgressFragment.getInstance().dismiss();
								return;
							}
							districts = result.getDistricts();
							if (districts != null && !districts.isEmpty()) {
								districtItems.clear();
								for (District item : districts) {
									NameAndCodeItem grid = new NameAndCodeItem();
									grid.setCode(String.valueOf(item.getCode()));
									grid.setName(item.getName());
									districtItems.add(grid);
								}
								// A new dialog is built for each result, so it always lists the
								// districts just loaded.
								districtDialog = new InstitutionsDialog(getActivity(), districtItems);
								districtDialog.setCallback(districtSelectCallback);
								districtDialog.setTitle(R.string.location_choose);
								if (haveDistrictDialog) {
									districtDialog.show();
								}
								// Only the first result continues into restoring the saved
								// selection. Later loads stop here.
								if (firstLoad) {
									firstLoad = false;
								} else {
									ProgressFragment.getInstance().dismiss();
									return;
								}
								String districtCode = getPersonalPreferences().getString("district_code", null);
								if (districtCode != null) {
									District district = findDistrictByCode(districtCode);
									// A saved district code that is no longer served is ignored,
									// and nothing is restored.
									if (district == null) {
										ProgressFragment.getInstance().dismiss();
										return;
									}
									NameAndCodeItem item = new NameAndCodeItem();
									item.setCode(districtCode);
									item.setName(district.getName());
									selectedDistrict = item;
									presenter.setCommunity(getString(R.string.broadband_location_community));
									locationReady = false;
									courtDialog = null;
									selectedCourtId = -1;
									// true keeps the progress dialog up through the court restore
									// and skips the empty-court toast.
									loadCourts(selectedDistrict.getCode(), true);
								} else {
									ProgressFragment.getInstance().dismiss();
								}
							} else {
								locationReady = false;
								districtDialog = null;
								ToastUtils.showLongToast(getString(R.string.district_no_found));
								presenter.setLocation(getString(R.string.broadband_location));
								ProgressFragment.getInstance().dismiss();
							}
						}

						public void errorListener(RespError resperror) {
							ProgressFragment.getInstance().dismiss();
							if (presenter == null) {
								return;
							}
							locationReady = false;
							districtDialog = null;
							// Falls back to a generic message when the error carries no text.
							if (resperror.getMessage() == null || resperror.getMessage().isEmpty()) {
								ToastUtils.showLongToast(getString(R.string.get_data_error));
							} else {
								ToastUtils.showLongToast(resperror.getMessage());
							}
							presenter.setLocation(getString(R.string.broadband_location));
						}

						@Override
						public void successListener(Object respdata) {
							handleDistrictResult((DistrictResultInfo) respdata);
						}
					});
		}
	}

	/**
	 * Linear search of the loaded districts by code. Returns null when none matches.
	 */
	private District findDistrictByCode(String code) {
		for (District d : districts) {
			if (d.getCode().equals(code)) {
				return d;
			}
		}

		return null;
	}

	/**
	 * Linear search of courtList by id. Returns null when none matches.
	 */
	private CourtInfo findCourtById(int courtId) {
		for (CourtInfo c : courtList) {
			if (c.getCourtId() == courtId) {
				return c;
			}
		}

		return null;
	}
	
	/**
	 * Fetches the courts of a district and fills courtItems, with each code being the court id as
	 * a string. startStored marks a restore on first load. In that case the saved institution_code
	 * is looked up and its operators are shown, and the progress dialog stays up until this ends.
	 */
	private void loadCourts(String districtId, final boolean startStored) {
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		BroadBandService.getInstance().getCourtList(districtId,
				new BaseNetService.NetServiceListener() {

					public void handleCourtListResult(CourtListRuseltInfo result) {
						if (presenter == null) {
							ProgressFragment.getInstance().dismiss();
							return;
						}
						courtList = result.getCourtList();
						// Any court makes the location usable. The location label becomes the city
						// name followed by the district name.
						if (courtList.size() >= 1) {
							City city = UserSession.getInstance().getCity();
							presenter.setLocation(city.getName()
									+ selectedDistrict.getName());
							locationReady = true;
							courtItems.clear();
							for (CourtInfo item : courtList) {
								NameAndCodeItem grid = new NameAndCodeItem();
								grid.setCode(String.valueOf(item.getCourtId()));
								grid.setName(item.getCourtName());
								courtItems.add(grid);
							}
							if (!startStored) {
								ProgressFragment.getInstance().dismiss();
							}
							if (startStored) {
								int institutionCode = getPersonalPreferences().getInt("institution_code", -1);
								// -1 is the value stored when the district changes, so no court is
								// restored.
								if (institutionCode == -1) {
									ProgressFragment.getInstance().dismiss();
									return;
								}
								CourtInfo courtInfo = findCourtById(institutionCode);
								// The saved court is not in this district's list, so the restore
								// stops quietly.
								if (courtInfo == null) {
									ProgressFragment.getInstance().dismiss();
									return;
								}
								presenter.setCommunity(courtInfo.getCourtName());
								selectedCourtId = courtInfo.getCourtId();
								populateOperators(selectedCourtId, courtInfo);
								ProgressFragment.getInstance().dismiss();
							}
						} else {
							ProgressFragment.getInstance().dismiss();
							// An empty list during a restore is silent. Only a user-picked
							// district gets the toast.
							if (!startStored) {
								ToastUtils.showLongToast(getString(R.string.court_no_found));
							}
							presenter.setLocation(getString(R.string.broadband_location));
							locationReady = false;
							courtDialog = null;
						}
					}

					public void errorListener(RespError resperror) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils.showLongToast(resperror.getMessage());
					}

					@Override
					public void successListener(Object respdata) {
						handleCourtListResult((CourtListRuseltInfo) respdata);
					}
				});

	}

	/**
	 * Ends both kinds of progress: the modal dialog and the presenter's own indicator. It also
	 * frees loadingMore so the next bottom scroll can request a page. The presenter check covers
	 * responses that arrive after release.
	 */
	private void dismissLoading() {
		ProgressFragment.getInstance().dismiss();
		loadingMore = false;
		if (presenter != null) {
			presenter.hideProgress();
		}
	}

	/**
	 * Starts a new search from page 0 for the selected operator and court.
	 */
	private void searchBroadbands() {
		broadbandList.clear();
		broadbandAdapter.notifyDataSetChanged();
		pageNumber = 0;
		CommonUtils.hideKeyboard(presenter.getView());
		// The operator id is not checked here. It stays the -1 placeholder from onBindVu until a
		// court with operators is shown, while loadBroadbands only checks the location and court.
		loadBroadbands(selectedOperator.getOperatorId(), selectedCourtId,
				pageNumber);
	}

	private SharedPreferences getPersonalPreferences() {
		return SquirrelBDApp.getAppContext().getSharedPreferences("squirrel_personal",
				Activity.MODE_PRIVATE);
	}

	/**
	 * Binds the view. A placeholder operator with id and type -1 keeps selectedOperator non-null
	 * before any court is chosen. courtItems and districtItems are created before loadDistricts,
	 * since its callbacks clear and fill them.
	 */
	@Override
	public void onBindVu() {
		selectedOperator = new OperatorInfo();
		selectedOperator.setOperatorId(-1);
		selectedOperator.setOperatorType(-1);
		addressInfo = new AddressInfo();
		cityCode = UserSession.getInstance().getDisplayCvsId();
		presenter.setListener(presenterCallback);
		itemGridAdapter = new SelectableItemAdapter(operatorItems);
		presenter.setGridAdapter(itemGridAdapter);
		broadbandAdapter = new BroadbandAdapter(broadbandList);
		presenter.setListAdapter(broadbandAdapter);
		courtItems = new ArrayList<>();
		districtItems = new ArrayList<>();
		loadDistricts(false);
	}
}
