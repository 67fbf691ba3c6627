/*
 * Shows the details of one record whose code is passed in through createFragment, and lets the
 * user delete it by that code. initView creates the presenter and binds the views, and initData
 * then reads the code from the arguments, asks the presenter's model to load it and starts the
 * loading indicator. The presenter answers through setData or showLoadFailMsg, and both post their
 * work to the UI thread, hide the indicator and make the delete button clickable. The delete
 * button opens DeleteDialogFragment with the code now on screen, and on confirmation the server's
 * reply, success or error, is shown through showLoadFailMsg.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.entity.BoughtCodeDelParam;
import com.dralatec.mobilereport.MVP.presenter.BoughtInfoPresenter;
import com.dralatec.mobilereport.MVP.view.BoughtInfoView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.dialog.DeleteDialogFragment;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.Map;

public class BoughtInfoFragment extends BaseFragment implements BoughtInfoView {

    /**
     * Bundle key under which createFragment stores the code that initData reads back; both must
     * use the same key.
     */
    private static final String ARGUMENT = "BoughtInfoFragment";
    private static final String DIALOG_DATA = "delete_dialog";

    private TextView mCode;// 买断条码
    private TextView mUndoDate;//撤销时间
    private TextView mPrice;// 买断价格
    private TextView mItem;// 机型名称
    private TextView mStore;// 仓库
    private TextView mSaler;// 销售人
    private TextView mBoughtDate;// 买断时间
    private TextView mClient;// 买断单位
    private TextView mTextView;
    private ImageButton mImageButton;
    private Button mButton;
    private AVLoadingIndicatorView avi;
    private BoughtInfoPresenter mPresenter;

    /**
     * Builds the fragment with its code in the arguments; a fragment made without this has no
     * arguments, and initData would fail on getArguments().
     */
    public static BoughtInfoFragment createFragment(String boughtCode) {
        BoughtInfoFragment fragment = new BoughtInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT,boughtCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Created here because initData reaches the model through mPresenter, so initView must
        // have run first.
        mPresenter=new BoughtInfoPresenter(this);
        View view = inflater.inflate(R.layout.activity_bought_info, container, false);
        mCode = (TextView) view.findViewById(R.id.bought_code);
        mUndoDate=(TextView)view.findViewById(R.id.bought_undo_date);
        mPrice = (TextView) view.findViewById(R.id.bought_price);
        mItem = (TextView) view.findViewById(R.id.bought_item_full_name);
        mStore = (TextView) view.findViewById(R.id.bought_store_name);
        mSaler = (TextView) view.findViewById(R.id.bought_sale_man);
        mBoughtDate = (TextView) view.findViewById(R.id.bought_date);
        mClient = (TextView) view.findViewById(R.id.bought_client_name);
        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        mButton = (Button) view.findViewById(R.id.btn_delete);
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);

        mTextView.setText("详情");
        return view;
    }

    @Override
    protected void initData() {
        // Passes the code saved by createFragment, with an empty second argument; the answer comes
        // back later through setData or showLoadFailMsg.
        mPresenter.mModel.getContents(getArguments().getString(ARGUMENT), "");

        startAnim();
    }

    @Override
    protected void initListener() {
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                // The dialog is given whatever text mCode shows at the moment of the click, which
                // is the loaded code only after setData has run.
                DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(mCode.getText().toString());
                dialog.setListener(new DeleteDialogFragment.OnDeleteFinishedListener() {
                    @Override
                    public void deleteFinished(String input) {
                        // Sends a delete request for the code the dialog hands back on
                        // confirmation.
                        HttpClient.getBoughtCodeDel(new BoughtCodeDelParam(input, ""), new HttpClient.HttpClientListener() {
                            @Override
                            public void httpClientSuccess(MyJsonResponse r) {
                                // A successful delete also goes through showLoadFailMsg, which
                                // only toasts the message and resets the indicator and button.
                                showLoadFailMsg(r.message);
                            }

                            @Override
                            public void httpClientError(String errorMsg) {
                                showLoadFailMsg(errorMsg);
                            }
                        });
                    }
                });
                dialog.show(manager, DIALOG_DATA);
            }
        });
    }

    @Override
    public void setData(final Map<String, String> item) {

        // A detached fragment has no activity, so the result is dropped rather than touching
        // views.
        if (getActivity() == null) {
            return;
        }
        // Posted to the UI thread so the view updates run there whatever thread the presenter
        // calls back on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // Each view is filled from a fixed map key; a missing key gives null, which leaves
                // that view empty.
                mCode.setText(item.get("bought_code"));
                mUndoDate.setText(item.get("bought_undo_date"));
                mPrice.setText(item.get("price"));
                mItem.setText(item.get("item_full_name"));
                mStore.setText(item.get("store_name"));
                mSaler.setText(item.get("sale_man"));
                mBoughtDate.setText(item.get("bought_date"));
                mClient.setText(item.get("client_name"));
            }
        });
    }

    @Override
    public void showLoadFailMsg(final String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the loading indicator; stopAnim hides it again when a result or error arrives.
     */
    public void startAnim() {
        avi.smoothToShow();
    }

    public void stopAnim() {
        avi.smoothToHide();
    }
}
