/*
 * Callbacks that give a login screen a failure message, a LoginItem for its list, and VersionInfo.
 */
package com.dralatec.mobilereport.MVP.view;

import com.dralatec.mobilereport.MVP.entity.LoginItem;
import com.dralatec.mobilereport.MVP.entity.VersionInfo;

public interface LoginView {
    void showLoadFailMsg(String msg);
    void showDbList(LoginItem loginItem);
    void detectVersion(VersionInfo versionInfo);

}
