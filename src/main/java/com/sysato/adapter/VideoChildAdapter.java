/*
 * Binds video items into a sectioned list, where content rows use a dedicated video-playing holder
 * and header rows use the base holder. onCreateDefViewHolder picks the holder class, and convert
 * casts to it for type 1 rows. convert wires child-view clicks, sets the collect icon, title,
 * column line and avatar, then hands the item to the holder's onBind. Each content holder also
 * subscribes once to a "flush_collect" event and redraws its collect icon from whichever item is
 * bound to it at that moment, tracked through a view tag.
 */
package com.sysato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleVideoChildItem;
import com.sysato.net.rx.RxManager;
import com.sysato.view.jzvd.RecyclerItemNormalHolder;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoChildAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleVideoChildItem, BaseViewHolder> {
    /**
     * This is the same list passed to the base class; the constructor replaces the initial empty
     * list.
     */
    List<SectionMultipleVideoChildItem> alist = new ArrayList<>();
    /**
     * Holds the collect view of the most recently bound row only.
     */
    private ImageView img_collect;
    Context context;

    public VideoChildAdapter(Context context, int sectionHeadResId, List<SectionMultipleVideoChildItem> data) {
        super(sectionHeadResId, data);
        this.alist = data;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convertHead(final BaseViewHolder helper, final SectionMultipleVideoChildItem item) {
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // View type 1092 keeps the base holder. Every other type gets a RecyclerItemNormalHolder
        // inflated from item_video_commen, which the cast in convert depends on.
        if (viewType == 1092) {
            holder = super.onCreateDefViewHolder(parent, viewType);                 //对于HEADER 直接使用Adapter里的ViewHolder
        } else {
            View v = getItemView(R.layout.item_video_commen, parent);     //使用专用布局
            holder = new RecyclerItemNormalHolder(context, v);
        }
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SectionMultipleVideoChildItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Child clicks are only registered here; what they do is left to the
                // item-child-click listener the owner sets on the adapter.
                helper.addOnClickListener(R.id.img_collect);
                helper.addOnClickListener(R.id.img_share);
                helper.addOnClickListener(R.id.imgColumnCover);
                helper.addOnClickListener(R.id.tvType);
                img_collect = helper.getView(R.id.img_collect);
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                helper.setText(R.id.tvContent, item.getVideo().getTitle());
                helper.setText(R.id.tvType, item.getVideo().getColumn_name() + "   " + item.getVideo().getCreate_time());
                // The user_icon placeholder is shown while the column cover loads into the
                // circular view.
                Glide.with(context).asBitmap().load(item.getVideo().getColumn_cover()).apply(new RequestOptions().placeholder(R.drawable.user_icon)).into((CircleImageView) helper.getView(R.id.imgColumnCover));
                RecyclerItemNormalHolder recyclerItemViewHolder = (RecyclerItemNormalHolder) helper;
                recyclerItemViewHolder.setRecyclerBaseAdapter(this);
                // The cast requires the adapter's context to be an RxFragmentActivity. The layout
                // position passed here counts header rows too.
                recyclerItemViewHolder.onBind(helper.getLayoutPosition(), item.getVideo(), (RxFragmentActivity) mContext);
                // The tag keyed by img_collect doubles as a flag. Because it is read before it is
                // written, it is null only on a holder's first bind, and afterwards it holds the
                // item currently bound, which the event handler reads.
                boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
                helper.itemView.setTag(R.id.img_collect, item);
                if (!subscribed) {
                    // Each holder subscribes to "flush_collect" once. The Integer payload is ignored, and
                    // the icon is redrawn from the currently bound item's is_collect.
                    new RxManager().on("flush_collect", new Consumer<Integer>() {
                        @Override
                        public void accept(Integer s) throws Exception {
                            SectionMultipleVideoChildItem current = (SectionMultipleVideoChildItem) helper.itemView.getTag(R.id.img_collect);
                            helper.setImageResource(R.id.img_collect, current.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                        }
                    });
                }
                break;
        }
    }
}
