/*
 * One system message entry, as listed by SystemNoticeListResultInfo: title, content, id, time and
 * a read flag, stored with no checks or conversion.
 */
package com.dl.squirrelbd.bean;

/**
 * 系统消息实体
 */
public class SystemNotice extends BaseBean {

    /**
     * The read flag is an int rather than a boolean, and this class gives no meaning to any
     * particular value.
     */
    private int isRead;
    private String noticeContent;
    private long noticeId;
    /**
     * Kept as a raw long; the class does not convert it or fix its unit.
     */
    private long noticeTime;
    private String noticeTitle;

    public int getIsRead() {
        return isRead;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
