/*
 * Turns server gain records into PortfolioResponse series that the chart helper can plot, one
 * named series per record list, with each value parsed from its string form. The first
 * fakeResponse builds two series, from the market list and then the combin list; the second builds
 * a single series from success rates. fakeDataList copies a series point by point. The private
 * date helpers convert between Date and yyyy-MM-dd text, with sLastDateStr as the optional start
 * date that reset clears.
 */
package com.sysato.view.mpandroidchart.portfolio;

import com.sysato.module.ArticleGainsEntity;
import com.sysato.module.CombinGainslistEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FakeDataUtils {
    /**
     * When null, getStartDate falls back to the current time; otherwise it parses this string.
     */
    private static String sLastDateStr;
    public static void reset() {
        sLastDateStr = null;
    }
    public static PortfolioResponse fakeResponse(CombinGainslistEntity.DataBean data) {
        PortfolioResponse portfolioResponse = new PortfolioResponse();
        final ArrayList<PortfolioResponse.Stock> stocks = new ArrayList<>();

        stocks.clear();

        // Stock 1
        PortfolioResponse.Stock stock = new PortfolioResponse.Stock();
        List<PortfolioResponse.Data> hsData = new ArrayList<>();
        stock.name = "沪深300";
        for (CombinGainslistEntity.DataBean.MarketBean entity : data.getMarket()) {
            PortfolioResponse.Data portData = new PortfolioResponse.Data();
            portData.date = entity.getCreate_time();
            // Float.parseFloat throws NumberFormatException for non-numeric text and
            // NullPointerException for null, so one bad gain here or in the other loops aborts the
            // whole conversion.
            portData.percentage  = Float.parseFloat(entity.getGains());
            hsData.add(portData);
        }
        stock.data = hsData;
        stocks.add(stock);


        // Stock 2
        PortfolioResponse.Stock stock1 = new PortfolioResponse.Stock();
        stock1.name = "A股组合";
        List<PortfolioResponse.Data> combinData = new ArrayList<>();
        for (CombinGainslistEntity.DataBean.CombinBean entity : data.getCombin()) {
            PortfolioResponse.Data portData = new PortfolioResponse.Data();
            portData.date = entity.getCreate_time();
            portData.percentage  = Float.parseFloat(entity.getGains());
            combinData.add(portData);
        }
        stock1.data = combinData;
        stocks.add(stock1);


        portfolioResponse.stocks = stocks;
        return portfolioResponse;
    }


    public static PortfolioResponse fakeResponse(List<ArticleGainsEntity.DataBean.ListBean> data) {
        PortfolioResponse portfolioResponse = new PortfolioResponse();
        final ArrayList<PortfolioResponse.Stock> stocks = new ArrayList<>();

        stocks.clear();

        // Stock 1
        PortfolioResponse.Stock stock = new PortfolioResponse.Stock();
        List<PortfolioResponse.Data> hsData = new ArrayList<>();
        stock.name = "组合成功率";
        for (ArticleGainsEntity.DataBean.ListBean entity : data) {
            PortfolioResponse.Data portData = new PortfolioResponse.Data();
            portData.date = entity.getDate();
            portData.percentage  = Float.parseFloat(entity.getSucc_rate());
            hsData.add(portData);
        }
        stock.data = hsData;
        stocks.add(stock);


        portfolioResponse.stocks = stocks;
        return portfolioResponse;
    }
    /**
     * Returns new Data objects with the same date and percentage as count.data, in the same order.
     * As a side effect, fromDate moves back one day per element, so the caller's Date object
     * changes: three elements shift it by three days.
     */
    public static List<PortfolioResponse.Data> fakeDataList(PortfolioResponse.Stock count, Date fromDate) {
        ArrayList<PortfolioResponse.Data> dataList = new ArrayList<>();

        for (int i = 0; i < count.data.size(); i++) {
            PortfolioResponse.Data data = new PortfolioResponse.Data();
            minusOnDay(fromDate);
            data.date =count.data.get(i).date;
            data.percentage  = count.data.get(i).percentage;
            dataList.add(data);
        }

        return dataList;
    }

    private static Date getStartDate() {
        Date date;
        if (sLastDateStr == null) {
            date = Calendar.getInstance().getTime();
        } else {
            date = strToDate(sLastDateStr);
        }
        return date;
    }

    private static void minusOnDay(Date date) {
        if (date != null) {
            // 24*60*60*1000 = 86,400,000 ms fits in an int, so the product does not overflow
            // before it is widened to long. The Date is changed in place.
            long time = date.getTime() - 24 * 60 * 60 * 1000;
            date.setTime(time);
        }
    }

    private static String dateToStr(Date date) {
        SimpleDateFormat dateFormatter = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        dateFormatter.applyPattern("yyyy-MM-dd");
        return dateFormatter.format(date);
    }

    private static Date strToDate(String dateStr) {
        SimpleDateFormat dateFormatter = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        dateFormatter.applyPattern("yyyy-MM-dd");
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and null is returned, so callers must
            // handle a null Date.
            date = dateFormatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static float getRandomValue(float min, float max) {
        // Math.random() lies in [0, 1), so the result lies in [min, max); for min 2 and max 5, a
        // draw of 0.5 gives 3.5.
        return (float) (Math.random() * (max - min) + min);
    }
}
