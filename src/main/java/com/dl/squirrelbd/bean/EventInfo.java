/*
 * Describes one event by id, name, image, duration and view-time strings, plus three int codes for
 * begin/end flag, display kind and status. Values pass between setters and getters unchanged.
 */
package com.dl.squirrelbd.bean;

@SuppressWarnings("serial")
public class EventInfo extends BaseBean{
   /**
    * beginEndFlg, displayKind and status default to zero when never set, which cannot be told
    * apart from an explicit zero code.
    */
   private int beginEndFlg;
   private int displayKind;

	/**
	 * eventDuration and viewTime are kept as ready-made strings, so this class does no date
	 * parsing or time-zone handling.
	 */
	private String eventDuration;

   private int eventId;
   private String eventName;
   private String imageUrl;
   private int status;
   private String viewTime;
	public int getBeginEndFlg() {
		return beginEndFlg;
	}
	public int getDisplayKind() {
		return displayKind;
	}
	public String getEventDuration() {
		return eventDuration;
	}
	public int getEventId() {
		return eventId;
	}
	public String getEventName() {
		return eventName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public int getStatus() {
		return status;
	}
	public String getViewTime() {
		return viewTime;
	}
	public void setBeginEndFlg(int beginEndFlg) {
		this.beginEndFlg = beginEndFlg;
	}
	public void setDisplayKind(int displayKind) {
		this.displayKind = displayKind;
	}
	public void setEventDuration(String eventDuration) {
		this.eventDuration = eventDuration;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
}
