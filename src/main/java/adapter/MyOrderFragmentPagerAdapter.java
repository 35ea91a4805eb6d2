/*
 * Feeds a ViewPager with one page per MyOrderInFragment in the caller's list, in list order.
 * Unlike the list adapters, getCount here does not guard against a null list.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.MyOrderInFragment;

import java.util.List;

/**
 * 我的订单的分页：未完成、已完成
 */
public class MyOrderFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<MyOrderInFragment> mList;

    public MyOrderFragmentPagerAdapter(FragmentManager fm, List<MyOrderInFragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for the
        // position, so each list instance is reused rather than recreated.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
