/*
 * Callbacks that feed a query screen the choices for its many drop-down selectors and, separately,
 * the rows of its result table or a failure message. Entity-backed selectors such as types, items,
 * suppliers, customers, brands and stores receive typed lists, while the rest receive plain
 * strings. A non-abstract implementer must supply every method, even if its screen uses only some
 * of them.
 */
package com.dralatec.mobilereport.MVP.view;

import com.dralatec.mobilereport.MVP.entity.BrandMaintain;
import com.dralatec.mobilereport.MVP.entity.Customer;
import com.dralatec.mobilereport.MVP.entity.ItemMaster;
import com.dralatec.mobilereport.MVP.entity.ItemName;
import com.dralatec.mobilereport.MVP.entity.ItemSpec;
import com.dralatec.mobilereport.MVP.entity.ItemType;
import com.dralatec.mobilereport.MVP.entity.MobileStand;
import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.MVP.entity.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SpinnerCommonView {
    void setTypeSpinner(List<ItemType> types);

    void setItemMasterSpinner(List<ItemMaster> items);

    void setSupplierSpinner(List<Supplier> suppliers);

    void setItemNameSpinner(List<ItemName> names);

    void setItemSpecSpinner(List<ItemSpec> specs);

    void setMobileStandSpinner(List<MobileStand> stands);

    void setCustomerSpinner(List<Customer> customers);

    void setBrandMaintainSpinner(List<BrandMaintain> brands);

    void setItemKindSpinner(ArrayList<String> item_kinds);

    /**
     * Takes a plain array, unlike the other selector setters, which take lists.
     */
    void setQueryModeSpinner(String[] query_modes);

    void setItemMobileStand(ArrayList<String> data);

    void setMFSystemItem1InSpinner(ArrayList<String>data);

    void setMFSystemItem1OutSpinner(ArrayList<String> data);

    void setStoreHouseSpinner(List<StoreMaintain> storeMaintains);

    void setTableData(ArrayList<Map<String, String>> arrayList);

    void showLoadFailMsg(String msg);
}
