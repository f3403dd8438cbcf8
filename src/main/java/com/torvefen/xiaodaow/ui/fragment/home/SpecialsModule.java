/*
 * Home page block listing special recommendations, built on the same module steps: onCreate
 * inflates the layout, sets the title and builds an adapter over the specials list, and
 * onViewCreated attaches it to the list view with a row listener and a header more link.
 * applyContentData shows the block and refills the adapter when the response has specials that
 * differ from the current ones, and hides the block when it has none. A tapped row opens its url
 * as a web link, falling back to the web edit screen.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SpecialsAdapter;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Specials;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.PublishActivityWebEdit;

import java.util.ArrayList;
import java.util.List;

public class SpecialsModule extends ModuleContext<Specials> {

    private final static String LOG_TAG = "SpecialsModule:";
    private static final boolean DEBUG = false;

    private List<Specials> specials;
    private LinearView mLinearView;
    private SpecialsAdapter mSpecialsAdapter;
    private View mTitle, mSplitLine;

    public SpecialsModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Must come before setModularTitle, which looks for the header inside this content view.
        setContentView(R.layout.fragment_home_specials);
        setModularTitle(R.string.xs_specials_title);

        specials = new ArrayList<>();
        // Created before onViewCreated runs, which attaches it to the list view.
        mSpecialsAdapter = new SpecialsAdapter(getContext(), specials, R.layout.listview_home_specials);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        mTitle = findViewById(R.id.xi_specials_title);
        mSplitLine = findViewById(R.id.xi_specials_splitline);
        mLinearView = (LinearView) findViewById(R.id.xi_specials_linearview);
        mLinearView.setAdapter(mSpecialsAdapter);
        mLinearView.setOnItemClickListener(getDragGridViewItemListener());

        setModularMore(getModularListenMore());
    }

    /**
     * 为模块加上头部-更多
     */
    private View.OnClickListener getModularListenMore() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSpecialsFragment(getContext());
            }
        };
    }

    private LinearView.OnItemClickListener getDragGridViewItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView linearView, View view, int index, long l) {
                Specials item = specials.get(index);
                // showWebLink reports whether it handled the url; when it returns false the url
                // opens in PublishActivityWebEdit instead.
                boolean showIn = UIHelper.showWebLink(getContext(), item.url, false);
                if (!showIn) {
                    PublishActivityWebEdit.launch(getContext(), item.url);
                }
            }
        };
    }

    public void show(boolean show) {
        // Acts only when the requested state differs from the content view's, switching the title,
        // split line and list together with the block.
        if (show != (getContentView().getVisibility() == View.VISIBLE)) {
            mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
            mSplitLine.setVisibility(show ? View.VISIBLE : View.GONE);
            mLinearView.setVisibility(show ? View.VISIBLE : View.GONE);

            setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 接收的数据集合是特别推荐的数据集合，如果存在特别推荐的数据 配置相应参数 即把数据加入到特别推荐数据集合内
     *
     * @param data 数据源
     */
    public void applyContentData(HomeResponse data) {

        if (data != null && data.specials != null && data.specials.size() != 0) {
            show(true);

            // Refills only when isSuccess finds the incoming specials differ from the current list
            // by size or by any element's toString.
            if (isSuccess(specials, data.specials)) {
                mSpecialsAdapter.clear();
                mSpecialsAdapter.addAll(data.specials);
            }
        } else {
            // Null data or missing or empty specials hides the block.
            show(false);
        }
    }

    @Override
    public Specials getItem(int i) {
        return mSpecialsAdapter.getItem(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list handed to the adapter before the references are dropped.
        specials.clear();
        specials = null;
        mLinearView = null;
        mSpecialsAdapter = null;
    }
}
