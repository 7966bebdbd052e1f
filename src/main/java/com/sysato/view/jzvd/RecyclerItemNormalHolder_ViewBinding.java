/*
 * ButterKnife binder for RecyclerItemNormalHolder. The constructor finds the video_item_player
 * view inside the row and assigns it to the holder's player field, and unbind clears that field.
 * Because the first unbind nulls the target, a second unbind throws IllegalStateException.
 */
package com.sysato.view.jzvd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysato.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class RecyclerItemNormalHolder_ViewBinding implements Unbinder {
  private RecyclerItemNormalHolder target;

  @UiThread
  public RecyclerItemNormalHolder_ViewBinding(RecyclerItemNormalHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent from source or the view is not
    // a StandardGSYVideoPlayer.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerItemNormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsyVideoPlayer = null;
  }
}
