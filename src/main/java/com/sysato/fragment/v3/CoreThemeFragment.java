/*
 * Stock detail page that sends two independent requests for stockCode once the views are injected.
 * The first fills core_theme_tags with the joined theme names; the second rebuilds
 * core_theme_items as a bold title and a text view per theme point, or shows core_theme_empty.
 * Replies may come in either order, since each touches only its own views.
 */
package com.sysato.fragment.v3;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.StockThemeInfoEntity;
import com.sysato.module.v3.ThemeItemEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunction;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 核心题材 page of the stock detail: the themes the stock belongs to and the core theme points
 * (title and text each).
 */
@EFragment(R.layout.fragment_core_theme)
public class CoreThemeFragment extends BaseFragment<SingleControl> {
    /**
     * Injected from the fragment arguments before initViews runs.
     */
    @FragmentArg
    String stockCode;

    @ViewById
    TextView core_theme_tags;
    @ViewById
    LinearLayout core_theme_items;
    @ViewById
    TextView core_theme_empty;

    @AfterViews
    void initViews() {
        // bindToLifecycle ties the request to this fragment's lifecycle, so the reply is not
        // delivered after that lifecycle ends.
        WebServiceManager.getInstance().getApiPostServiceN().getStockThemeInfo(stockCode)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunction.<StockThemeInfoEntity>handleWebDataLevelTwo())
                .subscribe(new WebObserve<StockThemeInfoEntity>(mActivity) {
                    @Override
                    public void onSuccess(StockThemeInfoEntity entity) {
                        List<String> subjects = entity == null ? null : entity.getSubjects();
                        // Names are joined with 、, so ["A", "B"] shows as "A、B"; a null entity, a
                        // null list or an empty list shows "--".
                        core_theme_tags.setText(subjects == null || subjects.isEmpty() ? "--" : TextUtils.join("、", subjects));
                    }
                });
        WebServiceManager.getInstance().getApiPostServiceN().getThemeDetail(stockCode)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunction.<List<ThemeItemEntity>>handleWebDataLevelTwo())
                .subscribe(new WebObserve<List<ThemeItemEntity>>(mActivity) {
                    @Override
                    public void onSuccess(List<ThemeItemEntity> items) {
                        showItems(items);
                    }
                });
    }

    private void showItems(List<ThemeItemEntity> items) {
        // Old rows are removed first, so a second result replaces the first rather than adding to
        // it.
        core_theme_items.removeAllViews();
        // Both null and empty lists show the empty text.
        core_theme_empty.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items == null) {
            return;
        }
        // 8 dp in pixels; at density 3 this is 24 px, so each title gets 24 px above and 12 px
        // below, and content lines get 12 px of extra spacing.
        int gap = (int) (8 * getDensity());
        for (ThemeItemEntity item : items) {
            TextView title = new TextView(getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(0xFF333333);
            title.setPadding(0, gap, 0, gap / 2);
            title.setText(item.getTitle());
            TextView content = new TextView(getContext());
            content.setTextColor(0xFF666666);
            content.setLineSpacing(gap / 2f, 1f);
            content.setText(item.getContent());
            // Each item adds its title and then its content, in list order.
            core_theme_items.addView(title);
            core_theme_items.addView(content);
        }
    }
}
