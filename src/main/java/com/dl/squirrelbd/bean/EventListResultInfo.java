/*
 * Wraps a list of EventInfo objects as a response; the list is stored and returned by reference.
 */
package com.dl.squirrelbd.bean;

import java.util.List;

@SuppressWarnings("serial")
public class EventListResultInfo extends BaseRespObj {
	private List<EventInfo> EventList;

	public List<EventInfo> getEventList() {
		return EventList;
	}

	public void setEventList(List<EventInfo> eventList) {
		EventList = eventList;
	}

}
