/*
 * Shows a stock's diagnosis from three requests, all keyed by the code argument. After the views
 * are bound, initViews starts the rating request and the positions request together. The rating
 * callback fills the rating view and its text, then starts the heat request; the heat callback
 * fills the three pie dials and the heat text. Rating and heat answers are read from model slot 1
 * and the positions answer from slot 6, and each callback checks the answer's type before it uses
 * it.
 */
package com.sysato.fragment.v3;

import android.text.TextUtils;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.JFEvaEntity;
import com.sysato.module.v3.MarketHeatEntity;
import com.sysato.module.v3.StockPoolAgencyEntity;
import com.sysato.view.v3.PieView;
import com.sysato.view.v3.RatingView;
import com.sysato.view.v3.StockPositionView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 诊股 page of the stock detail: the institutions' rating, the market heat (short, middle and long
 * trend dials) and the institutions' positions.
 */
@EFragment(R.layout.fragment_diagnosis_stock)
public class DiagnosisStockFragment extends BaseFragment<SingleControl> {
    /** Number of heat points asked for. */
    private static final String HEAT_NUM = "20";

    /**
     * Stock code passed to every request this page makes.
     */
    @FragmentArg
    String code;

    /**
     * Injected when the views are bound, before initViews runs, so the callbacks can use them
     * directly.
     */
    @ViewById
    RatingView diag_rating;
    @ViewById
    TextView diag_rating_text;
    @ViewById
    PieView diag_pie_short;
    @ViewById
    PieView diag_pie_mid;
    @ViewById
    PieView diag_pie_long;
    @ViewById
    TextView diag_heat_text;
    @ViewById
    StockPositionView diag_position;

    @AfterViews
    void initViews() {
        // Rating and heat share one model slot, so the heat request waits for the rating.
        mControl.getJFEva(code);
        // Positions come back in slot 6, apart from the rating and heat, so this request starts at
        // once instead of waiting in the chain.
        mControl.getStockPoolPositions(code);
    }

    /**
     * Control callback: the institutions' rating.
     */
    public void getJFEvaSuccess() {
        Object data = mModel.get(1);
        if (data instanceof JFEvaEntity) {
            JFEvaEntity entity = (JFEvaEntity) data;
            diag_rating.setRating(entity.getRating());
            StringBuilder text = new StringBuilder();
            // A blank overall rating shows as --, for example "综合评级：--". The business line and the
            // update-time line are added only when their text is non-empty, while the count and
            // average line is always added.
            text.append("综合评级：").append(TextUtils.isEmpty(entity.getJfRating()) ? "--" : entity.getJfRating());
            if (!TextUtils.isEmpty(entity.getBusinessName())) {
                text.append("\n").append(entity.getBusinessName()).append("：").append(entity.getBusinessRating());
            }
            text.append("\n共").append(entity.getRatingTotalCount()).append("家机构评级，平均评分")
                    .append(entity.getRatingAvgCount());
            if (!TextUtils.isEmpty(entity.getTime())) {
                text.append("\n更新时间：").append(entity.getTime());
            }
            diag_rating_text.setText(text);
        }
        // Started even when the rating answer had another type, so the heat dials still load when
        // the rating is missing.
        mControl.getStockMarketHeat(code, HEAT_NUM);
    }

    /**
     * Control callback: the market heat. trends holds the short, middle and long sector (0-5).
     */
    public void getStockMarketHeat() {
        Object data = mModel.get(1);
        if (!(data instanceof MarketHeatEntity)) {
            return;
        }
        MarketHeatEntity entity = (MarketHeatEntity) data;
        PieView[] pies = {diag_pie_short, diag_pie_mid, diag_pie_long};
        int[] trends = entity.getTrends();
        for (int i = 0; i < pies.length; i++) {
            // Missing entries fall back to 0, and the index i is passed along with each value. For
            // example, trends {3, 1} gives short 3, middle 1 and long 0, and a null trends gives 0
            // on all three dials.
            pies[i].setScale(0.6f).setValue(trends != null && i < trends.length ? trends[i] : 0, i);
        }
        diag_heat_text.setText("个股热度：" + entity.getGrade() + "    行业热度：" + entity.getIndustryGrade()
                + (TextUtils.isEmpty(entity.getTrendDesc()) ? "" : "\n" + entity.getTrendDesc()));
    }

    /**
     * Control callback: the institutions' positions.
     */
    public void getStockPoolPositions() {
        Object data = mModel.get(6);
        // Any answer that is not a StockPoolAgencyEntity is handed to the view as null.
        diag_position.setHoldPositionData(data instanceof StockPoolAgencyEntity ? (StockPoolAgencyEntity) data : null);
    }

    public void onNetWorkError() {
    }
}
