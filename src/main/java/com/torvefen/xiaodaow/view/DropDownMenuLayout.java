/*
 * Implements a drop-down filter panel with three alternative lists (schools, provinces,
 * categories) that slides down from above its own area over a fading shadow. The host sets the
 * arrow views with setArrows, routes the three header buttons to onClick and registers an
 * OnFilterChangerListener. Each list is filled from a local cache first where one exists, then
 * from a network request. Picking a province clears the school and category and reloads both
 * lists. Picking a school clears the category and reloads categories. Every pick reports the new
 * selection to the listener and hides the panel.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.FilterCategoryAdapter;
import com.torvefen.xiaodaow.adapter.FilterProvinceAdapter;
import com.torvefen.xiaodaow.adapter.FilterSchoolAdapter;
import com.torvefen.xiaodaow.dao.bean.Category;
import com.torvefen.xiaodaow.dao.bean.Province;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.CategoryData;
import com.torvefen.xiaodaow.dao.domain.ProvinceData;
import com.torvefen.xiaodaow.dao.domain.SchoolData;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.DataCacheManager;
import com.torvefen.xiaodaow.utils.DbUtils;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.db.sqlite.Selector;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the header buttons; onClick maps each button id to one of the
 * FILTER_ constants.
 */
public class DropDownMenuLayout extends RelativeLayout implements View.OnClickListener, LoadMoreListView.OnLoadMoreListener {

    /**
     * Backs provinceAdapter; it is cleared and refilled in place by applyProvinces.
     */
    List<Province> provinces;
    /**
     * Only the data list is used; the loaders clear and refill it in place, then notify the
     * adapter that was created with it.
     */
    SchoolData schoolData;

    /**
     * 视图
     */
    RelativeLayout menuLayout;
    LoadMoreListView schoolList;
    View spaceLayout;
    ListView provinceList;
    ListView classList;
    View shadowView;
    private ArrowView schoolArrow;
    private ArrowView spaceArrow;
    private ArrowView classArrow;

    /**
     * Set true when showMenu starts and back to false only in hideAnimatorListener.onAnimationEnd,
     * so it stays true during the hide animation.
     */
    boolean menuShown = false;
    private Context context;
    FilterProvinceAdapter provinceAdapter;
    FilterSchoolAdapter schoolAdapter;
    List<Category> categories;
    private FilterCategoryAdapter categoryAdapter;

    /**
     * A null value means no selection; loadSchools and loadCategories read these fields to build
     * their request parameters.
     */
    Province selectedProvince;
    School selectedSchool;
    Category selectedCategory;
    /**
     * May be null; every callback site checks it first.
     */
    OnFilterChangerListener filterListener;

    /**
     * 过滤条件的常量
     */
    public static final int FILTER_SCHOOL = 1 << 17;
    public static final int FILTER_SPACE = 1 << 18;
    public static final int FILTER_CLASS = 1 << 19;

    public DropDownMenuLayout(Context context) {
        this(context, null);
    }

    public DropDownMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private View rootView;
    GsonUtils gson;
    private DbUtils dbUtils;
    /**
     * Sent as page_size on every school request.
     */
    private int pageSize = 20;
    private HttpManager categoryHttp;
    /**
     * Shared by school and province loading.
     */
    private HttpManager schoolHttp;

