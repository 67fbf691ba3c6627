/*
 * Declares the data requests behind the filter spinners. Type, brand and item-name requests take
 * the current selection, while the other requests load their whole list without arguments.
 */
package com.dralatec.mobilereport.MVP.Base;

import com.dralatec.mobilereport.MVP.entity.ItemMasterParam;

public interface BaseSpinnerCommonPresenter {
    void getTypeSpinner();

    void getBrandMaintainSpinner(String type);

    void getItemMasterSpinner(ItemMasterParam param);

    void getSupplierSpinner();

    void getCustomerSpinner();

    void getStoreHouseSpinner();

    void getItemNameSpinner(ItemMasterParam param);

    void getItemSpecSpinner(String item);

    void getMobileStandSpinner();

    void getMFSystemItem1InSpinner();

    void getMFSystemItem1OutSpinner();
}
