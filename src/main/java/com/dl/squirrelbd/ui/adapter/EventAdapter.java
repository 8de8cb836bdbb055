/*
 * Binds event rows: an image, a status badge and a time label counting toward the event's
 * viewTime.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.bean.EventInfo;
import com.dl.squirrelbd.ui.views.EventItemViewHolder;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.DateUtil;

import java.util.List;

/**
 * 活动列表适配器
 */
public class EventAdapter extends HolderBaseAdapter<EventItemViewHolder> {

	private List<EventInfo> events;

	public EventAdapter(List<EventInfo> events) {
		this.setEvents(events);
	}

	@Override
	protected void bindView(int position) {
		// The image is reloaded only when the holder's tag is missing, empty or different from
		// this event's full image URL, so a recycled row already showing this image skips the
		// reload; the tag is updated to match afterwards.
		if (holder.getImageTag() == null || !holder.getImageTag().equals(CommonUtils.toFullUrl(events.get(position).getImageUrl())) || holder.getImageTag().isEmpty()) {
			holder.setEventImage(CommonUtils.toFullUrl(events.get(position).getImageUrl()));
			holder.setImageTag(CommonUtils.toFullUrl(events.get(position).getImageUrl()));
		}
		holder.setTypeImage(events.get(position).getStatus());
		
		// Status 0 counts down to the start, 1 counts down to the end, and any other value shows
		// the ended label. viewTime is parsed with Long.parseLong, so a non-numeric value throws
		// NumberFormatException.
		if(events.get(position).getStatus() == 0 )
		{
			holder.setTimeLabel("距开始:"+ DateUtil.getDistanceTime(Long.parseLong(events.get(position).getViewTime())));
		}else if(events.get(position).getStatus() == 1)
		{
			holder.setTimeLabel("距结束:" +DateUtil.getDistanceTime(Long.parseLong(events.get(position).getViewTime())));
		}else{
			holder.setTimeLabel("已结束");
		}
	}

	public void setEvents(List<EventInfo> events) {
		this.events = events;
	}

	@Override
	protected Class<EventItemViewHolder> getHolderClass() {
		return EventItemViewHolder.class;
	}

	@Override
	public int getCount() {
		return events == null ? 0 : events.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the EventInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
