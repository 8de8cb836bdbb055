/*
 * Lists the notices of one express order and lets each row request its deletion. A row reports its
 * position through deleteCallback, which records it and opens a confirmation dialog. On
 * confirmation the server delete is called, and only on success is the notice removed locally and
 * the list refreshed. A failure shows a toast and leaves the list unchanged.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.BaseRespObj;
import com.dl.squirrelbd.bean.ExpressNotice;
import com.dl.squirrelbd.netservice.BaseNetService;
import com.dl.squirrelbd.netservice.ExpressNoticeInfoService;
import com.dl.squirrelbd.network.RespError;
import com.dl.squirrelbd.ui.dialog.NoticeDialog;
import com.dl.squirrelbd.ui.views.ExpressNoticeViewHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;

import java.util.ArrayList;

public class ExpressNoticeAdapter extends HolderBaseAdapter<ExpressNoticeViewHolder> {

	private ArrayList<ExpressNotice> notices;
	private String orderId;
	private Context context;
	private NoticeDialog confirmDialog;
	/**
	 * The row chosen in the last delete request.
	 */
	private int selectedPosition;

	private void showDeleteConfirm(final String orderId, final String noticeId) {
		// The notice object is captured here rather than the position, so if the list changes
		// before the server answers, the right entry is still removed.
		final ExpressNotice target = notices.get(selectedPosition);
		// confirmDialog is reassigned on each request, and the click listener dismisses whatever
		// the field holds at click time.
		confirmDialog = new NoticeDialog(context, context.getString(R.string.sure_delete), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				deleteNotice(orderId, noticeId, target);
			}
		});
		confirmDialog.show();
	}

	private void removeNotice(int position) {
		notices.remove(position);
		notifyDataSetChanged();
	}

	private void deleteNotice(String orderId, String noticeId, final ExpressNotice target) {
		ExpressNoticeInfoService.getInstance().deleteExpressNotice(orderId, noticeId, new BaseNetService.NetServiceListener() {

			@Override
			public void successListener(Object result) {
				onDeleteSuccess((BaseRespObj) result);
			}

			public void onDeleteSuccess(BaseRespObj result) {
				// Looks up the captured notice again with indexOf; if it is no longer in the list,
				// nothing is removed.
				int index = notices.indexOf(target);
				if (index != -1) {
					removeNotice(index);
				}
			}

			@Override
			public void errorListener(RespError error) {
				Toast.makeText(context, context.getString(R.string.express_order_delete_failed), Toast.LENGTH_LONG).show();
			}

		});
	}

	ValueCallback2<Integer> deleteCallback = new ValueCallback2<Integer>() {
		@Override
		public void accept(Integer value) {
			// -1 means no row was chosen, and nothing happens.
			if (value == -1) {
				return;
			}
			selectedPosition = value;
			// The notice id is turned into a string by concatenating it with "".
			showDeleteConfirm(orderId, notices.get(value).getNoticeId() + "");
		}
	};

	public ExpressNoticeAdapter(Context context, String orderId, ArrayList<ExpressNotice> notices) {
		this.orderId = orderId;
		this.notices = notices;
		this.context = context;
	}

	@Override
	protected void bindView(int position) {
		holder.setPosition(position);
		// Each holder receives the whole list along with its own position.
		holder.setNotices(notices);
		holder.bindNotice(notices.get(position));
		holder.setListener(deleteCallback);
	}

	@Override
	protected Class<ExpressNoticeViewHolder> getHolderClass() {
		return ExpressNoticeViewHolder.class;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size is called without a check.
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
