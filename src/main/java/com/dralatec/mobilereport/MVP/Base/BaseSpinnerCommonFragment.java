/*
 * Abstract base fragment that fills the report filter spinners from lists handed back by the
 * presenter, records the selected position of each one in a pos field, and drives the dependent
 * lists. Choosing a type asks the presenter for that type's brands. Once both the type and brand
 * lists have arrived, a change to either clears the model (or item-name) list and requests a new
 * one for the chosen pair. Most setters do their work through runOnUiThread, and every setter
 * dereferences its own spinner field, so subclasses must assign the views and mPresenter before
 * any presenter callback arrives. getTime fills and wires the start and end date fields, and
 * onDestroyView signals the presenter through setFinish.
 */
package com.dralatec.mobilereport.MVP.Base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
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
import com.dralatec.mobilereport.MVP.presenter.SpinnerCommonPresenter;
import com.dralatec.mobilereport.MVP.view.SpinnerCommonView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.BrandMaintainAdapter;
import com.dralatec.mobilereport.adapter.CustomerAdapter;
import com.dralatec.mobilereport.adapter.ItemMasterAdapter;
import com.dralatec.mobilereport.adapter.ItemNameAdapter;
import com.dralatec.mobilereport.adapter.ItemSpecAdapter;
import com.dralatec.mobilereport.adapter.ItemTypeAdapter;
import com.dralatec.mobilereport.adapter.MobileStandAdapter;
import com.dralatec.mobilereport.adapter.StoreMaintainAdapter;
import com.dralatec.mobilereport.adapter.SupplierAdapter;
import com.dralatec.mobilereport.util.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance serves as the OnItemSelectedListener for every spinner it fills, so onItemSelected
 * tells the spinners apart by view id rather than by listener object.
 */
public abstract class BaseSpinnerCommonFragment extends BaseFragment implements SpinnerCommonView, AdapterView.OnItemSelectedListener {
    //region 字段声明
    public AVLoadingIndicatorView avi;
    /**
     * Clickable state is restored in showLoadFailMsg so the user can retry after a failed load.
     */
    public Button mButton;
    public TextView startTimeTv;
    public TextView endTimeTv;
    /**
     * Used without a null check in onItemSelected, initItemMaster, initItemName and onDestroyView,
     * so it must be set before the spinners can report a selection.
     */
    protected SpinnerCommonPresenter mPresenter;
    /**
     * Stays null until getTime runs; after that it holds a yyyy-MM-dd string built by
     * getDataFormat and kept in step with startTimeTv.
     */
    public String startTime = null;
    public String endTime = null;


    //查询类别
    public Spinner spinnerQueryMode;
    public ArrayAdapter<String> adapterQueryMode;

    //品牌
    public Spinner spinnerBrand;
    public BrandMaintainAdapter adapterBrand;

    //品种
    public Spinner spinnerType;
    public ItemTypeAdapter adapterType;

    //品名
    public Spinner spinnerItemName;
    public ItemNameAdapter adapterItemName;

    //型号
    public Spinner spinnerItem;
    public ItemMasterAdapter adapterItem;

    //机身规格
    public Spinner spinnerMobileStand;
    public MobileStandAdapter adapterMobileStand;

    //色系尺寸
    public Spinner spinnerItemSpec;
    public ItemSpecAdapter adapterSpec;

    //型号大类
    public Spinner spinnerItemKind;
    public ArrayAdapter<String> adapterItemKind;

    /**
     * Positions start at 0, matching the first entry a freshly filled spinner shows.
     * initItemMaster and initItemName treat brand or type position 0 as no choice made.
     */
    public int posType = 0;
    public int posBrand = 0;
    public int posItemName = 0;
    public int posItem = 0;
    public int posMobileStand = 0;
    public int posItemSpec = 0;
    public int posQueryMode = 0;
    public int posItemKind = 0;

    /**
     * Each flag is set to true when its list first arrives and is never cleared here. Both must be
     * true before a type or brand selection rebuilds the model or item-name list, so adapterBrand
     * and adapterType exist when they are read.
     */
    public boolean isTypeOk = false;
    public boolean isBrandOk = false;

    //厂家机身
    public Spinner spinnerItemMobileStand;
    public ArrayAdapter<String> adapterItemMobileStand;
    public int posItemMobileStand = 0;

