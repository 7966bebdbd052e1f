/*
 * Binds a list of investment style entries to a RecyclerView as text tiles whose colours show
 * whether each entry is chosen. The list can be reordered by drag through TouchInterface.onMove.
 * The adapter holds the list by reference, so setList or outside edits need a notify call before
 * the view shows them. Each tile's tv_des passes clicks through the inner holder to the adapter's
 * OnItemClickListener, together with the row's adapter position.
 */
package com.sysato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.InvestmentstylelistEntity;
import com.sysato.module.TouchInterface;
import com.sysato.utils.DataUtils;

import java.util.Collections;
import java.util.List;

public class MyAdapter  extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements TouchInterface {

    private List<InvestmentstylelistEntity.DataBean> list ;

    /**
     * Value of DataBean.status_choosen for a chosen entry; onBindViewHolder draws it with white
     * text on the selected shape.
     */
    public static final int STATUS_CHOOSEN = 0;

    /**
     * Value of status_choosen for an entry that is not chosen. Any status other than these two
     * leaves the tile's colour and background as the recycled view last had them.
     */
    public static final int NOT_CHOOSEN = 1;

    public boolean isShow;

    /**
     * Used only to resolve colours and drawables while binding.
     */
    private Context context ;

    public List<InvestmentstylelistEntity.DataBean> getList() {
        return list;
    }

    public void setList(List<InvestmentstylelistEntity.DataBean> list) {
        this.list = list;
    }

    public MyAdapter(Context context,List<InvestmentstylelistEntity.DataBean> list){
        this.context = context ;
        this.list = list ;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Styling is chosen on every bind because holders are reused. Each branch sets text colour
        // and background together, so a recycled tile does not keep the other state's look.
        int status_choosen = list.get(position).status_choosen;
        if (status_choosen == STATUS_CHOOSEN){
            holder.tv_des.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_des.setBackground(context.getResources().getDrawable(R.drawable.rl_shape_selected));
        }else if (status_choosen == NOT_CHOOSEN){
            holder.tv_des.setTextColor(context.getResources().getColor(R.color.titlebar_color));
            holder.tv_des.setBackground(context.getResources().getDrawable(R.drawable.rl_shape));
        }
        /**
         * 把list中的数据显示在txt上
         */
        holder.tv_des.setText(list.get(position).getStylename());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     *
     * * @param currentPosition 拖拽前的位置
     * * @param targetPosition 拖拽后的位置
     */
    @Override
    public void onMove(int currentPosition, int targetPosition) {
        //交换
        Collections.swap(list, currentPosition, targetPosition);
        //往左移或者最上面
        if (targetPosition < currentPosition) {
            // Example: moving from 4 to 1 swaps indices 1 and 4, then hands DataUtils the view
            // over indices 2 to 4. subList is backed by list, so whatever DataUtils does to it
            // changes list itself.
            List<InvestmentstylelistEntity.DataBean> subList = list.subList(targetPosition+1, currentPosition+1);
            DataUtils.rightStepList(0,subList);

        } else {
            // Example: moving from 1 to 4 swaps indices 1 and 4, then hands DataUtils the backed
            // view over indices 1 to 3.
            List<InvestmentstylelistEntity.DataBean> subList = list.subList(currentPosition, targetPosition);
            DataUtils.leftStepList(0,subList);
        }
        //直接移动数据的优化，不必每次刷新都重新加载数据，浪费资源。
        notifyItemMoved(currentPosition, targetPosition);
    }

    /**
     * Non-static, so onClick can read the adapter's onItemClickListener field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public ImageView iv_icon ;
        public TextView tv_des ;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_des.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_des:
                    // Read at click time rather than stored at bind, so it follows later moves.
                    // RecyclerView returns NO_POSITION while the holder's position is unresolved,
                    // and that value is passed on as is.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null)
                    {
                        onItemClickListener.onItemClicked(v, position);
                    }
            }
        }
    }

    public interface OnItemClickListener
    {
        void onItemClicked(View view, int positon);
    }

    /**
     * Null until setOnItemClickListener is called; until then clicks are ignored.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.onItemClickListener = itemClickListener;
    }

}
