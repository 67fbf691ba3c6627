/*
 * Shows the notice list. initView creates a NoticePresenter and binds the list, title, back button
 * and loading indicator, and initData asks the presenter's model for notices. The result arrives
 * in setNoticeData, which on the UI thread hides the indicator and builds a NoticeAdapter over the
 * notices. It also installs a click handler that marks the tapped notice read in the adapter and
 * passes its id to the presenter. Failures reach showLoadFailMsg, which also hides the indicator
 * and shows the message.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.entity.Notice;
import com.dralatec.mobilereport.MVP.presenter.NoticePresenter;
import com.dralatec.mobilereport.MVP.view.NoticeView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.NoticeAdapter;

import java.util.List;

public class NoticeFragment extends BaseFragment implements NoticeView{
    private ImageButton mImageButton;
    private NoticePresenter mPresenter;
    private ListView mListView;
    private TextView mTextView;
    private NoticeAdapter adapter;

    private AVLoadingIndicatorView avi;

    public static final NoticeFragment createFragment(){
        return new NoticeFragment();
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view=inflater.inflate(R.layout.activity_notice,container,false);
        // Created in initView because initData reaches through mPresenter.mModel to request the
        // notices.
        mPresenter=new NoticePresenter(this);
        mListView=view.findViewById(R.id.notice_lv);
        mTextView=view.findViewById(R.id.my_list_tv1);
        mImageButton=view.findViewById(R.id.my_list_btn1);
        avi= view.findViewById(R.id.avi);
        mTextView.setText("公告");
        return view;
    }

    @Override
    protected void initData() {
        mPresenter.mModel.getNotice();
    }

    @Override
    protected void initListener() {
        mImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }
        );
    }

    @Override
    public void setNoticeData(final List<Notice> noticeList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // A new adapter is built for each result, replacing any earlier list.
                adapter=new NoticeAdapter(getContext(),noticeList);
                mListView.setAdapter(adapter);
                // The handler reads the adapter field, not a captured local, so it always acts on
                // the list currently shown.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is marked read locally first. The same position is then mapped
                        // to the notice's id, which is handed to the presenter.
                        adapter.setRead(position);
                        mPresenter.setRead(adapter.getId(position));
                    }
                });
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void showLoadFailMsg(final String errorMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The indicator is hidden on failure too, so it does not stay visible after an
                // error.
                stopAnim();
                Toast.makeText(getActivity(),errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    void startAnim() {
        avi.smoothToShow();
    }

    void stopAnim() {
        avi.smoothToHide();
    }
}
