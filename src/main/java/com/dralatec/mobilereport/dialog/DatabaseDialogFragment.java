/*
 * Lets the user choose one database from a list, then opens MainActivity and finishes the current
 * activity. The list and a title arrive through fragment arguments. initData turns each DbList
 * description into a choice label and stores the first entry's id as the default. Each tap in the
 * list overwrites the stored DATABASE_ID. The chosen id reaches the rest of the app only through
 * the SharedPreferences singleton.
 */
package com.dralatec.mobilereport.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.MVP.entity.DbList;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.content.DefaultContent;
import com.dralatec.mobilereport.util.SharedPreferences;

import java.util.ArrayList;

public class DatabaseDialogFragment extends DialogFragment {
    private static final String DATABASE_LIST = "database_list";
    private static final String DIALOG_TITLE = "dialog_title";

    private AlertDialog mDialog;

    private String[] mItems;

    private ArrayList<DbList> mDbLists;

    /**
     * The list is stored as Serializable in the arguments Bundle. It must hold at least one entry,
     * since initData reads index 0.
     */
    public static DatabaseDialogFragment newInstance(ArrayList<DbList> dbLists, String dialogTitle) {
        DatabaseDialogFragment dialogFragment = new DatabaseDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATABASE_LIST, dbLists);
        args.putString(DIALOG_TITLE, dialogTitle);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come first, because initView needs mItems to build the choice list.
        initData();
        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog;
    }

    private void initView() {
        mDialog = new AlertDialog.Builder(getActivity())
                .setTitle("授权至:" +getArguments().getString(DIALOG_TITLE))
                .setIcon(R.mipmap.ic_launcher)
                .setSingleChoiceItems(mItems, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list position, and mItems was built in the same order as
                        // mDbLists, so the index picks the matching DbList.
                        SharedPreferences.getInstance().putString(DefaultContent.DATABASE_ID, mDbLists.get(which).getId());
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing confirm without tapping an item keeps the first entry's id.
                        Intent intent = MainActivity.newIntent(getActivity());
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .create();
    }

    private void initData() {
        mDbLists = (ArrayList<DbList>) getArguments().getSerializable(DATABASE_LIST);
        mItems = new String[mDbLists.size()];
        for (int i = 0; i < mDbLists.size(); i++) {
            mItems[i] = mDbLists.get(i).getDescription();
            // A null description becomes an empty label, so the choice list gets no null entries.
            if(mItems[i] == null) {
                mItems[i] = "";
            }
        }
        SharedPreferences.getInstance().putString(DefaultContent.DATABASE_ID, mDbLists.get(0).getId());
    }
}
