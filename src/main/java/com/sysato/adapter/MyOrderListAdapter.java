/*
 * Renders a user's orders as expandable section rows: number, subject, times, price, payment
 * channel, service period, a status label and a category tag whose colours depend on their text.
 * Taps on expand, collapse and the two agreement links go to the base adapter's child click
 * listener, and so does a tap on the status label of an unpaid order. The delete label instead
 * reports to OnDeleteClickLister, with the row position stored in its tag. Expansion state lives
 * on each item through isExpanded, and convert shows or hides the details from it on each bind.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleOrderItem;

import java.util.List;

public class MyOrderListAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleOrderItem,BaseViewHolder>{

    public MyOrderListAdapter(int sectionHeadResId, List data){
        super(sectionHeadResId,data);
        addItemType(1, R.layout.item_my_order);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleOrderItem item) {

    }
    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleOrderItem item) {
        // The delete label is handled for every view type, before the switch.
        TextView deleteOrder = (TextView) helper.getView(R.id.tv_delete);
        if (item.getVideo().getDelete() != 0) {
            //可删除
            helper.setGone(R.id.tv_delete,true);
            // The position is stored on each bind because the listener below is created once per
            // view and then reused. It reads the tag at click time, so a recycled view reports the
            // row it is showing now.
            deleteOrder.setTag(helper.getLayoutPosition());
            // Keeps a new listener object from being added on every rebind of the same view.
            if (!deleteOrder.hasOnClickListeners()){
                deleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteClickListener != null){
                            mDeleteClickListener.onDeleteClick(v, (int) v.getTag());

                        }
                    }
                });
            }
        } else{
            // A delete flag of zero hides the label. Any tag and listener from an earlier bind
            // stay on the view, but a gone view receives no taps.
            helper.setGone(R.id.tv_delete,false);
        }
        //展开
        helper.addOnClickListener(R.id.click_show_all);
        //收起
        helper.addOnClickListener(R.id.click_unshow_all);
        // Child click ids are registered on every bind, so taps on the risk and payment agreement
        // links reach the base adapter's child click listener.
        helper.addOnClickListener(R.id.text_risk);
        helper.addOnClickListener(R.id.text_pay_agreement);
         switch (helper.getItemViewType()) {
             case 1:
                 //展开收起
                 helper.setGone(R.id.view_details, item.getVideo().isExpanded());
                 //协议列表
                 helper.setGone(R.id.view_agreeMent, !TextUtils.isEmpty(item.getVideo().getSubscription_agreement()) && !TextUtils.isEmpty(item.getVideo().getWarning_agreement()));

                 // The service period shows only when both start and end times are non-empty, so
                 // the joining word never sits beside a missing value. The agreement row above
                 // likewise needs both agreement strings.
                 helper.setGone(R.id.pay_date, !TextUtils.isEmpty(item.getVideo().getStart_time()) && !TextUtils.isEmpty(item.getVideo().getEnd_time()));
                 //订单编号
                 helper.setText(R.id.order_num, "订单编号：" + item.getVideo().getOrder_no());
                 //主题
                 helper.setText(R.id.order_title, item.getVideo().getSubject());
                 //创建日期
                 helper.setText(R.id.order_creat_time, "创建时间：" + item.getVideo().getCreate_time());
                 //价格
                 helper.setText(R.id.order_price, item.getVideo().getPrice() + "");
                 //支付时间
                 helper.setText(R.id.pay_time, "支付时间：" + item.getVideo().getTime_end());
                 //支付渠道
                 helper.setText(R.id.pay_from, "支付渠道：" + item.getVideo().getPay_type());
                 //服务周期
                 helper.setText(R.id.pay_date, "服务周期：" + item.getVideo().getStart_time() + "至" + item.getVideo().getEnd_time());
                 //支付渠道
                 helper.setText(R.id.pay_from, "支付渠道：" + item.getVideo().getPay_type());
                 //支付状态  (状态：已失效、服务中 、已结束、去支付、待服务)
                 helper.setText(R.id.order_status, item.getVideo().getStatus());

                 //类别 订阅、解锁、诊股、偷听
                 helper.setText(R.id.order_type, item.getVideo().getTag());

                 // Expired and ended orders are grey, while in-service and pending ones are dark.
                 // "去支付" (go pay) is the only status drawn as a button, with its own background
                 // and white text. Each branch clears or sets the background so a recycled label
                 // does not keep a previous row's style. An unknown status keeps whatever the view
                 // last had.
                 if ("已失效".equals(item.getVideo().getStatus())) {
                     helper.setBackgroundRes(R.id.order_status, 0);
                     helper.setTextColor(R.id.order_status, Color.parseColor("#999999"));
                 } else if ("服务中".equals(item.getVideo().getStatus())) {
                     helper.setBackgroundRes(R.id.order_status, 0);
                     helper.setTextColor(R.id.order_status, Color.parseColor("#333333"));
                 } else if ("已结束".equals(item.getVideo().getStatus())) {
                     helper.setBackgroundRes(R.id.order_status, 0);
                     helper.setTextColor(R.id.order_status, Color.parseColor("#999999"));
                 } else if ("去支付".equals(item.getVideo().getStatus())) {
                     //给“去支付添加监听”
                     helper.addOnClickListener(R.id.order_status);
                     //改变背景
                     helper.setBackgroundRes(R.id.order_status, R.drawable.bg_pay);
                     helper.setTextColor(R.id.order_status, Color.parseColor("#ffffff"));
                 } else if ("待服务".equals(item.getVideo().getStatus())) {
                     helper.setBackgroundRes(R.id.order_status, 0);
                     helper.setTextColor(R.id.order_status, Color.parseColor("#333333"));
                 }

                 // Each of the four known tags gets its own background and text colour; any other
                 // tag leaves the previous style in place.
                 if ("订阅".equals(item.getVideo().getTag())) {
                     helper.setBackgroundRes(R.id.order_type, R.drawable.my_order_label_bg_type_one);
                     helper.setTextColor(R.id.order_type, Color.parseColor("#fd343a"));
                 } else if ("解锁".equals(item.getVideo().getTag())) {
                     helper.setBackgroundRes(R.id.order_type, R.drawable.my_order_label_bg_type_two);
                     helper.setTextColor(R.id.order_type, Color.parseColor("#f59710"));
                 } else if ("诊股".equals(item.getVideo().getTag())) {
                     helper.setBackgroundRes(R.id.order_type, R.drawable.my_order_label_bg);
                     helper.setTextColor(R.id.order_type, Color.parseColor("#ff5522"));
                 } else if ("偷听".equals(item.getVideo().getTag())) {
                     helper.setBackgroundRes(R.id.order_type, R.drawable.my_order_label_bg_type_three);
                     helper.setTextColor(R.id.order_type, Color.parseColor("#1e82d2"));
                 }
                 //非失效、去支付才有 收缩按钮
                 if (!"已失效".equals(item.getVideo().getStatus()) && !"去支付".equals(item.getVideo().getStatus())) {
                     // Reached only when the status is neither expired nor unpaid. The expand
                     // button then shows only while the order is collapsed.
                     helper.setGone(R.id.click_show_all, !item.getVideo().isExpanded());
                 } else {
                     helper.setGone(R.id.click_show_all, false);
                 }
                 break;

         }
    }
    /**
     * 删除操作的回调借口
     */
    private OnDeleteClickLister mDeleteClickListener;

    /**
     * The listener is null until this is called, and delete taps are then ignored.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }
    /**
     * 自定义一个接口
     */
    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }
}
