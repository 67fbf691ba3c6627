/*
 * Asks the user to confirm deleting one item and, on confirm, gives the item string back to
 * OnDeleteFinishedListener. The item travels in the fragment arguments. The dialog itself is built
 * once in onCreate and returned from onCreateDialog.
 */
package com.dralatec.mobilereport.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dralatec.mobilereport.R;

public class DeleteDialogFragment extends DialogFragment {
    private static final String DELETE_ITEM = "delete_item";

    private OnDeleteFinishedListener mListener;

    private AlertDialog mDialog;

    public interface OnDeleteFinishedListener {
        void deleteFinished(String input);
    }

    /**
     * The item goes into the arguments Bundle, so it is read back at confirm time rather than held
     * in a field.
     */
    public static DeleteDialogFragment newInstance(String input) {
        DeleteDialogFragment deleteDialog = new DeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(DELETE_ITEM, input);
        deleteDialog.setArguments(args);
        return deleteDialog;
    }

    /**
     * Must be set before confirm is pressed, because the positive button calls it directly.
     */
    public void setListener(OnDeleteFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog;
    }

    private void initView() {
        mDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_title)
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteDialogFragment.this.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle args = getArguments();
                        // The listener gets exactly the string given to newInstance; the dialog
                        // closes after the callback returns.
                        mListener.deleteFinished(args.getString(DELETE_ITEM));
                        DeleteDialogFragment.this.dismiss();
                    }
                }).create();
    }
}
