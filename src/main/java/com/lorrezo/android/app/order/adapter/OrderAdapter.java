/*
 * Feeds a tabbed ViewPager one fragment per page. The page count comes from the titles array, not
 * the fragment list, so both should hold the same number of entries. If titles is longer, getItem
 * returns null for each extra page.
 */
package com.lorrezo.android.app.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

/**
 * 所有订单页面ViewPager的适配器
 */
@MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
public class OrderAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * Keeps the caller's list and array references. Later changes to them show up here, but the
     * pager only notices them after the owner calls notifyDataSetChanged.
     */
    public OrderAdapter(List<Fragment> fragments, String[] titles, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null titles array means no pages, even when fragments are present.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or an out-of-range position yields an empty title instead of throwing.
        if (titles == null) {
            return "";
        }
        if (position < 0 || position >= titles.length) {
            return "";
        }
        return titles[position];
    }
}
