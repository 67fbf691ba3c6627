/*
 * Displays the rows held by TableData in a table with fixed headers, deletes rows on the server
 * and appends newly queried codes. createTable builds a TablePresenter over a BuyoutTableModel,
 * fills it with the list, has it compute a last row, and hands titles, column order, contents,
 * last row and widths to an InventoryTableAdapter. Tapping a cell opens ClickActionDialog, whose
 * delete action sends that row's bought_code and, on success, drops the row from both the model
 * contents and mDataList. The add button opens CodeListDialog, the picked code is queried, and the
 * first result shows in CodeDetailDialog; cancelling that dialog appends every result to mDataList
 * and rebuilds the table. Each network callback returns at once if the fragment has no activity
 * and otherwise does its work on the UI thread.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.entity.BoughtCodeDelParam;
import com.dralatec.mobilereport.MVP.model.BuyoutTableModel;
import com.dralatec.mobilereport.MVP.presenter.TablePresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.CommonTableAdapter;
import com.dralatec.mobilereport.adapter.InventoryTableAdapter;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.dialog.ClickActionDialog;
import com.dralatec.mobilereport.dialog.CodeDetailDialog;
import com.dralatec.mobilereport.dialog.CodeListDialog;
import com.dralatec.mobilereport.http.HttpClient;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoughtLiftTableFragment extends BaseFragment {


    private TableFixHeaders mTableFixHeaders;
    private CommonTableAdapter mAdapter;
    /**
     * The list taken from TableData in initData; deletes remove from it and queried rows are added
     * to it, so it carries the table's rows between rebuilds.
     */
    private ArrayList<Map<String, String>> mDataList;
    private Button mButton;
    private AVLoadingIndicatorView avi;
    private TablePresenter mPresenter;

    public static BoughtLiftTableFragment createFragment() {
        return new BoughtLiftTableFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bought_table_fragment, null);
        mTableFixHeaders = (TableFixHeaders) view.findViewById(R.id.bought_table_head);
        mButton = (Button) view.findViewById(R.id.bought_add);
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);

        return view;
    }

    @Override
    protected void initData() {
        //获取数据
        mDataList = TableData.getInstace().getData();
        // Builds the first table from the shared data; createTable is called again later whenever
        // rows are appended.
        createTable(mDataList);
    }

    /**
     * Each call makes a new presenter, model and adapter, so the delete listener below works on
     * the contents list of the build that installed it.
     */
    private void createTable(ArrayList<Map<String, String>> list) {
        //表格
        mPresenter = new TablePresenter(new BuyoutTableModel(getActivity()));
        mPresenter.mModel.setContents(list);
        // Runs after setContents and before getLastRow reads the result, so the last row is set up
        // over the rows just given.
        mPresenter.mModel.setLastRow();
        final List<String> headers = mPresenter.mModel.getTitles();
        List<String> contentOrder = mPresenter.mModel.getContentOrder();
        List<String> lastRow = mPresenter.mModel.getLastRow();
        final List<Map<String, String>> contents = mPresenter.mModel.getContents();
        int[] width = mPresenter.mModel.getWidth();
        mAdapter = new InventoryTableAdapter(getContext(), headers, contents, contentOrder, lastRow, width);
        mTableFixHeaders.setAdapter(mAdapter);
        ((InventoryTableAdapter) mAdapter).setListener(new InventoryTableAdapter.OnTextViewSelectListener() {
            @Override
            public void setUserAction(String code, final int row) {
                // The dialog is shown with the code of the tapped cell; the row index is kept for
                // the delete action.
                ClickActionDialog dialog = new ClickActionDialog(getActivity(), code);
                dialog.setOnDeleteClickListener(new ClickActionDialog.onDeleteListener() {
                    @Override
                    public void deleteCode() {
                        // The code to delete is read from the row's bought_code entry, not from
                        // the tapped cell's code.
                        String code = contents.get(row).get("bought_code");

                        BoughtCodeDelParam param = new BoughtCodeDelParam(code, "");
                        HttpClient.getBoughtCodeDel(param, new HttpClient.HttpClientListener() {
                            @Override
                            public void httpClientSuccess(MyJsonResponse r) {
                                if (getActivity() == null) {
                                    return;
                                }
                                final String str = r.message;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                                        // contents.remove(row) hands back the removed map, which
                                        // is then taken out of mDataList too; for example deleting
                                        // row 2 of 5 leaves 4 rows before the adapter redraws.
                                        mDataList.remove(contents.remove(row));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void httpClientError(final String errorMsg) {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    protected void initListener() {
        // Opens the code picker; the picked code and comment go to getBoughtCodeQuery.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the picked code and the comment to query it with.
                CodeListDialog dialog = new CodeListDialog(getActivity());
                dialog.setListener(new CodeListDialog.OnListItemClickListener() {
                    @Override
                    public void itemClicked(String code, String comment) {
                        getBoughtCodeQuery(code, comment);
                    }
                });
                dialog.show();
                // Cleared after show() so the dialog window can take focus and input, letting the
                // soft keyboard open for typing a code.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });

    }

    /**
     * Queries the code with the comment. Null or empty data shows only the
     * server message. Otherwise the JSON list is parsed and its first entry opens in a detail
     * dialog.
     */
    private void getBoughtCodeQuery(String code, String comment) {
        // The success path nests a delete request inside the detail dialog, and every level checks
        // for a missing activity before posting to the UI thread.
        HttpClient.getBoughtCodeQuery(code, comment, new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse r) {
                if (getActivity() == null) {
                    return;
                }
                // Copied into final locals so the Runnable below can use them.
                final String data = r.data;
                final String message = r.message;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.isEmpty()) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Parsed with fastjson into a list of string maps, one per returned
                            // record.
                            final List<Map<String, String>> list = JSON.parseObject(data,
                                    new TypeReference<List<Map<String, String>>>() {
                                    });
                            if (list.size() > 0) {
                                // The success toast shows before the detail dialog opens, and the
                                // rows are not yet in the table.
                                Toast.makeText(getActivity(), "新增成功", Toast.LENGTH_SHORT).show();
                                CodeDetailDialog dialog = new CodeDetailDialog(getActivity(), list.get(0));
                                dialog.setOnButtonClickListener(new CodeDetailDialog.onButtonClickListener() {
                                    @Override
                                    public void deleteCode(String code) {
                                        // Deleting from the detail dialog only toasts the reply,
                                        // leaving the table and mDataList untouched.
                                        BoughtCodeDelParam param = new BoughtCodeDelParam(code, "");
                                        HttpClient.getBoughtCodeDel(param, new HttpClient.HttpClientListener() {
                                            @Override
                                            public void httpClientSuccess(MyJsonResponse r) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                final String message = r.message;
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void httpClientError(final String errorMsg) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void cancel() {
                                        //更新表格
                                        mDataList.addAll(list);
                                        // Rebuilds the whole table with a new presenter and
                                        // adapter over the grown list; for example 3 existing rows
                                        // plus 1 result give a 4-row table.
                                        createTable(mDataList);

                                    }
                                });
                                dialog.show();
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            @Override
            public void httpClientError(final String errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();

                    }
                });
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
