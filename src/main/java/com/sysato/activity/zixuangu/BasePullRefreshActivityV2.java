package com.sysato.activity.zixuangu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sysato.base.BaseActivity;
import com.sysato.base.control.BaseControl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Base for list screens whose layout (set by AndroidAnnotations in the subclass) holds a
 * pull-to-refresh list. E is the row type: rows live in list and are drawn by getItemView through
 * the RefreshAdapter. Pull-down asks addLists(false), pull-up addLists(true).
 */
public abstract class BasePullRefreshActivityV2<E, T extends BaseControl> extends BaseActivity<T>
        implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    protected ListView mListView;
    /** Null until the first rows arrive (subclasses make it, and the adapter, then). */
    protected List<E> list;
    protected RefreshAdapter adapter;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        addLists(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        addLists(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Ends the pull animation; subclasses that own the list view do it here.
     */
    public void onRefreshComplete() {
    }

    /**
     * Loads the first page (false) or the next one (true) into list.
     */
    public abstract void addLists(boolean isLoadMore);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected class RefreshAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }
    }
}
