/*
 * Builds a bar chart from an inflated layout: ten y-axis TextViews are collected in order, and a
 * horizontal RecyclerView shows the bars through BarchartAdapter. The adapter always reports
 * twenty items and gives each bound GradientView a random fill ratio. setData only calls
 * notifyDataSetChanged, so it redraws the bars with new random heights.
 */
package com.pridatec.sapling.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarChartView extends LinearLayout {
    /**
     * Kept for inflation and for building the adapter and layout manager.
     */
    public  Context context;
    private List<TextView> textViews;
    RecyclerView recyclerView;
    BarchartAdapter adapter;

    public BarChartView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    private  void  initView(){
        // attachToRoot true makes the layout's children children of this view, so the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_barchart,this,true);
        textViews=new ArrayList<>();
        textViews.add((TextView)findViewById(R.id.y_1));
        textViews.add((TextView)findViewById(R.id.y_2));
        textViews.add((TextView)findViewById(R.id.y_3));
        textViews.add((TextView)findViewById(R.id.y_4));
        textViews.add((TextView)findViewById(R.id.y_5));
        textViews.add((TextView)findViewById(R.id.y_6));
        textViews.add((TextView)findViewById(R.id.y_7));
        textViews.add((TextView)findViewById(R.id.y_8));
        textViews.add((TextView)findViewById(R.id.y_9));
        textViews.add((TextView)findViewById(R.id.y_10));
        recyclerView=(RecyclerView) findViewById(R.id.rclv_barchart);
        // Created with null data; the item count does not depend on it.
        adapter=new BarchartAdapter(context,null,R.layout.recy_barchart);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        // Horizontal, so the bars sit side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public  void  setData(){
        adapter.notifyDataSetChanged();
    }



    class BarchartAdapter extends BaseRecyclerAdapter<String>{

        public BarchartAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public int getItemCount() {
            // Fixed at twenty, whatever data the adapter holds.
            return 20;
        }

        @Override
        public void onBind(RecyclerHolder holder, String model, int positon) {
            GradientView gradientView=holder.getView(R.id.gg);
            // nextInt(100) gives 0 to 99, so the ratio runs from 0.0 to 0.99 and a bar is never
            // full.
            int rand=new Random().nextInt(100);
            gradientView.setFillRatio(rand/100.0F);
        }
    }
}
