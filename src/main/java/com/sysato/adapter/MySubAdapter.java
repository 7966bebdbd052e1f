/*
 * Shows the user's subscriptions, either columns or lecturers, as section rows with a name, a
 * brief, a cover and a follow button. Rows can be reordered by drag and removed by swipe through
 * ItemTouchHelperAdapter. Touching a row's drag handle asks the OnStartDragListener to start a
 * drag. The resulting moves swap entries in mList, and a dismiss removes one. setTop moves an
 * entry to the front.
 */
package com.sysato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.base.adapter.helper.ItemTouchHelperAdapter;
import com.sysato.base.adapter.helper.OnStartDragListener;
import com.sysato.module.SectionMultipleSubItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MySubAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleSubItem,BaseViewHolder>
        implements ItemTouchHelperAdapter {
    Context context;
    private final OnStartDragListener mDragStartListener;
    List<SectionMultipleSubItem> mList;
    public MySubAdapter(Context context, int sectionHeadResId, List data,OnStartDragListener dragStartListener){
        super(sectionHeadResId, data);
        // mList is the list that onItemMove, removeData and setTop change; a null data argument
        // becomes an empty list.
        this.mList = (data == null) ? new ArrayList<SectionMultipleSubItem>() : data;
        this.context = context;
        mDragStartListener = dragStartListener;
        addItemType(1, R.layout.item_my_sub);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleSubItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleSubItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                //订阅专栏或者是讲师
                helper.setText(R.id.tv_name, item.getVideo().getClassname());
                helper.setText(R.id.tv_content,item.getVideo().getBiref());
                //图片
                Glide.with(mContext).load(item.getVideo().getCover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                //是否关注
                helper.setText(R.id.text_sub,(item.getVideo().getIs_follow() == 0)?"去关注":"取消关注");
                helper.addOnClickListener(R.id.text_sub);
                TextView tvTV= (TextView) helper.getView(R.id.text_sub);
                // An is_follow of 0 means not followed: the button offers to follow and uses the
                // outlined style with red text. Any other value offers to unfollow, on the filled
                // style with white text.
                if (item.getVideo().getIs_follow() == 0){
                   tvTV.setBackgroundResource(R.drawable.column_btn);
                   tvTV.setTextColor(0xffB82B2A);
                }else {
                    tvTV.setBackgroundResource(R.drawable.bg_sub);
                    tvTV.setTextColor(Color.WHITE);
                }
                // A new listener is set on each bind so it captures this holder. It starts the
                // drag on the first touch down and returns false so the touch is not consumed.
                helper.getView(R.id.item_drag).setOnTouchListener((v, event) -> {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(helper);
                    }
                    return false;
                });

                break;

        }
    }
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and announces a single move, so only those rows animate instead of
        // the whole list reloading.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // A swiped row is removed from mList and animated out.
        removeData(position);
    }
    public  void  removeData(int position){
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the entry and reinserts it at index 0, shifting the entries before it down by one.
     * For example, [A, B, C] with setTop(2) becomes [C, A, B]. A full refresh follows because
     * every row from 0 to position changes.
     */
    public void setTop(int position){
        //置顶
        mList.add(0,mList.remove(position));
        notifyDataSetChanged();
    }


}
