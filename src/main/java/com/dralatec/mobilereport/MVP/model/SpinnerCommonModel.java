/*
 * Holds no state and gathers the requests that fill selection lists. Each method except
 * getQueryModeSpinner forwards its arguments to one HttpClient call, and the reply goes to the
 * listener the caller passes in, so every call can use its own listener.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.entity.ItemMasterParam;
import com.dralatec.mobilereport.http.HttpClient;

public class SpinnerCommonModel {

    public void getTypeSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getItemType(listener);
    }

    /**
     * type is passed unchanged to HttpClient.getItemBrand along with the listener.
     */
    public void getBrandMaintainSpinner(String type, HttpClient.HttpClientListener listener) {
        HttpClient.getItemBrand(type, listener);
    }

    public void getItemMasterSpinner(ItemMasterParam itemMasterParam, HttpClient.HttpClientListener listener) {
        HttpClient.getItemMaster(itemMasterParam, listener);
    }

    public void getSupplierSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getSupplier(listener);
    }

    public void getCustomerSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getCustomer(listener);
    }

    public void getStoreHouseSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getStoreMaintain(listener);
    }

    /**
     * Takes the same ItemMasterParam type as getItemMasterSpinner but calls
     * HttpClient.getItemNamer.
     */
    public void getItemNameSpinner(ItemMasterParam itemMasterParam, HttpClient.HttpClientListener listener) {
        HttpClient.getItemNamer(itemMasterParam, listener);
    }

    /**
     * The listener comes first here and the item name second, unlike getBrandMaintainSpinner.
     */
    public void getItemSpecSpinner(HttpClient.HttpClientListener listener, String itemName) {
        HttpClient.getItemSpec(listener, itemName);
    }

    public void getMobileStandSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getMobileStand(listener);
    }

    /**
     * Answers locally without any request. It returns ten fixed labels in a new array on each
     * call, so a caller may change its copy without affecting later calls.
     */
    public String[] getQueryModeSpinner() {
        return new String[]{"请选择", "按地区", "按客户", "按分店", "按业务组", "按店员", "按品牌", "按颜色", "按供应商", "按机型"};
    }

    public void getMFSystemItem1InSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getMFSystemItem1In(listener);
    }

    public void getMFSystemItem1OutSpinner(HttpClient.HttpClientListener listener) {
        HttpClient.getMFSystemItem1Out(listener);
    }

    public void getItemKind(HttpClient.HttpClientListener listener) {
        HttpClient.getItemKind(listener);
    }

    public void getItemMobileStand(HttpClient.HttpClientListener listener) {
        HttpClient.getItemMobileStand(listener);
    }

}
