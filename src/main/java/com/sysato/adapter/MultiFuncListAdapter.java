/*
 * Backs an editable stock list in which each row has a delete checkbox, a pin-to-top button and a
 * drag handle. The checked state lives in each bean's delete flag: onBindViewHolder copies it to
 * the checkbox, and onCheckedChanged writes it back and posts StockDeletedEvent and
 * StockSelectEvent on the EventBus for subscribers tracking whether anything or everything is
 * selected. Drags start through OnStartDragListener, after which the touch helper calls onItemMove
 * and onItemDismiss, which reorder or remove entries in the shared list.
 */
package com.sysato.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.adapter.helper.ItemTouchHelperAdapter;
import com.sysato.base.adapter.helper.OnStartDragListener;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.module.v3.StockDeletedEvent;
import com.sysato.module.v3.StockSelectEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiFuncListAdapter extends RecyclerView.Adapter<MultiFuncViewHolder> implements CompoundButton.OnCheckedChangeListener, ItemTouchHelperAdapter{

    /**
     * Receives the row's holder when the drag handle gets ACTION_DOWN.
     */
    private final OnStartDragListener mDragStartListener;//开始拖动
    /**
     * This is the list passed to the constructor, kept as is, or a new empty list when null was
     * passed. Moves and removals here change that list directly.
     */
    private List<MyOptionalStockEntity.DataBean> mList;
    /**
     * Set true by selectedAll, and false by cancelSelectedAll and by any uncheck.
     */
    private boolean isSelectedAll = false;//checkBox 全选标志
    private boolean isDeteleAll;//删除全部

    public MultiFuncListAdapter(List data, OnStartDragListener dragListener){
        this.mList = (data == null ? new ArrayList<MyOptionalStockEntity.DataBean>() : data);
        this.mDragStartListener = dragListener;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MultiFuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixuangu_edit_item,parent,false);
        return new MultiFuncViewHolder<>(mView);
    }

    @Override
    public void onBindViewHolder(MultiFuncViewHolder holder, int position) {
        AppCompatCheckBox checkBox = holder.getView(R.id.item_select);
        // The bean itself is stored as the tag, so onCheckedChanged can update that row's flag
        // without looking up a position.
        checkBox.setTag(mList.get(position));
        // The listener is attached after setChecked, so a rebind does not run onCheckedChanged.
        // The checked state shown comes from the bean's flag.
        checkBox.setOnCheckedChangeListener(null);
        if (mList.get(position).isDeleteFlag()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(this);

        ((TextView)holder.getView(R.id.item_title)).setText(mList.get(position).getStock_name());
        ((TextView)holder.getView(R.id.item_code)).setText(mList.get(position).getStock_code());

        ImageView ivDrag = holder.getView(R.id.item_top);
        // The position is read from the holder at click time, so it reflects moves and removals.
        ivDrag.setTag(position);
        ivDrag.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setTop(pos);
            }
        });

        // Returning false leaves the touch unconsumed, and the drag starts on the first
        // finger-down rather than after a long press.
        holder.getView(R.id.item_drag).setOnTouchListener((v, event) ->{
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });
        holder.getView(R.id.checkRl).setOnClickListener(v -> {
            // performClick toggles the checkbox and so runs onCheckedChanged, which makes the
            // whole row area act as the checkbox.
            checkBox.performClick();
        });
    }

    /**
     * Marks every bean for deletion and, unlike cancelSelectedAll, posts no event.
     */
    public void selectedAll() {
        for (MyOptionalStockEntity.DataBean item : mList) {
            item.setDeleteFlag(true);
        }
        isSelectedAll = true;
    }

    /**
     * Clears every flag and posts StockDeletedEvent(false) to report that nothing is selected.
     */
    public void cancelSelectedAll() {
        for (MyOptionalStockEntity.DataBean item : mList) {
            item.setDeleteFlag(false);
        }
        EventBus.getDefault().post(new StockDeletedEvent(false));
        isSelectedAll = false;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries, and returning true tells the touch helper
        // the move was accepted.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        removeData(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((MyOptionalStockEntity.DataBean) buttonView.getTag()).setDeleteFlag(isChecked);
        // On check, StockDeletedEvent(true) is posted first. If the scan then finds every bean
        // flagged, StockSelectEvent(true) is posted as well.
        if(isChecked){
            boolean isAllSelect = true;
            EventBus.getDefault().post(new StockDeletedEvent(true));
            for (MyOptionalStockEntity.DataBean item : mList) {
                if (!item.isDeleteFlag()) {
                    isAllSelect = false;
                }
            }
            if (isAllSelect) {
                EventBus.getDefault().post(new StockSelectEvent(true));
                selectedAll();
            }
        }else{
            // On uncheck, StockSelectEvent(false) is always posted, because isAllSelect is still
            // true when it is tested. StockDeletedEvent(false) follows only when no bean is left
            // flagged. For example, with three rows of which two are checked, unchecking one
            // leaves one flagged, so only StockSelectEvent(false) is posted.
            isSelectedAll = false;
            boolean isAllSelect = true;
            if (isAllSelect) {
                EventBus.getDefault().post(new StockSelectEvent(false));
            }
            boolean isAllDelete=true;
            for (MyOptionalStockEntity.DataBean item : mList) {
                if (item.isDeleteFlag()) {
                    isAllDelete = false;
                }
            }
            if (isAllDelete) {
                EventBus.getDefault().post(new StockDeletedEvent(false));
            }
        }
    }

    /**
     * List.remove throws IndexOutOfBoundsException for any position outside 0 to size-1.
     */
    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setTop(int position){
        // Removes the entry and reinserts it at index 0, so [A, B, C, D] with position 3 becomes
        // [D, A, B, C]. notifyDataSetChanged rebinds every row, since all positions before the old
        // one shift.
        mList.add(0,mList.remove(position));
        notifyDataSetChanged();
    }
}
