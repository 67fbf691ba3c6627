/*
 * Asks the user for a code in a single-field alert dialog. When the positive button is pressed,
 * the typed text goes to OnEditInputFinishedListener. The dialog is built once in onCreate from
 * getActivity(), and onCreateDialog only returns it.
 */
package com.dralatec.mobilereport.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dralatec.mobilereport.R;

public class CodeSearchDialogFragment extends DialogFragment {
    private AlertDialog mDialog;

    private OnEditInputFinishedListener mListener;

    private EditText mEditText;

    public interface OnEditInputFinishedListener {
        void editInputFinished(String input);
    }

    public static CodeSearchDialogFragment newInstance() {
        CodeSearchDialogFragment searchDialog = new CodeSearchDialogFragment();
        return searchDialog;
    }

    /**
     * The listener lives only in this field, not in the arguments, so a fragment rebuilt by the
     * system has none until it is set again.
     */
    public void setListener(OnEditInputFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the dialog built in onCreate, which the fragment lifecycle runs before
        // onCreateDialog.
        return mDialog;
    }

    private void initView() {
        mEditText = new EditText(getActivity());
        mDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请输入串号")
                .setIcon(R.mipmap.ic_launcher)
                .setView(mEditText)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CodeSearchDialogFragment.this.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed as typed, including an empty string. AlertDialog's
                        // button handling then closes the dialog.
                        mListener.editInputFinished(mEditText.getText().toString());
                    }
                }).create();
    }
}
