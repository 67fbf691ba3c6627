/*
 * Maps a report number to a new BaseTableModel subclass built with the caller's context. Numbers 1
 * to 9 each have their own model, and any other number, 0 included, gets the plain TableModel.
 */
package com.dralatec.mobilereport.util;

import android.content.Context;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;
import com.dralatec.mobilereport.MVP.model.DailyPurchaseTableModel;
import com.dralatec.mobilereport.MVP.model.GatherTableModel;
import com.dralatec.mobilereport.MVP.model.PayTableModel;
import com.dralatec.mobilereport.MVP.model.ProfitTableModel;
import com.dralatec.mobilereport.MVP.model.RankTableModel;
import com.dralatec.mobilereport.MVP.model.SaleTableModel;
import com.dralatec.mobilereport.MVP.model.SerialNumberTableModel;
import com.dralatec.mobilereport.MVP.model.StoreReportTableModel;
import com.dralatec.mobilereport.MVP.model.TableModel;
import com.dralatec.mobilereport.MVP.model.TimeExtendedTableModel;

/**
 * Picks the table model for the report number given to TableActivity. A new model is made on
 * every call, since the models only ever add to their lists.
 */
public class TableAdapter {

    public static BaseTableModel getModel(Context context, int position) {
        // For example, 5 gives StoreReportTableModel and 9 gives SerialNumberTableModel, while 10
        // or -1 fall through to TableModel without an error, so a new report needs its own case
        // here to get its own model.
        switch (position) {
            case 1:
                return new RankTableModel(context);
            case 2:
                return new ProfitTableModel(context);
            case 3:
                return new SaleTableModel(context);
            case 4:
                return new TimeExtendedTableModel(context);
            case 5:
                return new StoreReportTableModel(context);
            case 6:
                return new DailyPurchaseTableModel(context);
            case 7:
                return new GatherTableModel(context);
            case 8:
                return new PayTableModel(context);
            case 9:
                return new SerialNumberTableModel(context);
            default:
                return new TableModel(context);
        }
    }
}
