/*
 * Runs the home screen: a grid of report entries, each opening SearchPanelActivity with the tapped
 * position, plus a quit button. A MainPresenter built in initView is set with setFinish(false) in
 * onResume and asked for the unread count. onPause and onDestroy set it back to true. The count
 * arrives through setIcon, which rebuilds the name and icon lists from the model's parallel arrays
 * and sets a fresh GridAdapter carrying the unread number. Load errors arrive through
 * showLoadFailMsg as a toast.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.SearchPanelActivity;
import com.dralatec.mobilereport.MVP.presenter.MainPresenter;
import com.dralatec.mobilereport.MVP.view.MainView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.GridAdapter;

import java.util.ArrayList;

public class MainFragment  extends BaseFragment implements MainView{
    private Button mButton;
    private GridView mGridView;
    private ArrayList<String> mNameList;
    private ArrayList<Integer> mDrawableList;
    private MainPresenter mMainPresenter;

    public static MainFragment newInstance(){
        MainFragment fragment=new MainFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter gets the activity and this view. onResume uses it, so it must exist before
        // the first resume.
        mMainPresenter=new MainPresenter(getActivity(),this);
        View view=inflater.inflate(R.layout.activity_main, container,false);
        mGridView=view.findViewById(R.id.grid);
        mButton=view.findViewById(R.id.main_quit);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is passed on unchanged, so the order of getHomeIconNames
                // decides which panel each cell opens.
                Intent intent= SearchPanelActivity.newIntent(getActivity(), position);
                startActivity(intent);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // setFinish(false) is called before the request. The count is then asked for on every
        // return to the foreground, so the badge is refreshed each time.
        mMainPresenter.setFinish(false);
        mMainPresenter.mMainModel.getUnreadCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // It is set to true on both pause and destroy, pairing each onResume with a matching
        // reset.
        mMainPresenter.setFinish(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMainPresenter.setFinish(true);
    }

    @Override
    public void setIcon(final int unread) {
        //回调来自子线程，需要切换到UI线程
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lists are recreated on every call, so repeated refreshes from onResume do
                // not add duplicate grid cells.
                mNameList=new ArrayList<>();
                mDrawableList=new ArrayList<>();
                String [] homeIconNames= mMainPresenter.mMainModel.getHomeIconNames();
                int []homeIconId=mMainPresenter.mMainModel.getHomeIconId();

                // The two arrays are paired by index. The loop runs over the names, so homeIconId
                // needs at least as many entries as homeIconNames.
                for (int i=0;i<homeIconNames.length;i++){
                    mNameList.add(homeIconNames[i]);
                    mDrawableList.add(homeIconId[i]);
                }
                // A new adapter is set each time, so the grid reflects the latest unread count.
                mGridView.setAdapter(new GridAdapter(getActivity(),mNameList,mDrawableList,unread));
            }
        });



    }
    @Override
    public void showLoadFailMsg(final String errorMsg) {
        //回调来自子线程，需要切换到UI线程
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),errorMsg, Toast.LENGTH_LONG).show();
            }
        });

    }
}
