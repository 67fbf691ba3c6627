/*
 * Fills the dropdown lists of a SpinnerCommonView with data fetched through SpinnerCommonModel.
 * Each network loader passes the model an HttpClientListener. On success the listener parses the
 * response's `data` JSON string with fastjson and puts a placeholder entry "请选择" at index 0. It
 * then hands the list to the matching view setter. Null or empty `data` shows the response message
 * through showLoadFailMsg, and a transport error shows the error string. The shared isFinish flag,
 * set through setFinish, makes the success callbacks and getQueryModeSpinner stop before touching
 * the view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.Base.BaseSpinnerCommonPresenter;
import com.dralatec.mobilereport.MVP.entity.BrandMaintain;
import com.dralatec.mobilereport.MVP.entity.Customer;
import com.dralatec.mobilereport.MVP.entity.ItemMaster;
import com.dralatec.mobilereport.MVP.entity.ItemMasterParam;
import com.dralatec.mobilereport.MVP.entity.ItemName;
import com.dralatec.mobilereport.MVP.entity.ItemSpec;
import com.dralatec.mobilereport.MVP.entity.ItemType;
import com.dralatec.mobilereport.MVP.entity.MobileStand;
import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.MVP.entity.Supplier;
import com.dralatec.mobilereport.MVP.model.SpinnerCommonModel;
import com.dralatec.mobilereport.MVP.view.SpinnerCommonView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The concrete view decides which loaders to call and when. Loaders that take an argument (item
 * type, item name, ItemMasterParam) forward it to the model unchanged.
 */
public class SpinnerCommonPresenter implements BaseSpinnerCommonPresenter {
    /**
     * Built once in the constructor and never reassigned, so every request made by this class goes
     * through the same SpinnerCommonModel instance.
     */
    private SpinnerCommonModel mModel;
    /**
     * Receives every filled list and every failure message; the presenter holds this reference for
     * its whole lifetime.
     */
    public SpinnerCommonView mView;
    /**
     * While false, results flow to the view. Once true, each success callback returns early and
     * getQueryModeSpinner does nothing. The error callbacks do not read this flag.
     */
    public boolean isFinish = false;

    /**
     * Only stores the view and creates the model; nothing is requested until one of the loaders is
     * called.
     */
    public SpinnerCommonPresenter(SpinnerCommonView view) {
        mView = view;
        mModel = new SpinnerCommonModel();
    }

