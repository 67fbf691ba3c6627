/*
 * Shows one purchase record from a string map as read-only fields and lets the user either delete
 * it or cancel. onCreate fills each TextView from fixed map keys. onClick forwards the choice to
 * the registered onButtonClickListener before dismissing. The delete callback receives the code
 * read back from the code TextView, so it carries exactly what was shown.
 */
package com.dralatec.mobilereport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatec.mobilereport.R;

import java.util.Map;

public class CodeDetailDialog extends AlertDialog implements View.OnClickListener {
    private Map<String, String> mInfo = null;
    private TextView mCode;
    private TextView mUndoDate;
    private TextView mPrice;
    private TextView mItem;
    private TextView mStore;
    private TextView mSaler;
    private TextView mBoughtDate;
    private TextView mClient;
    private TextView mTextView;
    private Button mButton;
    private Button mCancel;
    private onButtonClickListener mListener;

    /**
     * The map is held by reference and read only in onCreate. Keys it lacks yield null from get.
     */
    public CodeDetailDialog(Context context, Map<String, String> info) {
        super(context);
        this.mInfo = info;
    }

    public interface onButtonClickListener {
        public void deleteCode(String code);
        public void cancel();
    }

    /**
     * Must be set before either button is pressed; both branches of onClick call it without a
     * check.
     */
    public void setOnButtonClickListener(onButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bought_info);

        mCode = (TextView) findViewById(R.id.bought_code);
        mUndoDate = (TextView) findViewById(R.id.bought_undo_date);
        mPrice = (TextView) findViewById(R.id.bought_price);
        mItem = (TextView) findViewById(R.id.bought_item_full_name);
        mStore = (TextView) findViewById(R.id.bought_store_name);
        mSaler = (TextView) findViewById(R.id.bought_sale_man);
        mBoughtDate =(TextView) findViewById(R.id.bought_date);
        mClient = (TextView) findViewById(R.id.bought_client_name);
        mTextView = (TextView) findViewById(R.id.my_list_tv1);
        mButton = (Button) findViewById(R.id.btn_delete);
        mCancel = (Button) findViewById(R.id.btn_cancel);

        mButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        mTextView.setText("请检查录入信息，错误请删除");
        // These keys must match the ones the caller used when building the map, for example
        // bought_code and price.
        mCode.setText(mInfo.get("bought_code"));
        mUndoDate.setText(mInfo.get("bought_undo_date"));
        mPrice.setText(mInfo.get("price"));
        mItem.setText(mInfo.get("item_full_name"));
        mStore.setText(mInfo.get("store_name"));
        mSaler.setText(mInfo.get("sale_man"));
        mBoughtDate.setText(mInfo.get("bought_date"));
        mClient.setText(mInfo.get("client_name"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                // For both buttons the listener is told first, then the dialog closes.
                mListener.cancel();
                this.dismiss();
                break;
            case R.id.btn_delete:
                mListener.deleteCode(mCode.getText().toString());
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
