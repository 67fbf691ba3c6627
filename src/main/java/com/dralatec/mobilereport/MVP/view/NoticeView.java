/*
 * Callbacks that give a screen its list of Notice entries or a failure message.
 */
package com.dralatec.mobilereport.MVP.view;

import com.dralatec.mobilereport.MVP.entity.Notice;

import java.util.List;

public interface NoticeView {

    void showLoadFailMsg(String msg);
    void setNoticeData(List<Notice> notices);

}
