/*
 * Keeps a caller-supplied BaseTableModel in a public field and has no logic of its own.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;

public class TablePresenter {


    public BaseTableModel mModel;

    public TablePresenter(BaseTableModel model) {
        mModel = model;
    }

}