    //切补
    public Spinner spinnerSupplier;
    public SupplierAdapter adapterSupplier;
    public int posSupplier = 0;

    //仓库
    public Spinner spinnerStorehouse;
    public StoreMaintainAdapter adapterStorehouse;
    public int posStorehouse = 0;

    //客户
    public Spinner spinnerCustomer;
    public CustomerAdapter adapterCustomer;
    public int posCustomer = 0;

    //存储方式
    public Spinner spinnerInStore;
    public ArrayAdapter<String> adapterInStore;
    /**
     * The single spinner_storage_mode spinner writes both posInStore and posOutStore, so a layout
     * with one shared storage-mode spinner gets the same index in both.
     */
    public int posInStore = 0;

    //存储方式
    public Spinner spinnerOutStore;
    public ArrayAdapter<String> adapterOutStore;
    public int posOutStore = 0;
    //endregion

    //region 品种
    @Override
    public void setTypeSpinner(final List<ItemType> types) {
        // The adapter is built and attached inside runOnUiThread because Android views may only be
        // changed on the UI thread, and the list may be delivered from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the adapter is attached, so a type selection reported
                // after this point is allowed to start the model cascade once brands have also
                // loaded.
                isTypeOk = true;
                adapterType = new ItemTypeAdapter(getContext(),
                        android.R.layout.simple_spinner_item, types);
                adapterType.setDropDownViewResource(R.layout.spinner_dropdown_item);
                // Attaching an adapter lets the Spinner report its initial position-0 selection
                // after layout. For the type spinner, that selection already requests brands for
                // the first type.
                spinnerType.setAdapter(adapterType);
                spinnerType.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerType.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 品牌
    @Override
    public void setBrandMaintainSpinner(final List<BrandMaintain> brands) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This setter runs again for every brand reload that a type change triggers. Each
                // run replaces adapterBrand with a new adapter, so the brand spinner goes back to
                // its first entry.
                isBrandOk = true;
                adapterBrand = new BrandMaintainAdapter(getContext(),
                        android.R.layout.simple_spinner_item, brands);
                adapterBrand.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerBrand.setAdapter(adapterBrand);
                spinnerBrand.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerBrand.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 型号
    @Override
    public void setItemMasterSpinner(final List<ItemMaster> itemMasters) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterItem = new ItemMasterAdapter(getContext(),
                        android.R.layout.simple_spinner_item, itemMasters);
                adapterItem.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerItem.setAdapter(adapterItem);
                spinnerItem.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                // The old index has no meaning in the new model list, so it is reset to match the
                // spinner's first entry.
                posItem = 0;
                spinnerItem.setVisibility(View.VISIBLE);
            }
        });

    }
    //endregion

    //region 切补
    @Override
    public void setSupplierSpinner(final List<Supplier> suppliers) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterSupplier = new SupplierAdapter(getContext(),
                        android.R.layout.simple_spinner_item, suppliers);
                adapterSupplier.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerSupplier.setAdapter(adapterSupplier);
                spinnerSupplier.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerSupplier.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 客户
    @Override
    public void setCustomerSpinner(final List<Customer> customers) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterCustomer = new CustomerAdapter(getContext(),
                        android.R.layout.simple_spinner_item, customers);
                adapterCustomer.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerCustomer.setAdapter(adapterCustomer);
                spinnerCustomer.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerCustomer.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 仓库
    @Override
    public void setStoreHouseSpinner(final List<StoreMaintain> stores) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterStorehouse = new StoreMaintainAdapter(getContext(),
                        android.R.layout.simple_spinner_item, stores);
                adapterStorehouse.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerStorehouse.setAdapter(adapterStorehouse);
                spinnerStorehouse.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerStorehouse.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 品名
    @Override
    public void setItemNameSpinner(final List<ItemName> itemNames) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterItemName = new ItemNameAdapter(getContext(),
                        android.R.layout.simple_spinner_item, itemNames);
                adapterItemName.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerItemName.setAdapter(adapterItemName);
                spinnerItemName.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerItemName.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 色系尺寸
    @Override
    public void setItemSpecSpinner(final List<ItemSpec> itemSpecs) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterSpec = new ItemSpecAdapter(getContext(),
                        android.R.layout.simple_spinner_item, itemSpecs);
                adapterSpec.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerItemSpec.setAdapter(adapterSpec);
                spinnerItemSpec.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerItemSpec.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 机身规格
    @Override
    public void setMobileStandSpinner(final List<MobileStand> mobileStands) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterMobileStand = new MobileStandAdapter(getContext(),
                        android.R.layout.simple_spinner_item, mobileStands);
                adapterMobileStand.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerMobileStand.setAdapter(adapterMobileStand);
                spinnerMobileStand.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerMobileStand.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 查询类别
    @Override
    public void setQueryModeSpinner(final String[] queryModes) {
        // Unlike the other setters, this one touches the spinner directly, so it must be called on
        // the UI thread.
        adapterQueryMode = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, queryModes);
        adapterQueryMode.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerQueryMode.setAdapter(adapterQueryMode);
        spinnerQueryMode.setOnItemSelectedListener(this);
        spinnerQueryMode.setVisibility(View.VISIBLE);
    }
    //endregion

    //region 入库方式
    @Override
    public void setMFSystemItem1InSpinner(final ArrayList<String> value) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterInStore = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, value);
                adapterInStore.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerInStore.setAdapter(adapterInStore);
                spinnerInStore.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerInStore.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 出库方式
    @Override
    public void setMFSystemItem1OutSpinner(final ArrayList<String> value) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterOutStore = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, value);
                adapterOutStore.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerOutStore.setAdapter(adapterOutStore);
                spinnerOutStore.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerOutStore.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 厂家机身
    @Override
    public void setItemMobileStand(final ArrayList<String> value) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterItemMobileStand = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, value);
                adapterItemMobileStand.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerItemMobileStand.setAdapter(adapterItemMobileStand);
                spinnerItemMobileStand.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerItemMobileStand.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region 型号大类
    @Override
    public void setItemKindSpinner(final ArrayList<String> value) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterItemKind = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, value);
                adapterItemKind.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerItemKind.setAdapter(adapterItemKind);
                spinnerItemKind.setOnItemSelectedListener(BaseSpinnerCommonFragment.this);
                spinnerItemKind.setVisibility(View.VISIBLE);

            }
        });
    }
    //endregion

    //region 获取数据失败
    @Override
    public void showLoadFailMsg(final String errorMsg) {
        // Once the fragment is detached, getActivity() returns null. Returning early keeps a late
        // failure from crashing.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the loading indicator and makes mButton clickable again, then shows the
                // error text for a long toast.
                stopAnim();
                mButton.setClickable(true);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
    //endregion

    //region 事件回调
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the selected position in that spinner's adapter. Each case stores it in the
        // matching pos field, and some cases also ask the presenter for a dependent list.
        switch (adapterView.getId()) {
            case R.id.spinner_type:    //品种
                posType = i;
                // Brands depend on type. The new list comes back through setBrandMaintainSpinner,
                // which replaces adapterBrand.
                mPresenter.getBrandMaintainSpinner(adapterType.getItem(i).getItemType());
                // Example: the type moves to position 2 while the brand is still 0. initItemMaster
                // clears the models and returns without making a request, until a real brand is
                // chosen.
                if (isTypeOk && isBrandOk) {
                    initItemMaster();
                }
                break;
            case R.id.spinner_brand:   //品牌
                posBrand = i;
                if (isTypeOk && isBrandOk) {
                    initItemMaster();
                }
                break;
            case R.id.spinner_model:   //型号
                posItem = i;
                break;
            case R.id.spinner_storehouse:  //仓库
            // Two layouts use different ids for the storehouse spinner. Both ids update the same
            // posStorehouse.
            case R.id.spinner_store:  //仓库
                posStorehouse = i;
                break;
            case R.id.spinner_supplier:    //切补
                posSupplier = i;
                break;
            case R.id.spinner_customer:    //客户
                posCustomer = i;
                break;

            case R.id.spinner_storage_mode:    //出入库方式
                posInStore = i;
                posOutStore = i;
                break;

            // These are the rank-list counterparts of the type and brand cases above. They use the
            // same brand reload and gating, but they rebuild the item-name list instead of the
            // model list.
            case R.id.rank_list_spinner_type:    //品种
                posType = i;
                mPresenter.getBrandMaintainSpinner(adapterType.getItem(i).getItemType());
                if (isTypeOk && isBrandOk) {
                    initItemName();
                }
                break;
            case R.id.rank_list_spinner_brand:   //品牌
                posBrand = i;
                if (isTypeOk && isBrandOk) {
                    initItemName();
                }
                break;
            case R.id.rank_list_spinner_item:   //品名
                posItemName = i;
                // Specs depend on the chosen item name. The list returns through
                // setItemSpecSpinner.
                mPresenter.getItemSpecSpinner(adapterItemName.getItem(i).getItem_name());
                break;
            case R.id.rank_list_spinner_stand:    //机身规格
                posMobileStand = i;
                break;
            case R.id.rank_list_spinner_color:    //色系尺寸
                posItemSpec = i;
                break;
            case R.id.spinner_query_class:  //查询类别
                posQueryMode = i;
                break;
            case R.id.spinner_item_mobile_stand: //厂家机身
                posItemMobileStand = i;
                break;
            case R.id.spinner_item_kind: //型号大类
                posItemKind = i;
                break;
        }
    }

    /**
     * Nothing is done when a selection disappears, so every pos field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The old models are cleared and posItem is reset first. That way no model from a previous
     * type or brand stays selectable, even when no new request is sent.
     */
    private void initItemMaster() {
        ItemMasterParam param = new ItemMasterParam();
        if (adapterItem != null) {
            adapterItem.clearItems();
            adapterItem.notifyDataSetChanged();
            posItem = 0;
        }
        // Example: with posType 3 and posBrand 0, the method returns after clearing. With posType
        // 3 and posBrand 2, the brand of entry 2 and the type of entry 3 go to
        // getItemMasterSpinner, whose result arrives through setItemMasterSpinner.
        if (posBrand == 0 || posType == 0) {
            return;
        }
        param.setBrand(adapterBrand.getItem(posBrand).getBrand());
        param.setItemType(adapterType.getItem(posType).getItemType());
        mPresenter.getItemMasterSpinner(param);
    }

    /**
     * Clears the item names as initItemMaster clears the models. After that the same position-0
     * rule applies before requesting item names for the chosen brand and type.
     */
    private void initItemName() {
        ItemMasterParam param = new ItemMasterParam();
        if (adapterItemName != null) {
            adapterItemName.clear();
            posItemName = 0;
        }
        if (posBrand == 0 || posType == 0) {
            return;
        }
        param.setBrand(adapterBrand.getItem(posBrand).getBrand());
        param.setItemType(adapterType.getItem(posType).getItemType());
        // The result arrives through setItemNameSpinner, which builds a new adapter for the
        // item-name spinner.
        mPresenter.getItemNameSpinner(param);
    }
    //endregion

    //region Util方法
    public void getTime() {
        // Both dates start as today. Calendar.MONTH is zero-based, so a MONTH of 2 becomes month 3
        // and is written as "03".
        Calendar c = Calendar.getInstance();
        String time = getDataFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        startTimeTv.setText(time);
        startTime = time;
        endTimeTv.setText(time);
        endTime = time;
        // Each click opens a fresh DoubleDatePickerDialog preset to today, not to the date chosen
        // earlier. Its callback gives a zero-based month, which is why 1 is added before
        // formatting.
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog picker = new DoubleDatePickerDialog(getActivity(), 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                                String time = getDataFormat(startYear, startMonthOfYear + 1, startDayOfMonth);
                                startTimeTv.setText(time);
                                startTime = time;
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
                picker.show();
            }
        });

        // The end field has its own picker and changes only endTime and endTimeTv. The start value
        // is left untouched.
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog picker = new DoubleDatePickerDialog(getActivity(), 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                String time = getDataFormat(year, monthOfYear + 1, dayOfMonth);
                                endTimeTv.setText(time);
                                endTime = time;
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
                picker.show();
            }
        });
    }

    /**
     * Expects a 1-based month. Month and day are zero-padded to two digits, so year y, month 3,
     * day 15 gives "y-03-15", while month 11, day 5 gives "y-11-05".
     */
    public String getDataFormat(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month).append("-");
        if (day < 10) {
            builder.append("0");
        }
        builder.append(day);
        return builder.toString();
    }
    //endregion

    //region 动画处理
    public void startAnim() {
        // startAnim and stopAnim fade the shared AVLoadingIndicatorView in and out.
        // showLoadFailMsg calls stopAnim itself.
        avi.smoothToShow();
    }

    public void stopAnim() {
        avi.smoothToHide();
    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter through setFinish(true) that this fragment's view has been torn
        // down, after the base class has finished its own cleanup.
        mPresenter.setFinish(true);
    }
}
