package com.bin.fzh.main;

import android.view.ViewGroup;

import androidx.h.a.d;
import androidx.h.a.i;
import androidx.h.a.m;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends m {

    private final List<d> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public d getItem(int position) {
        // Position indexes the fragments in the order they were added. All of them must be added
        // before setAdapter, or getItem goes out of range.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(d fragment) {
        mFragmentList.add(fragment);
    }

    // 不销毁已创建的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
