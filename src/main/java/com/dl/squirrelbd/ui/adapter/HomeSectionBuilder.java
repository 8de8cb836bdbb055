/*
 * Builds the home screen from a list of sections. Call setSections and setPictures first, then
 * buildSections, which turns each section into a vertical LinearLayout in sectionLayouts.
 * attachSections then adds those layouts to the container. A section with products becomes a
 * two-column grid, and a section without products but with a matching picture becomes a banner
 * image. A grid click goes through sectionClickListener to onSectionItemClick, which opens a
 * product page or fetches mobile-card detail depending on the section type.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.HomeSectionInfo;
import com.dl.squirrelbd.bean.InvestmentPictureInfo;
import com.dl.squirrelbd.bean.ListenerThreeCallBackBean;
import com.dl.squirrelbd.bean.MobileCardBaseInfo;
import com.dl.squirrelbd.bean.MobileCardResultInfo;
import com.dl.squirrelbd.bean.WareBaseInfo;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.MobileCardService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.NumberInfoActivity;
import com.dl.squirrelbd.ui.ProductInfoActivity;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;
import com.dl.squirrelbd.ui.fragment.TabHomeFragment;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Layout构建器
 */
public class HomeSectionBuilder {
	/**
	 * Replaced by setSections; buildSections iterates it directly, so it must be non-null when
	 * building.
	 */
	private List<HomeSectionInfo> sections;
	/**
	 * Rebuilt by each buildSections call and read by attachSections; holds one layout per section,
	 * in section order.
	 */
	private List<LinearLayout> sectionLayouts = new ArrayList<LinearLayout>();
	private Context context;
	/**
	 * Pictures whose image type matches a section type: purpose 0 gives an empty section's banner,
	 * and purpose 1 gives the filler image used to pad an odd grid.
	 */
	private List<InvestmentPictureInfo> pictures;
	private TabHomeFragment tabHomeFragment;
	private LinearLayout container;

	public HomeSectionBuilder(Context context, List<HomeSectionInfo> sections,
			TabHomeFragment tabHomeFragment, LinearLayout container) {
		this.context = context;
		this.tabHomeFragment = tabHomeFragment;
		this.container = container;
		this.setSections(sections);
	}

	ValueCallback2<ListenerThreeCallBackBean> sectionClickListener = new ValueCallback2<ListenerThreeCallBackBean>() {
		@Override
		public void accept(ListenerThreeCallBackBean bean) {
			onSectionItemClick(bean);

		}
	};

	/**
	 * The grid and the clicked position come back inside the bean. The grid's ProductAdapter
	 * supplies both the section type and the raw item list, which Jackson's convertValue maps to
	 * typed beans before indexing by position. Types 1, 2, 3 and 5 open ProductInfoActivity with a
	 * matching page_type and the ware id. Type 4 looks up the mobile card asynchronously. Any
	 * other type does nothing, and an item with a null or empty id is ignored.
	 */
	private void onSectionItemClick(ListenerThreeCallBackBean bean) {
		tabHomeFragment.setmIsScrollToTop(false);
		GridViewForListView gridview = (GridViewForListView) bean.getContent();
		int position = bean.getPosition();
		Intent intent = new Intent();
		ProductAdapter mProductAdapter = (ProductAdapter) gridview.getAdapter();
		Long _sectionType = mProductAdapter.getType();
		List<Object> _dataList = mProductAdapter.getItems();
		ObjectMapper _mapper = new ObjectMapper();
		if (_sectionType.longValue() == 1L
				|| _sectionType.longValue() == 2L
				|| _sectionType.longValue() == 3L
				|| _sectionType.longValue() == 5L) {
			List<WareBaseInfo> list = _mapper.convertValue(_dataList,
					new TypeReference<List<WareBaseInfo>>() {
					});
			String wareId = list.get(position).getWareId();
			if (!TextUtils.isEmpty(wareId)) {
				intent.setClass(context, ProductInfoActivity.class);
				if (_sectionType.longValue() == 1L) {
					intent.putExtra("page_type", SBDConstants.MainPageType.kSameCity);
				} else if (_sectionType.longValue() == 2L) {
					intent.putExtra("page_type", SBDConstants.MainPageType.kPhone);
				} else if (_sectionType.longValue() == 3L) {
					intent.putExtra("page_type", SBDConstants.MainPageType.kPart);
				} else {
					intent.putExtra("page_type", SBDConstants.MainPageType.kNational);
				}
				intent.putExtra("ware_id", wareId);
				context.startActivity(intent);
			}

		} else if (_sectionType.longValue() == 4L) {
			List<MobileCardBaseInfo> list = _mapper.convertValue(_dataList,
					new TypeReference<List<MobileCardBaseInfo>>() {
					});
			// Mobile-card beans expose their id through getWareId as well, so the same accessor is
			// used for both kinds of item.
			String cardId = list.get(position).getWareId();
			
			if (!TextUtils.isEmpty(cardId)) {
				loadCardDetail(cardId);
			}
		}
	}

