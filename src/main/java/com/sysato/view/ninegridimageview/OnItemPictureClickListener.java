package com.sysato.view.ninegridimageview;

import android.widget.ImageView;

import java.util.List;

/**
 * Callback for a tap on one picture of a grid item. itemView is the tapped image.
 */
public interface OnItemPictureClickListener {

    /**
     * 图片项点击回调
     *
     * @param position    当前图片项
     * @param subPosition 当前gridView的子项
     * @param picUrl      图片地址
     * @param picUrlList  图片地址列表
     */
    void onItemPictureClick(int position, int subPosition, String picUrl, List<String> picUrlList,
                            ImageView itemView);
}
