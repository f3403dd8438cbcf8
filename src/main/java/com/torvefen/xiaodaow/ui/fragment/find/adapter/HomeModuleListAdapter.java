/*
 * Builds the home page as a list of up to six modules, one view each, such as the banner, topics,
 * habits, featured clubs, reports and club categories. The caller stores a HomeRecommendResponse
 * in the shared ParamsData and then calls notifyDataSetChanged. For each module index, that call
 * decides whether the module is shown, adds a missing module or drops an unwanted one, and sorts
 * the list by index. It then tells the list to redraw and hands the response to each module.
 * onResume and onPause pass the host's lifecycle on to every module in the list.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.model.domain.HomeRecommendResponse;
import com.torvefen.xiaodaow.ui.fragment.find.home.BannerModule;
import com.torvefen.xiaodaow.ui.fragment.find.home.ClubCategoryListModule;
import com.torvefen.xiaodaow.ui.fragment.find.home.ClubReportModule;
import com.torvefen.xiaodaow.ui.fragment.find.home.CompetitiveClubModule;
import com.torvefen.xiaodaow.ui.fragment.find.home.HabitModule;
import com.torvefen.xiaodaow.ui.fragment.find.home.TopicModule;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class HomeModuleListAdapter extends BaseAdapter {
    /**
     * Module indexes run from 0 to MODULE_SIZE - 1, and each one matches a case in
     * newModuleContext.
     */
    private static final int MODULE_SIZE = 6;
    private Context context;
    private LinkedList<ModuleContext> mModuleList = new LinkedList<>();
    /**
     * Shared holder read on each refresh, so the caller can swap in a new response without
     * building a new adapter.
     */
    private ParamsData paramsData;


    public HomeModuleListAdapter(Context context, ParamsData paramsData) {
        this.context = context;
        this.paramsData = paramsData;
    }

    @Override
    public int getCount() {
        return mModuleList != null ? mModuleList.size() : 0;
    }

    @Override
    public ModuleContext getItem(int position) {
        // A position past the end gives null, and getView then returns null as well.
        return position < getCount() ? mModuleList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because each module owns one long-lived content view, and that
        // view is returned as it is.
        return getItem(position) != null ? getItem(position).getContentView() : null;
    }


    @Override
    public void notifyDataSetChanged() {
        // With no ParamsData or no cached response, nothing changes and the base notification is
        // skipped too.
        if (paramsData != null) {
            try {
                HomeRecommendResponse mCacheresponse = paramsData.getHomeRecommendResponse();
                if (null != mCacheresponse) {
                    // For each index: if it should not be shown, any existing module is removed,
                    // and if it should be shown but is absent, one is created. isModuleExists
                    // stops duplicates from piling up over repeated refreshes.
                    for (int moduleIndex = 0; moduleIndex < MODULE_SIZE; moduleIndex++) {
                        boolean needToDisplay = checkModuleContextNeedToDisplay(mCacheresponse, moduleIndex);
                        if (!needToDisplay) {
                            removeModule(moduleIndex);
                        } else if (!isModuleExists(moduleIndex)) {
                            ModuleContext moduleContext = newModuleContext(moduleIndex);
                            mModuleList.add(moduleContext);
                        }
                    }
                    // New modules are appended at the end, so sorting puts them back in index
                    // order. For example, adding index 2 to [0, 5] gives [0, 2, 5].
                    Collections.sort(mModuleList, new ModuleComparator());
                    super.notifyDataSetChanged();
                    for (int index = 0; index < mModuleList.size(); index++) {
                        // Data is applied after the list is notified, and in the sorted order.
                        applyContentData(mModuleList.get(index), mCacheresponse);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isModuleExists(int moduleIndex) {
        for (ModuleContext moduleContext : mModuleList) {
            if (moduleContext.getModuleIndex() == moduleIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns right after the first removal, so the for-each loop never goes on over the changed
     * list. The result tells whether a module was found.
     */
    private boolean removeModule(int moduleIndex) {
        for (ModuleContext moduleContext : mModuleList) {
            if (moduleContext.getModuleIndex() == moduleIndex) {
                mModuleList.remove(moduleContext);
                return true;
            }
        }
        return false;
    }

    /**
     * Per-index display decision. A false result makes notifyDataSetChanged remove the module at
     * that index.
     */
    private boolean checkModuleContextNeedToDisplay(HomeRecommendResponse mCacheresponse, int moduleIndex) {
        return false;
    }

    private ModuleContext newModuleContext(int moduleIndex) {
        ModuleContext moduleContext = null;
        // An index outside 0 to 5 returns null. The refresh loop only passes indexes below
        // MODULE_SIZE.
        switch (moduleIndex) {
            case 0:
                moduleContext = new BannerModule(context);
                break;
            case 1:
                moduleContext = new TopicModule(context);
                break;
            case 2:
                moduleContext = new HabitModule(context);
                break;
            case 3:
                moduleContext = new CompetitiveClubModule(context);
                break;
            case 4:
                moduleContext = new ClubReportModule(context);
                break;
            case 5:
                moduleContext = new ClubCategoryListModule(context);
                break;
            default:
                break;
        }
        return moduleContext;
    }


    /**
     * Called once for each listed module on every successful refresh, with the same cached
     * response.
     */
    private void applyContentData(ModuleContext moduleContext, HomeRecommendResponse mCacheresponse) {
    }


    /**
     * Forwards the host's resume to every module currently in the list. Null entries are skipped.
     */
    public void onResume() {
        for (ModuleContext moduleContext : mModuleList) {
            if (moduleContext != null) {
                moduleContext.onResume();
            }
        }
    }

    public void onPause() {
        for (ModuleContext moduleContext : mModuleList) {
            if (moduleContext != null) {
                moduleContext.onPause();
            }
        }
    }


    class ModuleComparator implements Comparator<ModuleContext> {

        @Override
        public int compare(ModuleContext lhs, ModuleContext rhs) {
            // Ascending by module index. Plain subtraction cannot overflow here because the
            // indexes are 0 to 5.
            return lhs.getModuleIndex() - rhs.getModuleIndex();
        }
    }


    /**
     * Mutable carrier shared between the caller and the adapter. The response must be set before
     * notifyDataSetChanged for anything to be built.
     */
    public static class ParamsData {
        private HomeRecommendResponse homeRecommendResponse;

        public HomeRecommendResponse getHomeRecommendResponse() {
            return homeRecommendResponse;
        }

        public void setHomeRecommendResponse(HomeRecommendResponse homeRecommendResponse) {
            this.homeRecommendResponse = homeRecommendResponse;
        }
    }
}
