/*
 * Lets the user look up purchase records by a typed code, pick one from the result list and
 * confirm it along with a comment. A search click sends the code through HttpClient.getBoughtCode.
 * The response data is parsed as JSON into a list of string maps, and either the list or an error
 * message is handed to the UI through mHandler. Picking a row stores its out_code in mCode, and
 * confirm passes that code and the comment text to OnListItemClickListener. onCreate must run
 * before any search, since it creates the views and the Handler that the callbacks use.
 */
package com.dralatec.mobilereport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.BoughtAdapter;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.List;
import java.util.Map;

public class CodeListDialog extends AlertDialog implements View.OnClickListener {
    private ListView mListView;
    private Button mSure;
    private Button mCancle;
    private Button mSearch;
    private Context mContext;
    private TextView mSelectCode;
    private EditText mCodeSearch;
    private EditText mComment;
    private OnListItemClickListener mListener;

    /**
     * Stays null until a list row is chosen; confirm only calls the listener when it is non-empty.
     */
    private String mCode = null;
    /**
     * Written by the HTTP success callback and read by mRunnable when it builds the adapter.
     */
    private List<Map<String, String>> mCodeList;
    private BoughtAdapter adapter;
    /**
     * Created in onCreate, so it is bound to the looper of the thread that runs onCreate.
     */
    private Handler mHandler;
    /**
     * Shared between postError and mShowError, so a second error posted before the first toast
     * runs replaces its text.
     */
    private String mErrorMessage;

    public interface OnListItemClickListener {
        public void itemClicked(String code, String comment);
    }


    public CodeListDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm with nothing picked just closes the dialog without calling the listener.
                if (mCode != null && !mCode.isEmpty()) {
                    mListener.itemClicked(mCode, mComment.getText().toString());
                }
                this.dismiss();
                break;
            case R.id.search_code_btn:
                getCodeList();
                break;
            default:
                break;
        }
    }

    private void getCodeList() {
        String code = mCodeSearch.getText().toString();
        // An empty field shows a toast and sends no request.
        if (code == null || code.equals("")) {
            Toast.makeText(this.mContext, "请输入串号", Toast.LENGTH_LONG).show();
        } else {
            HttpClient.getBoughtCode(code, new HttpClient.HttpClientListener() {
                @Override
                public void httpClientSuccess(MyJsonResponse response) {
                    String data = response.data;
                    String strMessage = response.message;

                    // A success response with no data is treated as an error, and the server's
                    // message is shown.
                    if (data == null || data.isEmpty()) {
                        postError(strMessage);
                    } else {
                        // data must be a JSON array of objects with string values, e.g.
                        // [{"out_code":"A1"}], giving one map per list row.
                        mCodeList = JSON.parseObject(data, new TypeReference<List<Map<String, String>>>(){});

                        if (mCodeList.size() > 0) {
                            // The extra thread only posts mRunnable to mHandler, so the list
                            // itself is bound on the handler's thread.
                            Thread myThread = new Thread() {
                                @Override
                                public void run() {
                                    mHandler.post(mRunnable);

                                }
                            };
                            myThread.start();
                        } else {
                            // An empty array gets its own message instead of showing an empty
                            // list.
                            postError("无数据");
                        }
                    }
                }

                @Override
                public void httpClientError(String message) {
                    postError(message);
                }
            });
        }
    }

    /**
     * Builds a new adapter on every search, so new results replace the old list. The row click
     * reads out_code from the tapped map.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            adapter = new BoughtAdapter(mContext, mCodeList);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A selection updates both mCode and the label; picking another row overwrites
                    // the previous choice.
                    mCode = ((Map<String, String>) parent.getItemAtPosition(position)).get("out_code");
                    mSelectCode.setText(mCode);
                }
            });
        }
    };

    Runnable mShowError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(mContext, mErrorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Routes the toast through mHandler, like the list update, so this can be called from the HTTP
     * callbacks.
     */
    private void postError(String message) {
        mErrorMessage = message;

        new Thread(){
            @Override
            public void run() {
                mHandler.post(mShowError);
            }
        }.start();
    }

    public void setListener(OnListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);
        mListView = (ListView) findViewById(R.id.code_lv);
        mSure = (Button) findViewById(R.id.btn_confirm);
        mCancle = (Button) findViewById(R.id.btn_cancel);
        mSearch = (Button) findViewById(R.id.search_code_btn);
        mSelectCode = (TextView) findViewById(R.id.selected_code_tv);
        mCodeSearch = (EditText) findViewById(R.id.code_et);
        mComment = (EditText)findViewById(R.id.comment_et);
        mSure.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mHandler = new Handler();
    }
}
