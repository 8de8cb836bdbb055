/*
 * Shows one rebate claim with product name, unit price, count, total, thumbnail, a reason and a
 * grid of uploaded images. bind fills these from a RebateDetailInfo and uses its status code to
 * decide which of the reason, hint and submit controls show. Taps on the submit button go to the
 * submit callback as the button id, and taps on grid cells go to the grid callback as the cell
 * position. inflate must run before bind or setAdapter.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.RebateDetailInfo;
import com.dl.squirrelbd.util.CommonUtils;

import java.math.BigDecimal;

public class RebateDetailView implements PageView {

	View rootView = null;
	Button submitButton;
	TextView nameText;
	TextView unitPriceText;
	TextView countText;
	TextView totalText;
	GridView gridView;
	ImageView productImage;
	ViewGroup reasonLayout;
	TextView uploadHintText;
	TextView reasonText;
	Callback<Integer> gridItemCallback;
	Callback<Integer> callback;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_rebate_detail, container, false);
		submitButton = (Button) rootView.findViewById(R.id.rebate_detail_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the field when tapped, so setSubmitCallback may be called after inflate.
				if (RebateDetailView.this.callback != null) {
					RebateDetailView.this.callback.accept(v.getId());
				}
			}
		});
		
		nameText = (TextView) rootView.findViewById(R.id.rebate_datail_name);
		unitPriceText = (TextView) rootView.findViewById(R.id.rebate_detail_unit_price);
		countText = (TextView) rootView.findViewById(R.id.rebate_detail_count);
		totalText = (TextView) rootView.findViewById(R.id.rebate_detail_total);
		gridView = (GridView) rootView.findViewById(R.id.rebate_detail_grid);
		productImage = (ImageView) rootView.findViewById(R.id.rebate_detail_production_img);
		reasonLayout = (LinearLayout) rootView.findViewById(R.id.rebate_detail_reason_layout);
		reasonText = (TextView) rootView.findViewById(R.id.rebate_detail_reason);
		uploadHintText = (TextView) rootView.findViewById(R.id.rebate_detail_upload_hint);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (gridItemCallback != null) {
					gridItemCallback.accept(position);
				}
			}
		});
	}

	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void bind(RebateDetailInfo info) {
		// Status codes switch the controls: 0 keeps submit with its submit label, 3 and 6 show the
		// reason and hide submit, and 1, 4 and 5 hide both. INVISIBLE keeps the reason area's
		// space while GONE drops it.
		switch (info.getStatus()) {
		case 0:
			reasonLayout.setVisibility(View.INVISIBLE);
			uploadHintText.setVisibility(View.GONE);
			submitButton.setText(SquirrelBDApp.getAppContext().getText(R.string.rebate_detail_submit));
			break;
		case 6:
			reasonLayout.setVisibility(View.VISIBLE);
			uploadHintText.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			break;
		case 5:
		case 4:
		case 1:
			reasonLayout.setVisibility(View.INVISIBLE);
			uploadHintText.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			break;
		case 3:
			reasonLayout.setVisibility(View.VISIBLE);
			uploadHintText.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			break;
		case 2:
			// Only the label changes here; reason and hint visibility stay as the layout or an
			// earlier bind left them.
			submitButton.setText(SquirrelBDApp.getAppContext().getText(R.string.rebate_detail_resubmit));
			break;
		// Unlisted codes leave every control as it is.
		default:
			break;
		}
		
		// With a null thumbnail url nothing is loaded, so the image keeps its previous content.
		if (info.getThumbnailUrl() != null) {
			loadThumbnail(info.getThumbnailUrl());
		}
		nameText.setText(info.getName());
		// Concatenating with "" turns the count into text, so setText is not given a number to
		// treat as a resource id.
		countText.setText(info.getCount() + "");
		
		// The total is price times count, so 12.5 with a count of 3 shows 37.5. A null price shows
		// 0 for both.
		if (info.getMoney() != null) {
			unitPriceText.setText(SquirrelBDApp.getAppContext().getString(R.string.cart_price_product, info.getMoney()));
			totalText.setText(SquirrelBDApp.getAppContext().getString(R.string.cart_price_product,
					info.getMoney().multiply(new BigDecimal(info.getCount()))));
		} else {
			unitPriceText.setText(SquirrelBDApp.getAppContext().getString(R.string.cart_price_product, 0d));
			totalText.setText(SquirrelBDApp.getAppContext().getString(R.string.cart_price_product, 0d));
		}
		
		// A null reason leaves the previous reason text in place.
		if (info.getReason() != null) {
			reasonText.setText(info.getReason());
		}
	}

	public void setSubmitCallback(Callback<Integer> callback) {
		this.callback = callback;
	}

	public void loadThumbnail(String url) {
		CommonUtils.displayImage(url, productImage, R.drawable.hint_image);
	}

	public void setGridItemCallback(Callback<Integer> callback) {
		this.gridItemCallback = callback;
	}
}
