/*
 * Pairs one EventInfo with its list of EventGoodInfo items as a single response object.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class EventGoodResultInfo extends BaseRespObj{
	private EventInfo eventInfo;
	/**
	 * The capitalised name differs from the setter's parameter eventGoodList, which is why the
	 * setter can assign it without this.
	 */
	private List<EventGoodInfo> EventGoodList;
	public List<EventGoodInfo> getEventGoodList() {
		return EventGoodList;
	}
	public EventInfo getEventInfo() {
		return eventInfo;
	}
	public void setEventGoodList(List<EventGoodInfo> eventGoodList) {
		EventGoodList = eventGoodList;
	}
	public void setEventInfo(EventInfo eventInfo) {
		this.eventInfo = eventInfo;
	}	
}
