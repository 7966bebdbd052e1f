/*
 * Displays holding positions as tabs over a chart. setHoldPositionData turns the entity's charts
 * list into one tab title per chart and draws the first chart. The tab listener installed in
 * initViews redraws the chart from the stored entity for the picked index. initViews and
 * setHoldPositionData both use the child views, so both depend on those views having been bound
 * first.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.v3.StockPoolAgencyEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.stock_position_view)
public class StockPositionView extends LinearLayout{

	@ViewById
	LinearLayout marketPositionContainer; // 仓位
	
	@ViewById
	TabIndicatorViewV2 marketPositionIndicator;

	@ViewById
	CombinedView marketPositionChart;
	
	@ViewById
	TextView marketPositionEmpty;
	
	@ViewById
	TextView marketPositionComment;

	private StockPoolAgencyEntity holdEntity;

    public StockPositionView(Context context) {
        super(context);
    }

    public StockPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPositionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	@AfterViews
	void initViews() {
		marketPositionIndicator.setType(2);
		marketPositionIndicator.setTextSize(15.0F);
		marketPositionIndicator.setRadius(13.0F);
		marketPositionIndicator.setOnTabSelectedListener(new TabIndicatorViewV2.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position) {
				// Tabs can be tapped before any data arrives; the index follows the same chart
				// order used to build the titles.
				if(holdEntity != null)
					marketPositionChart.setData(holdEntity.getCharts().get(position).getColName(),
							holdEntity.getCharts().get(position).getColValue(),
							holdEntity.getCharts().get(position).getLineValue());
			}

            @Override
            public void onTabReselected(int position) {

            }
        });
        marketPositionChart.setType(2);
	}

	public void setHoldPositionData(StockPoolAgencyEntity entity){
		// On null or empty input only the empty label shows, and holdEntity keeps any earlier
		// entity.
		if(entity == null || entity.getCharts().size() == 0){
			marketPositionContainer.setVisibility(View.GONE);
			marketPositionEmpty.setVisibility(View.VISIBLE);
		}else {
			holdEntity = entity;
			marketPositionContainer.setVisibility(View.VISIBLE);
			marketPositionEmpty.setVisibility(View.GONE);
			List<String> titles = new ArrayList<>();
			for (int i=0;i<entity.getCharts().size();i++){
				titles.add(entity.getCharts().get(i).getName());
			}
			marketPositionIndicator.setTitles(titles);
			// The chart starts on the first entry, in the same order as the titles.
			marketPositionChart.setData(entity.getCharts().get(0).getColName(), entity.getCharts().get(0).getColValue(),entity.getCharts().get(0).getLineValue());
			// The comment text is rendered as HTML markup.
			marketPositionComment.setText(Html.fromHtml(entity.getComment()));
		}
	}
}
