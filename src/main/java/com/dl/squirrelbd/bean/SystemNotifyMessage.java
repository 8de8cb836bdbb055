/*
 * Message pushed from the server, holding a notice type, a notice id and a title; unlike most
 * beans here it extends no base class.
 */
package com.dl.squirrelbd.bean;

/**
 * 服务端推送消息
 */
public class SystemNotifyMessage {
	/**
	 * 公告消息类型
	 */
	private Integer noticeType;
	/**
	 * 公告消息id
	 */
	private Integer noticeId;
	/**
	 * 消息标题
	 */
	private String msgTitle;

	/**
	 * The fields are boxed Integer, so these getters return null when a value was never set.
	 */
	public Integer getNoticeId() {
		return noticeId;
	}

	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}
}
