/*
 * One notice as the notice list shows it: id, title, content, date text and a read flag.
 * NoticeAdapter reads all of them, and its setRead sets the flag to 1.
 */
package com.dralatec.mobilereport.MVP.entity;

public class Notice {
    private String noticeid;
    private String title;
    private String content;
    private String notice_date;
    /**
     * 1 once the notice has been read, 0 before.
     */
    private int is_read;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice_date() {
        return notice_date;
    }

    public void setNotice_date(String notice_date) {
        this.notice_date = notice_date;
    }

    public int getIs_read() {
        return is_read;
    }

    /**
     * NoticeAdapter counts only 1 as read, so any other value shows the notice as unread.
     */
    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
