/*
 * Binds album rows of view type 1 in a sectioned list. Each row shows a video's title, brief,
 * praise rate, count, comment count and cover image, and sends taps on its collect, share and
 * comment views to the adapter's child-click listener. Section headers get no data bound.
 */
package com.sysato.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleAlbumItem;
import com.sysato.view.RoundImageView;

import java.util.List;

public class AlbumAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleAlbumItem, BaseViewHolder> {

    public AlbumAdapter(int layoutResId, List data) {

        super(layoutResId, data);
        addItemType(1, R.layout.item_album_commen);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleAlbumItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleAlbumItem item) {
        // These three child views are registered before the type switch, so every bound item row
        // reports their taps.
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_share);
        helper.addOnClickListener(R.id.commit);

        switch (helper.getItemViewType()) {
            case 1:
                // An is_collect of 0 shows the grey icon, and any other value shows the pressed
                // icon.
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect()==0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                helper.setText(R.id.tv_title, item.getVideo().getTitle());
                helper.setText(R.id.tv_content, item.getVideo().getBrief());
                helper.setText(R.id.rise_video, item.getVideo().getPraise_rate());
                helper.setText(R.id.num_video, item.getVideo().getCount() + "个");
                // A comment count of 0 leaves the text empty instead of showing "0"; a count of 12
                // shows "12".
                helper.setText(R.id.commit, item.getVideo().getComment_numb() != 0 ? item.getVideo().getComment_numb() + "" : "");
                Glide.with(mContext)
                        .load(item.getVideo().getImg())
                        .into((RoundImageView) helper.getView(R.id.title_img));
                break;
        }
    }
}