	/**
	 * Runs asynchronously through MobileCardService. On success the result is cast to
	 * MobileCardResultInfo and opened. On error the message is shown in a long toast and nothing
	 * opens.
	 */
	private void loadCardDetail(String mobileCardId) {
		MobileCardService.getInstance().getCardDetailInfo(mobileCardId,
				new BaseNetService.NetServiceListener() {
					@Override
					public void successListener(Object object) {
						openNumberInfo((MobileCardResultInfo) object);
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLongToast(error.getMessage());
					}
				});
	}
	
	private void openNumberInfo(final MobileCardResultInfo resultInfo) {
		Intent intent=new Intent();
		intent.setClass(context, NumberInfoActivity.class);
		intent.putExtra("mobile_card_item", resultInfo.getCardInfo());
		context.startActivity(intent);
	}

	/**
	 * Builds one section: a title with a label icon, then either a two-column grid bound to
	 * productAdapter, or, when productAdapter is null, an image loaded from imageUrl. Sizes are
	 * written in dp and multiplied by the screen density. For example, at density 2.0 the 15dp
	 * left margin becomes 30px and the image height of 140dp becomes 280px.
	 */
	private void addSection(String title, ProductAdapter productAdapter,
			String imageUrl) {
		Float dp2pxSize = context.getResources().getDisplayMetrics().density;
		// title
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(param);
		linearLayout
				.setBackgroundColor(context.getResources().getColor(
						R.color.default_background_gray));
		TextView textTitle = new TextView(context);
		LinearLayout.LayoutParams parlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		parlp.setMargins((int) (15 * dp2pxSize), (int) (10 * dp2pxSize), 0,
				(int) (2 * dp2pxSize));
		textTitle.setLayoutParams(parlp);

		Drawable drawable = context.getResources().getDrawable(
				R.drawable.goods_lable_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textTitle.setCompoundDrawables(drawable, null, null, null);
		textTitle.setCompoundDrawablePadding((int) (5 * dp2pxSize));
		textTitle.setTextColor(context.getResources().getColor(
				R.color.settings_font_color));
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textTitle.setText(title);
		linearLayout.addView(textTitle);
		if (productAdapter != null) {
			final GridViewForListView gridView = new GridViewForListView(context);
			gridView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			gridView.setHorizontalSpacing((int) (2 * dp2pxSize));
			gridView.setVerticalSpacing((int) (2 * dp2pxSize));
			gridView.setNumColumns(2);
			gridView.setSelector(R.color.transparent);
			gridView.setAdapter(productAdapter);
			// Wraps the grid itself and the clicked position in a bean keyed "main_gridview", so
			// onSectionItemClick can read the adapter back from the grid.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (sectionClickListener != null) {
						ListenerThreeCallBackBean bean = new ListenerThreeCallBackBean();
						bean.setKey("main_gridview");
						bean.setContent(gridView);
						bean.setPosition(position);
						sectionClickListener.accept(bean);
					}
				}
			});
			linearLayout.addView(gridView);
		} else {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) (140 * dp2pxSize)));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The URL is passed through toFullUrl here, even though buildSections has already
			// passed it through once.
			CommonUtils.displayImage(CommonUtils.toFullUrl(imageUrl), imageView,
					R.drawable.img_login);
			linearLayout.addView(imageView);
		}
		sectionLayouts.add(linearLayout);
	}

	/**
	 * Keeps the item count even so the two-column grid has no empty cell. With 5 items, one
	 * placeholder that carries only the thumbnail URL is appended, making 6. Section type 4 gets a
	 * mobile-card placeholder and every other type gets a ware placeholder. The list is modified
	 * in place.
	 */
	private void padSectionData(List<Object> data, long sectionType, String url) {
		// 让数据可以填满2列
		if (data.size() % 2 != 0) {
			if (sectionType == 4L) {

				MobileCardBaseInfo m = new MobileCardBaseInfo();
				m.setThumbnailUrl(url);
				data.add(m);

			} else {
				WareBaseInfo w = new WareBaseInfo();
				w.setThumbnailUrl(url);
				data.add(w);
			}
		}
	}

	public void setSections(List<HomeSectionInfo> sections) {
		this.sections = sections;
	}

	/**
	 * Returns true when the sections are missing, or when any section is null, has no data, or has
	 * an odd item count. For example, data sizes [4, 3] give true because of the 3, and [4, 2]
	 * give false.
	 */
	public boolean hasIncompleteSection() {
		if (sections != null) {
			for (HomeSectionInfo i : sections) {
				if (i == null || i.getDataList() == null || i.getDataList().size() == 0) {
					return true;
				} else if (i.getDataList().size() % 2 != 0) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * For each section, an empty data list looks for a purpose-0 picture of the same type; the
	 * loop does not stop early, so the last match wins. A non-empty list is padded with a
	 * purpose-1 picture instead. After the first match pads an odd list the size is even, so later
	 * matches add nothing. A found banner URL makes an image section, and otherwise a grid is
	 * built, even over an empty or null list.
	 */
	public void buildSections() {
		this.sectionLayouts.clear();
		Log.e("dev", sections.size()+"_111111111_");
		for (HomeSectionInfo i : sections) {
			Long sectionType = i.getSectionType();
			List<Object> dataList = i.getDataList();
			String picUrl = null;
			if (dataList == null || dataList.isEmpty()) {
				if (pictures != null) {
					for (int j = 0; j < pictures.size(); j++) {
						if (pictures.get(j).getImgType() == sectionType
								.longValue()
								&& pictures.get(j).getPurpose() == 0) {
							picUrl = CommonUtils.toFullUrl(pictures.get(j).getImgPath());
						}
					}
				}
			} else {
				if (pictures != null) {
					for (int j = 0; j < pictures.size(); j++) {
						if (pictures.get(j).getImgType() == sectionType
								.longValue()
								&& pictures.get(j).getPurpose() == 1) {
							padSectionData(dataList, sectionType, CommonUtils
									.toFullUrl(pictures.get(j).getImgPath()));
						}
					}
				}

			}
			if (picUrl == null) {
				ProductAdapter productAdapter = new ProductAdapter(dataList, sectionType);
				addSection(i.getSectionTitle(), productAdapter, null);
			} else {
				addSection(i.getSectionTitle(), null, picUrl);
			}
		}
	}

	public void setPictures(List<InvestmentPictureInfo> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Only adds views and never removes existing children, so calling it twice, or after
	 * rebuilding, adds the sections to the container again.
	 */
	public void attachSections() {
		for (LinearLayout l : sectionLayouts) {
			container.addView(l);
		}
	}
}
