/*
 * Shows system notices. Each row gets a read or unread icon beside the title and the notice time
 * formatted as text. The Context is needed only to load the two icon drawables.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.SystemNotice;
import com.dl.squirrelbd.ui.views.SystemMessageItemView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends HolderBaseAdapter<SystemMessageItemView>{
	Context context;
	List<SystemNotice> notices;

	public SystemNoticeAdapter(Context context, List<SystemNotice> notices) {
		this.context=context;
		this.notices=notices;
	}

	@Override
	protected Class<SystemMessageItemView> getHolderClass() {
		return SystemMessageItemView.class;
	}

	@Override
	protected void bindView(int position) {
		SystemNotice notice=notices.get(position);
		// Only an isRead value of 0 counts as unread and gets the me_per_new icon; every other
		// value gets me_per_newn.
		Drawable drawable=notice.getIsRead()==0?
				context.getResources().getDrawable(R.drawable.me_per_new)
				:context.getResources().getDrawable(R.drawable.me_per_newn);
		holder.setNameWithIcon(drawable, notice.getNoticeTitle());
		// The notice time is taken as seconds and multiplied into milliseconds for Date, so 60
		// becomes 60000. The L suffix keeps the product a long, so a large seconds value cannot
		// wrap as an int.
		Date date = new Date(notice.getNoticeTime()*1000L);
		// Created per bind because SimpleDateFormat is not thread-safe. It formats in the device's
		// default time zone and locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.setTime(format.format(date));
	}

	@Override
	public int getCount() {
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
