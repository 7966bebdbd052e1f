/*
 * Binds research-report rows into item_research_report: date, comment count, read count, up to
 * three related stocks, title and summary. Each stock slot has a name view, a code view and a type
 * view. view_add_stock is shown only when the report lists at least one stock. The title and
 * summary views are hidden when their text is empty. Taps on the comment count are registered as a
 * child click, and only item type 1 is filled.
 */
package com.sysato.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleResearchListItem;

import java.util.List;

/**
 * 研报adapter
 */

public class ResearchReportAdapter  extends BaseSectionMultiItemQuickAdapter<SectionMultipleResearchListItem, BaseViewHolder> {

    public ResearchReportAdapter(int sectionHeadResId, List<SectionMultipleResearchListItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_research_report);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleResearchListItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleResearchListItem item) {
        helper.addOnClickListener(R.id.commit);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.text_date,item.getVideo().getPublishDate());//日期
                // Zero comments shows an empty label; five shows "5".
                helper.setText(R.id.commit,item.getVideo().getComment_numb()!= 0 ? item.getVideo().getComment_numb()+"":"");//评论数
                helper.setText(R.id.text_read_count,item.getVideo().getOnclick()+"次阅读");//阅读次数
                // The three slots are written whenever there is at least one stock; slots without
                // a stock are cleared. Extra stocks past the third are not shown.
                int stockCount = item.getVideo().getPublishStock().size();
                // getPublishStock() is dereferenced here and below, so every report needs a
                // non-null stock list, even an empty one. With no stocks this block does not run,
                // and the slot views keep whatever they last held; view_add_stock is set GONE
                // below in that case.
                if ( stockCount > 0) {
                    helper.setText(R.id.stock_name_first, item.getVideo().getPublishStock().get(0).getStockName());//股票名称1
                    // With two stocks, stockCount > 1 fills slot two and stockCount > 2 fails, so
                    // slot three is set to an empty string.
                    helper.setText(R.id.stock_name_sec, stockCount > 1 ? item.getVideo().getPublishStock().get(1).getStockName() : "");//股票名称2
                    helper.setText(R.id.stock_name_third, stockCount > 2 ? item.getVideo().getPublishStock().get(2).getStockName() : "");//股票名称3
                    helper.setText(R.id.stock_code_first, item.getVideo().getPublishStock().get(0).getStockCode());//股票代码1
                    helper.setText(R.id.stock_code_sec, stockCount > 1 ? item.getVideo().getPublishStock().get(1).getStockCode() : "");//股票代码2
                    helper.setText(R.id.stock_code_third, stockCount > 2 ? item.getVideo().getPublishStock().get(2).getStockCode() : "");//股票代码3
                    helper.setText(R.id.text_first, item.getVideo().getPublishStock().get(0).getStockType());//股票类型1
                    helper.setText(R.id.text_sec, stockCount > 1 ? item.getVideo().getPublishStock().get(1).getStockType() : "");//股票类型2
                    helper.setText(R.id.text_third, stockCount > 2 ? item.getVideo().getPublishStock().get(2).getStockType() : "");//股票类型3
                }
                helper.setText(R.id.tv_title,item.getVideo().getTitle());//标题
                helper.setText(R.id.tv_content,item.getVideo().getContent());//内容简介
                helper.setGone(R.id.view_add_stock, item.getVideo().getPublishStock().size() > 0);
                helper.setGone(R.id.tv_title,!TextUtils.isEmpty(item.getVideo().getTitle()));
                helper.setGone(R.id.tv_content,!TextUtils.isEmpty(item.getVideo().getContent()));

                break;
        }
    }


}
