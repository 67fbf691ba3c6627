/*
 * Maps a home grid position to a report fragment, obtained through each fragment class's own
 * createFragment. The singleton holds no state; it only switches on the position it is given.
 */
package com.dralatec.mobilereport.util;

import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BuyoutLiftFragment;
import com.dralatec.mobilereport.MVP.fragment.DailyPurchaseFragment;
import com.dralatec.mobilereport.MVP.fragment.GatherFragment;
import com.dralatec.mobilereport.MVP.fragment.InventoryFragment;
import com.dralatec.mobilereport.MVP.fragment.MachineFragment;
import com.dralatec.mobilereport.MVP.fragment.NoticeFragment;
import com.dralatec.mobilereport.MVP.fragment.PayFragment;
import com.dralatec.mobilereport.MVP.fragment.ProfitFragment;
import com.dralatec.mobilereport.MVP.fragment.RankingListFragment;
import com.dralatec.mobilereport.MVP.fragment.SaleFragment;
import com.dralatec.mobilereport.MVP.fragment.SerialNumberFragment;
import com.dralatec.mobilereport.MVP.fragment.TimeExtendedFragment;
import com.dralatec.mobilereport.MVP.fragment.WarehouseInventoryFragment;

/**
 * The screen behind each tile of the home grid, in the order of the home icons and their names.
 */
public class FragmentList {
    private static final FragmentList instance = new FragmentList();

    public static FragmentList getInstance() {
        return instance;
    }

    public Fragment getFragment(int position) {
        // Positions 1 to 12 each name one screen, and every other number, 0 included, falls to the
        // default and opens InventoryFragment. For example, position 12 gives NoticeFragment,
        // while 13 or -1 give InventoryFragment rather than an error, so position 0 also belongs
        // to that screen.
        switch (position) {
            case 1:
                return RankingListFragment.createFragment();
            case 2:
                return ProfitFragment.createFragment();
            case 3:
                return SaleFragment.createFragment();
            case 4:
                return TimeExtendedFragment.createFragment();
            case 5:
                return WarehouseInventoryFragment.createFragment();
            case 6:
                return DailyPurchaseFragment.createFragment();
            case 7:
                return GatherFragment.createFragment();
            case 8:
                return PayFragment.createFragment();
            case 9:
                return BuyoutLiftFragment.createFragment();
            case 10:
                return SerialNumberFragment.createFragment();
            case 11:
                return MachineFragment.createFragment();
            case 12:
                return NoticeFragment.createFragment();
            default:
                return InventoryFragment.createFragment();
        }
    }
}