    /**
     * Each setupX call below also starts that list's data load, so requests begin during
     * construction.
     */
    private void init() {
        dbUtils = DbUtils.getInstance();

        categoryHttp = new HttpManager(getContext());
        schoolHttp = new HttpManager(getContext());
        gson = new GsonUtils();

        // The inflated tree is added to this layout only after all child views have been found and
        // wired.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_drop_down_menu, null);
        menuLayout = (RelativeLayout) rootView.findViewById(R.id.xi_custom_drop_down_menu_Layout);

        schoolList = (LoadMoreListView) rootView.findViewById(R.id.xi_custom_drop_down_menu_school_layout);
        schoolList.setOnLoadMoreListener(this);
        setupSchoolList(schoolList);
        spaceLayout = rootView.findViewById(R.id.xi_custom_drop_down_menu_space_layout);
        setupProvinceList(rootView);
        classList = (ListView) rootView.findViewById(R.id.xi_custom_drop_down_menu_class_layout);
        setupCategoryList(classList);

        shadowView = rootView.findViewById(R.id.xi_custom_drop_down_menu_shadow);
        shadowView.setOnTouchListener(shadowTouchListener);

        addView(rootView);

        // initial view state
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only once a layout has given the menu a real height; the listener then
                // removes itself so the offset is applied once. It is not applied if the menu was
                // opened before the first layout.
                if (menuLayout.getMeasuredHeight() > 0) {
                    menuLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!menuShown) {
                        // Shifts the menu up by its own height, so it starts fully hidden;
                        // showMenu animates it back to 0.
                        ViewHelper.setTranslationY(menuLayout, -menuLayout.getMeasuredHeight());
                    }
                }
            }
        });
        // The shadow starts transparent; showMenu fades it to 0.7.
        ViewHelper.setAlpha(shadowView, 0.0F);

    }

    private void setupCategoryList(ListView classList) {
        categories = new ArrayList<>();
        categoryAdapter = new FilterCategoryAdapter(context, categories, R.layout.listview_filter_commons_list_item);
        classList.setAdapter(categoryAdapter);

        classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the pick and reports it with ajax true, then closes the panel without
                // reloading anything.
                selectedCategory = categories.get(position);
                if (filterListener != null) {
                    filterListener.onCategorySelected(selectedCategory, true);
                }
                hideMenu();
            }
        });
        loadCategories();
    }

    final void loadCategories() {
        // Shows cached data from slot 4 straight away. A null json is passed so that cached data
        // is not written back to the cache.
        CategoryData tempCache = DataCacheManager.getInstance().getData(CategoryData.class, 4);
        applyCategories(tempCache, null);
        ParamBuild build = ParamBuild.create();
        // The province and school filters are sent only when set. After applyProvinces the
        // province is never null again, because it defaults to the first entry.
        if (selectedProvince != null) {
            build.add("province", CommonUtils.asString(selectedProvince._id));
        }
        if (selectedSchool != null) {
            build.add("school", CommonUtils.asString(selectedSchool._id));
        }
        categoryHttp.getApi(CategoryData.class, "dao.php/App/Comm/activity_type", build, new HttpManager.Listener<CategoryData>() {
            @Override
            public void onSuccess(Request<CategoryData> request, CategoryData categoryData) {
                // A network result replaces the list and is serialized back into cache slot 4.
                applyCategories(categoryData, categoryData == null ? null : gson.toJson(categoryData));
            }

            @Override
            public void onError(Request<CategoryData> request, DescribableException e) {
                DanielToast.makeText(getContext(), "类别信息加载失败").show();
            }
        });
    }

    private void applyCategories(CategoryData categoryData, String json) {
        // The list is always cleared first, so a null response or missing data leaves it empty.
        categories.clear();
        if (categoryData != null && categoryData.data != null) {
            // Adds a leading "全部" entry with id 0 that carries the response's total count. For
            // example, a response with count 12 and three items gives four rows: "全部" (12)
            // followed by the three.
            categories.add(new Category(0, "全部", categoryData.count));
            categories.addAll(categoryData.data);
            // Only network results carry json, so only they are written to the cache.
            if (!TextUtils.isEmpty(json)) {
                DataCacheManager.getInstance().putData(4, json);
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    private void setupSchoolList(ListView schoolList) {
        schoolData = new SchoolData();
        schoolData.data = new ArrayList<>();
        schoolAdapter = new FilterSchoolAdapter(context, schoolData.data, R.layout.listview_filter_commons_list_item);
        schoolList.setAdapter(schoolAdapter);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a school reports it with ajax true. The category is cleared and reported
                // with ajax false, but only when a listener is set, because the assignment sits
                // inside the check.
                selectedSchool = schoolData.data.get(position);
                if (filterListener != null) {
                    filterListener.onSchoolSelected(selectedSchool, true);
                    selectedCategory = null;
                    filterListener.onCategorySelected(selectedCategory, false);
                }
                // Categories are reloaded because the request now includes the new school id.
                loadCategories();
                hideMenu();
            }
        });
        loadSchools();
    }

    /**
     * Always requests page 1 and replaces the whole list, so any appended pages are dropped.
     */
    final void loadSchools() {
        ParamBuild build = ParamBuild.create();
        if (selectedProvince != null) {
            build.put("province_id", CommonUtils.asString(selectedProvince._id));
        }
        build.put("page", CommonUtils.asString(1));
        build.put("page_size", CommonUtils.asString(pageSize));
        schoolHttp.getApi(SchoolData.class, "dao.php/App/Comm/get_main_school", build, new HttpManager.Listener<SchoolData>() {
            @Override
            public void onSuccess(Request<SchoolData> request, SchoolData schoolData) {
                // Clears the field's list, not the response parameter that shadows the field name.
                DropDownMenuLayout.this.schoolData.data.clear();
                if (schoolData != null) {
                    // A non-null response always gets a leading "全部" entry with id 0 and the
                    // response count, even when its data list is null.
                    DropDownMenuLayout.this.schoolData.data.add(new School(0, "全部", 0, 0, schoolData.count));
                }
                if (schoolData != null && schoolData.data != null) {
                    DropDownMenuLayout.this.schoolData.data.addAll(schoolData.data);
                }
                schoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request<SchoolData> request, DescribableException e) {

            }
        });

    }

    @Override
    public void onLoadMore(LoadMoreListView view) {
    }

    /**
     * Unlike loadSchools, appends page i after the rows already shown, then tells the list that
     * loading has finished. No rows are added on error, and onLoadComplete is not called then.
     */
    protected void loadSchoolPage(int i) {
        ParamBuild build = ParamBuild.create();
        if (selectedProvince != null) {
            build.put("province_id", CommonUtils.asString(selectedProvince._id));
        }
        build.put("page", CommonUtils.asString(i));
        build.put("page_size", CommonUtils.asString(pageSize));
        schoolHttp.getApi(SchoolData.class, "dao.php/App/Comm/get_main_school", build, new HttpManager.Listener<SchoolData>() {
            @Override
            public void onSuccess(Request<SchoolData> request, SchoolData schoolData) {
                if (schoolData != null && schoolData.data != null) {
                    DropDownMenuLayout.this.schoolData.data.addAll(schoolData.data);
                }
                schoolAdapter.notifyDataSetChanged();
                schoolList.onLoadComplete();
            }

            @Override
            public void onError(Request<SchoolData> request, DescribableException e) {

            }
        });
    }

    private void setupProvinceList(View rootView) {
        provinceList = (ListView) rootView.findViewById(R.id.xi_custom_drop_down_menu_space_layout_province);
        provinces = new ArrayList<>();
        // The province rows use a different item layout from the school and category lists.
        provinceAdapter = new FilterProvinceAdapter(getContext(), provinces, R.layout.listview_city_list_item);

        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(provinceClickListener);
        initProvinces();
    }

    /**
     * Presets the selection from outside the menu. A null school is ignored.
     */
    public void setSchool(School school) {
        if (school != null) {
            selectedSchool = school;
            try {
                // Looks up the school's province in the local database by the school's _province
                // id. If the query throws DbException, the previous selectedProvince is kept.
                selectedProvince = dbUtils.findFirst(Selector.from(Province.class).where("_id", "=", CommonUtils.asString(selectedSchool._province)));
            } catch (DbException e) {
            }
            // Reports with ajax false. The lists are not reloaded and the menu is not hidden here.
            if (filterListener != null) {
                filterListener.onSchoolSelected(selectedSchool, false);
                filterListener.onProvinceSelected(selectedProvince, false);
            }
        }

    }

    private void initProvinces() {
        loadProvinces();
    }

    protected void loadProvinces() {
        // Cached data from slot 5 is applied first, as in loadCategories.
        ProvinceData pdata = DataCacheManager.getInstance().getData(ProvinceData.class, 5);
        applyProvinces(pdata, null);
        ParamBuild build = ParamBuild.create();
        build.put("page", CommonUtils.asString(1));
        build.put("type", "is_index");
        schoolHttp.getApi(ProvinceData.class, "dao.php/App/Comm/get_district", build, new HttpManager.Listener<ProvinceData>() {

            @Override
            public void onSuccess(Request<ProvinceData> request, ProvinceData object) {
                // Only a non-null response is serialized, so only that case writes to the cache.
                String json = object != null ? gson.toJson(object) : null;
                applyProvinces(object, json);
            }

            @Override
            public void onError(Request<ProvinceData> request, DescribableException e) {

            }
        });
    }

    private void applyProvinces(ProvinceData object, String json) {
        // Unlike applyCategories, nothing is cleared when the data is null, so a failed response
        // keeps the previous list.
        if (object != null && object.data != null) {
            this.provinces.clear();
            // The list always begins with a "全国" entry with id 0.
            this.provinces.add(new Province(0, "全国"));
            this.provinces.addAll(object.data);

            provinceAdapter.notifyDataSetChanged();

            // When nothing is selected yet, the selection defaults to "全国".
            if (selectedProvince == null) {
                // A province already set by setSchool or a click is kept when the list refreshes.
                selectedProvince = provinces.get(0);
            }
            if (json != null) {
                DataCacheManager.getInstance().putData(5, json);
            }
        }
    }

    private OnTouchListener shadowTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (menuShown) {
                hideMenu();
            }
            // Returning false leaves the touch unconsumed.
            return false;
        }
    };

    private AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against the shared listener being attached to another list.
            if (parent == provinceList) {
                selectedProvince = provinces.get(position);
                provinceAdapter.notifyDataSetChanged();
                // Clearing school and category comes before the reloads, so the new requests carry
                // only the province filter.
                selectedSchool = null;
                selectedCategory = null;
                if (filterListener != null) {
                    // Only the province is reported with ajax true; the cleared school and
                    // category are reported with ajax false.
                    filterListener.onProvinceSelected(selectedProvince, true);
                    filterListener.onSchoolSelected(selectedSchool, false);
                    filterListener.onCategorySelected(selectedCategory, false);
                }
                loadSchools();
                loadCategories();
                hideMenu();
            }
        }
    };

    private void showMenu() {
        // Listeners are removed before cancelling, because cancelling an Animator also delivers
        // onAnimationEnd. Without this, the end handler would hide the views that are made visible
        // just below.
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        menuLayout.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);

        menuShown = true;
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the menu back to translationY 0 and fades the shadow to 0.7 over 300 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(menuLayout, "translationY", 0.0F),
                ObjectAnimator.ofFloat(shadowView, "alpha", 0.7f)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * The panels become GONE and menuShown becomes false only when this animation ends. Until
     * then, a touch on the shadow calls hideMenu again.
     */
    final void hideMenu() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(menuLayout, "translationY", (float) -menuLayout.getMeasuredHeight()),
                ObjectAnimator.ofFloat(shadowView, "alpha", 0f)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(250);
        animatorSet.addListener(hideAnimatorListener);
        // Kept so that showMenu can cancel a hide that is still running.
        hideAnimator = animatorSet;
        animatorSet.start();
        // All three arrows must have been set through setArrows before this runs.
        classArrow.setToggle(false);
        schoolArrow.setToggle(false);
        spaceArrow.setToggle(false);
    }

    private Animator hideAnimator;

    private Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The menuShown check makes the reset happen once, even when onFilterSelected calls
            // this directly with a null animator.
            if (menuShown) {
                shadowView.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                spaceLayout.setVisibility(View.GONE);
                classList.setVisibility(View.GONE);
                schoolList.setVisibility(View.GONE);
                menuShown = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Stays 0 until the first header click; 0 matches no case in resetToggle.
     */
    private int currentFilter;

    /**
     * Every case follows the same pattern. If the menu is shown and the same filter is clicked, it
     * closes. If a different filter is clicked, it switches panels at once. If the menu is hidden,
     * it opens. For example, with schools open and the class header clicked: the school arrow
     * turns off, all panels become GONE and menuShown becomes false, classList is made visible and
     * showMenu runs.
     */
    private void onFilterSelected(int filter) {
        switch (filter) {
            case FILTER_SCHOOL:
                if (menuShown) {
                    if (currentFilter == FILTER_SCHOOL) {
                        hideMenu();
                        schoolArrow.setToggle(false);
                    } else {
                        resetToggle(currentFilter);
                        // Calling the end handler directly hides the old panel at once instead of
                        // animating it.
                        this.hideAnimatorListener.onAnimationEnd(null);
                        this.schoolList.setVisibility(View.VISIBLE);
                        currentFilter = FILTER_SCHOOL;
                        schoolArrow.setToggle(true);
                        showMenu();
                    }
                } else {
                    this.schoolList.setVisibility(View.VISIBLE);
                    currentFilter = FILTER_SCHOOL;
                    schoolArrow.setToggle(true);
                    showMenu();
                }
                break;
            case FILTER_SPACE:
                if (menuShown) {
                    if (currentFilter == FILTER_SPACE) {
                        hideMenu();
                        spaceArrow.setToggle(false);
                    } else {
                        resetToggle(currentFilter);
                        this.hideAnimatorListener.onAnimationEnd(null);
                        this.spaceLayout.setVisibility(View.VISIBLE);
                        currentFilter = FILTER_SPACE;
                        spaceArrow.setToggle(true);
                        showMenu();
                    }
                } else {
                    this.spaceLayout.setVisibility(View.VISIBLE);
                    currentFilter = FILTER_SPACE;
                    spaceArrow.setToggle(true);
                    showMenu();
                }
                break;

            case FILTER_CLASS:
                if (menuShown) {
                    if (currentFilter == FILTER_CLASS) {
                        hideMenu();
                        classArrow.setToggle(false);
                    } else {
                        resetToggle(currentFilter);
                        this.hideAnimatorListener.onAnimationEnd(null);
                        this.classList.setVisibility(View.VISIBLE);
                        currentFilter = FILTER_CLASS;
                        classArrow.setToggle(true);
                        showMenu();
                    }
                } else {
                    this.classList.setVisibility(View.VISIBLE);
                    currentFilter = FILTER_CLASS;
                    classArrow.setToggle(true);
                    showMenu();
                }
                break;
        }
    }

    /**
     * Values that match no filter, such as the initial 0, change nothing.
     */
    private void resetToggle(int filter) {
        switch (filter) {
            case FILTER_SCHOOL:
                schoolArrow.setToggle(false);
                break;
            case FILTER_SPACE:
                spaceArrow.setToggle(false);
                break;
            case FILTER_CLASS:
                classArrow.setToggle(false);
                break;
        }
    }

    public void setOnFilterChangerListener(OnFilterChangerListener onFilterChangerListener) {
        this.filterListener = onFilterChangerListener;
    }

    /**
     * 为学校、地区、类别栏设置箭头
     */
    public void setArrows(ArrowView schoolArrow, ArrowView spaceArrowView, ArrowView classArrowView) {

        // The arrows are stored without null checks; hideMenu and onFilterSelected call setToggle
        // on each of them.
        this.schoolArrow = schoolArrow;
        this.spaceArrow = spaceArrowView;
        this.classArrow = classArrowView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.xi_home_filter_space: {
                onFilterSelected(FILTER_SPACE);
                break;
            }

            case R.id.xi_home_filter_school: {
                onFilterSelected(FILTER_SCHOOL);
                break;
            }

            case R.id.xi_home_filter_class: {
                onFilterSelected(FILTER_CLASS);
                break;
            }
        }
    }


    /**
     * Inside this class, ajax is true only for the item the user tapped in the menu. It is false
     * for selections that were cleared as a side effect and for those set by setSchool.
     */
    public interface OnFilterChangerListener {
        void onProvinceSelected(Province province, boolean ajax);

        void onSchoolSelected(School school, boolean ajax);

        void onCategorySelected(Category category, boolean ajax);
    }

}