    @Override
    public void getTypeSpinner() {
        mModel.getTypeSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                // A response that arrives after setFinish(true) is dropped here, so no list is
                // pushed into a view that has been marked finished.
                if (isFinish) {
                    return;
                }
                // The message is read alongside the data because it becomes the text shown to the
                // user when the data comes back null or empty.
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                // Only null or "" counts as failure. A body of "[]" passes this test and yields a
                // list holding just the placeholder, so the spinner shows the prompt with nothing
                // to pick.
                if (data != null && !data.isEmpty()) {
                    // The placeholder goes in first, so real entries start at index 1. For
                    // example, a response with two types produces a three-entry list: prompt, type
                    // A, type B.
                    ItemType itemType = new ItemType();
                    itemType.setItemType("请选择");
                    List<ItemType> itemTypeList = new ArrayList<>();
                    itemTypeList.add(itemType);
                    // fastjson maps each element of the JSON array onto an ItemType. Malformed
                    // JSON throws a JSONException out of this callback instead of reaching
                    // showLoadFailMsg.
                    itemTypeList.addAll(JSON.parseArray(data, ItemType.class));
                    if (itemTypeList.size() > 0) {
                        mView.setTypeSpinner(itemTypeList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            // Transport failures go straight to the view with the error text; unlike the success
            // path, there is no isFinish check here.
            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    /**
     * The itemType argument is handed to the model together with the listener; the presenter does
     * not inspect it.
     */
    @Override
    public void getBrandMaintainSpinner(String itemType) {
        mModel.getBrandMaintainSpinner(itemType, new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    List<BrandMaintain> brandMaintains = new ArrayList<>();
                    // Only the brand field is set on the placeholder; all other fields keep
                    // whatever BrandMaintain's constructor gives them.
                    BrandMaintain brandMaintain = new BrandMaintain();
                    brandMaintain.setBrand("请选择");
                    brandMaintains.add(brandMaintain);

                    brandMaintains.addAll(JSON.parseArray(data, BrandMaintain.class));
                    if (brandMaintains.size() > 0) {
                        mView.setBrandMaintainSpinner(brandMaintains);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    /**
     * The param object is forwarded as is; its contents decide which items the model requests.
     */
    @Override
    public void getItemMasterSpinner(ItemMasterParam param) {
        mModel.getItemMasterSpinner(param, new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // The placeholder gets both a display name and an empty item_no. A caller
                    // reading the key of the row at position 0 therefore receives "".
                    ItemMaster itemMaster = new ItemMaster();
                    itemMaster.item_full_name = "请选择";
                    itemMaster.item_no = "";
                    List<ItemMaster> itemMasterList = new ArrayList<>();
                    itemMasterList.add(itemMaster);
                    itemMasterList.addAll(JSON.parseArray(data, ItemMaster.class));
                    if (itemMasterList.size() > 0) {
                        mView.setItemMasterSpinner(itemMasterList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getSupplierSpinner() {
        mModel.getSupplierSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // As with items, the prompt row pairs an empty supplier number with the
                    // display text, so index 0 has a usable but empty key.
                    Supplier supplier = new Supplier();
                    supplier.setSupplierNo("");
                    supplier.setSupplierName("请选择");
                    List<Supplier> supplierList = new ArrayList<>();
                    supplierList.add(supplier);
                    supplierList.addAll(JSON.parseArray(data, Supplier.class));
                    if (supplierList.size() > 0) {
                        mView.setSupplierSpinner(supplierList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getCustomerSpinner() {
        mModel.getCustomerSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // The customer prompt row likewise carries an empty client_no next to its
                    // display name.
                    Customer customer = new Customer();
                    customer.setClient_no("");
                    customer.setClient_name("请选择");
                    List<Customer> customerList = new ArrayList<>();
                    customerList.add(customer);
                    customerList.addAll(JSON.parseArray(data, Customer.class));
                    if (customerList.size() > 0) {
                        mView.setCustomerSpinner(customerList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getStoreHouseSpinner() {
        mModel.getStoreHouseSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // The store prompt row gets an empty store number next to its display name,
                    // matching the supplier and customer placeholders.
                    StoreMaintain storeMaintain = new StoreMaintain();
                    storeMaintain.setStoreName("请选择");
                    storeMaintain.setStoreNo("");
                    List<StoreMaintain> storeMaintainList = new ArrayList<>();
                    storeMaintainList.add(storeMaintain);
                    storeMaintainList.addAll(JSON.parseArray(data, StoreMaintain.class));
                    if (storeMaintainList.size() > 0) {
                        mView.setStoreHouseSpinner(storeMaintainList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getItemNameSpinner(ItemMasterParam param) {
        // Same pattern as getItemMasterSpinner: the param is passed through, and results are
        // wrapped into ItemName rows with a prompt first.
        mModel.getItemNameSpinner(param, new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // Only item_name is set on the placeholder.
                    ItemName itemName = new ItemName();
                    itemName.setItem_name("请选择");
                    List<ItemName> itemNameList = new ArrayList<>();
                    itemNameList.add(itemName);
                    itemNameList.addAll(JSON.parseArray(data, ItemName.class));
                    if (itemNameList.size() > 0) {
                        mView.setItemNameSpinner(itemNameList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getItemSpecSpinner(String itemName) {
        // The argument order differs from the other filtered loaders: the listener comes first and
        // itemName is passed after it.
        mModel.getItemSpecSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // Only item_spec is set on the prompt row, and the parsed specs follow it from
                    // index 1.
                    ItemSpec itemSpec = new ItemSpec();
                    itemSpec.setItem_spec("请选择");
                    List<ItemSpec> itemSpecList = new ArrayList<>();
                    itemSpecList.add(itemSpec);
                    itemSpecList.addAll(JSON.parseArray(data, ItemSpec.class));
                    if (itemSpecList.size() > 0) {
                        mView.setItemSpecSpinner(itemSpecList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        }, itemName);
    }

    @Override
    public void getMobileStandSpinner() {
        mModel.getMobileStandSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // Only mobile_stand is set on the prompt row.
                    MobileStand mobileStand = new MobileStand();
                    mobileStand.setMobile_stand("请选择");
                    List<MobileStand> mobileStandList = new ArrayList<>();
                    mobileStandList.add(mobileStand);
                    mobileStandList.addAll(JSON.parseArray(data, MobileStand.class));
                    if (mobileStandList.size() > 0) {
                        mView.setMobileStandSpinner(mobileStandList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getMFSystemItem1InSpinner() {
        // This loader produces plain strings rather than entity objects: each row is read as a
        // string map and only its "item_value" is kept.
        mModel.getMFSystemItem1InSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    // The anonymous TypeReference keeps the full generic type, so fastjson builds
                    // a List of Map<String,String> rather than untyped JSON objects.
                    List<Map<String, String>> mapList = JSON.parseObject(data, new TypeReference<List<Map<String, String>>>() {
                    });
                    ArrayList<String> list = new ArrayList<>();
                    list.add("请选择");
                    for (int i = 0; i < mapList.size(); i++) {
                        // Example: [{"item_value":"A"},{"item_value":"B"}] gives ["请选择","A","B"].
                        // Values are added unfiltered, so a row without the key contributes null
                        // through Map.get.
                        list.add(mapList.get(i).get("item_value"));
                    }
                    if (list.size() > 0) {
                        mView.setMFSystemItem1InSpinner(list);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    @Override
    public void getMFSystemItem1OutSpinner() {
        // Parsing is identical to the In variant; only the model call and the view setter differ.
        mModel.getMFSystemItem1OutSpinner(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    List<Map<String, String>> mapList = JSON.parseObject(data, new TypeReference<List<Map<String, String>>>() {
                    });
                    ArrayList<String> list = new ArrayList<>();
                    list.add("请选择");
                    for (int i = 0; i < mapList.size(); i++) {
                        list.add(mapList.get(i).get("item_value"));
                    }
                    if (list.size() > 0) {
                        mView.setMFSystemItem1OutSpinner(list);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    public void getItemKind() {
        mModel.getItemKind(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    List<Map<String, String>> mapList = JSON.parseObject(data, new TypeReference<List<Map<String, String>>>() {
                    });
                    ArrayList<String> list = new ArrayList<>();
                    list.add("请选择");
                    for (int i = 0; i < mapList.size(); i++) {
                        list.add(mapList.get(i).get("item_kind"));
                    }
                    if (list.size() > 0) {
                        mView.setItemKindSpinner(list);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }

    /**
     * Also not part of the overridden set. Unlike the item_value loaders, it filters its rows.
     */
    public void getItemMobileStand() {
        mModel.getItemMobileStand(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                if (isFinish) {
                    return;
                }
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    List<Map<String, String>> mapList = JSON.parseObject(data, new TypeReference<List<Map<String, String>>>() {
                    });
                    ArrayList<String> list = new ArrayList<>();
                    list.add("请选择");
                    for (int i = 0; i < mapList.size(); i++) {
                        Map<String, String> map = mapList.get(i);
                        String mobileStand = map.get("mobile_stand");
                        // Rows whose mobile_stand is null or empty are skipped. For example,
                        // [{"mobile_stand":"X"},{"mobile_stand":""}] becomes ["请选择","X"].
                        if (mobileStand != null && !mobileStand.isEmpty()) {
                            list.add(mobileStand);
                        }
                    }
                    if (list.size() > 0) {
                        mView.setItemMobileStand(list);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });

    }

    /**
     * Synchronous: the model returns the array directly and it goes to the view unchanged, with no
     * placeholder and no network call.
     */
    public void getQueryModeSpinner() {
        if (isFinish) {
            return;
        }
        String[] queryModes = mModel.getQueryModeSpinner();
        mView.setQueryModeSpinner(queryModes);
    }


    /**
     * Setting true stops later success callbacks and getQueryModeSpinner from reaching the view;
     * setting false lets them through again.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
