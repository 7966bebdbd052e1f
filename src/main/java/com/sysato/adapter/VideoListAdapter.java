/*
 * Binds video summaries into a sectioned list. For type 1 rows it fills collect state, author and
 * time, read and play counts, column name, comment count, title, content and praise rate. It also
 * loads the column avatar and a rounded title image, using defaults when URLs are empty. Clicks on
 * the column title, comment and collect views are registered for the owner's child-click listener.
 */
package com.sysato.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleMainVideoItem;
import com.sysato.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoListAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleMainVideoItem, BaseViewHolder> {

    public VideoListAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_video_list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMainVideoItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleMainVideoItem item) {

        // These registrations run before the type switch, so they apply to every non-header row
        // whatever its type.
        helper.addOnClickListener(R.id.column_title);//添加每个item的子控件点击事件
        helper.addOnClickListener(R.id.commit);
        helper.addOnClickListener(R.id.img_collect);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                helper.setText(R.id.tv_time, item.getVideo().getLecturer_name() + " " + item.getVideo().getCreate_time());
                helper.setText(R.id.tv_read_count, item.getVideo().getBrowse_volume() + "次阅读");
                helper.setText(R.id.tv_name, item.getVideo().getColumn_name());
                // A comment count of 0 shows empty text instead of "0"; a count of 12 shows "12".
                helper.setText(R.id.commit, item.getVideo().getComment_numb()==0?"": item.getVideo().getComment_numb() + "");
                helper.setText(R.id.tv_title, item.getVideo().getTitle());
                helper.setText(R.id.text_number, item.getVideo().getBrowse_volume() + "");
                helper.setText(R.id.tv_content, item.getVideo().getContent());
                helper.setText(R.id.rise_video, item.getVideo().getPraise_rate());
                // text_number was already set from the browse volume; this later call replaces it,
                // so the view shows play_view.
                helper.setText(R.id.text_number, item.getVideo().getPlay_view() + "");
                // rise_title is visible only when praise_rate is non-empty and GONE otherwise.
                helper.setGone(R.id.rise_title, !TextUtils.isEmpty(item.getVideo().getPraise_rate()));

                if (TextUtils.isEmpty(item.getVideo().getColumn_cover())) {
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                } else {
                    Glide.with(mContext).load(item.getVideo().getColumn_cover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }
                if (TextUtils.isEmpty(item.getVideo().getImg())) {
                    // The default title image is loaded without disk caching. A real URL uses the
                    // same default only as a placeholder while loading.
                    Glide.with(mContext).load(R.drawable.videolist_def).diskCacheStrategy(DiskCacheStrategy.NONE).into((RoundImageView) helper.getView(R.id.title_img));
                } else {
                    Glide.with(mContext).load(item.getVideo().getImg()).placeholder(R.drawable.videolist_def).into((RoundImageView) helper.getView(R.id.title_img));
                }
                break;
        }
    }
}
