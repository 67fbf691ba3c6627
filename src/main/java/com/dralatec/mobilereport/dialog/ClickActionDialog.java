/*
 * Shows a text in a dialog with three buttons: copy puts that text on the clipboard, delete hands
 * control back to the caller through onDeleteListener, and cancel just closes. Every button
 * dismisses the dialog after its action.
 */
package com.dralatec.mobilereport.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatec.mobilereport.R;

public class ClickActionDialog extends AlertDialog implements View.OnClickListener {
    private Button mCopy;
    private Button mDelete;
    private Button mCancle;
    private TextView mTextView;
    private String mCopyInfo = null;
    private Context mContext;
    private onDeleteListener mListener = null;

    /**
     * The text is kept until onCreate shows it. The context is kept so the copy button can reach
     * the clipboard service.
     */
    public ClickActionDialog(Context context, String copyInfo) {
        super(context);
        this.mCopyInfo = copyInfo;
        this.mContext = context;
    }

    public interface onDeleteListener {
        public void deleteCode();
    }

    /**
     * Must be set before delete is pressed, because onClick calls the listener directly.
     */
    public void setOnDeleteClickListener(onDeleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        mCopy = (Button) findViewById(R.id.btn_copy);
        mDelete = (Button) findViewById(R.id.btn_delete);
        mCancle = (Button) findViewById(R.id.btn_cancel);
        mTextView = (TextView) findViewById(R.id.copy_info);

        mTextView.setText(mCopyInfo);
        mCopy.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is a fixed string; only mCopyInfo is the copied content.
                cmb.setPrimaryClip(ClipData.newPlainText("Simple text", mCopyInfo));
                this.dismiss();
                break;
            case R.id.btn_delete:
                // The caller's delete logic runs first, and the dialog closes after it returns.
                mListener.deleteCode();
                this.dismiss();
                break;
            case R.id.btn_cancel:
               this.dismiss();
                break;
        }
    }
}
