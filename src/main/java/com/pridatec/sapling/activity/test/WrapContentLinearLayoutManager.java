/*
 * LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException, prints it and
 * returns. That layout pass is skipped instead of crashing when the adapter's count and its data
 * disagree.
 */
package com.pridatec.sapling.activity.test;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

//忽略数据变化与刷新不同步时 RecyclerView 抛出的 IndexOutOfBoundsException
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
