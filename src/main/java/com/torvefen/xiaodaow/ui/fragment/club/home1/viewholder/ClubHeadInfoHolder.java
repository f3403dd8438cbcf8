/*
 * Binds a club's header row: background image, logo, name, ranking line, level badge, badge list,
 * and an area that shows either a follow button or sign-in controls, depending on whether the
 * viewer follows the club. bindItemData stores the bound ClubModel in mCacheResponse, and every
 * click handler and upload callback later reads or changes that same object. Owners and admins can
 * tap the background to pick a new image. The pick is previewed locally, uploaded through
 * ImageUpLoadHelper and then saved with ClubApi.editClub. Signing in through ClubManagerApi
 * updates the cached sign count, rank and score, then redraws the sign area and animates the
 * experience bar from its current value.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.header.BadgeHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.image.ImageUpLoadHelper;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.helper.qiniu.Images;
import com.torvefen.xiaodaow.helper.qiniu.QiniuUpload;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackEx;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubSign;
import com.torvefen.xiaodaow.newmodel.entry.SignHeaderModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ProgressBarHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.GuideDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubHeadInfoHolder extends ViewHolder<ClubModel> {

    /**
     * Last club passed to bindItemData. The upload, follow, sign and sign-list handlers read it,
     * and the upload and sign callbacks overwrite its fields in place.
     */
    private ClubModel mCacheResponse;
    private AbsFragment mFragment;

    /**
     * Deferred first progress animation; it is posted on handler 300 ms after the first score is
     * shown.
     */
    private Runnable mRunnable;
    private ProgressBarHelper mProgressBarHelper;
    /**
     * False until setSignRank has drawn a score once; only that first draw is delayed.
     */
    private boolean isFirst;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds this holder.
     */
    private Handler handler = new Handler();
    private ProgressBar mProgressBar;

    /**
     * Prompt shown to managers of an unauthenticated campus club; created once in dialogInit and
     * reused on every bind.
     */
    private GuideDialog mGuideDialog;

    /**
     * The fragment supplies the activity for the image picker, a context for badges, and the owner
     * passed to each RetrofitStatusCallbackEx.
     */
    public ClubHeadInfoHolder(AbsFragment fragment) {
        mFragment = fragment;
        mProgressBarHelper = new ProgressBarHelper();
        isFirst = false;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_club_header_info;
    }

    @Override
    public void initWidgets() {
        // The dialog is prepared before binding so bindItemData can show it; the progress bar must
        // be found here, or setProgress does nothing.
        dialogInit();
        mProgressBar = mViewFinder.getView(R.id.xi_club_home_progress);

    }
    /**
     * Builds the dialog lazily; the null check keeps a single instance and a single click listener
     * even if this runs again.
     */
    public void dialogInit() {
        if (mGuideDialog == null) {
            mGuideDialog = new GuideDialog(getContext(), R.layout.dialog_authentica);
            ((TextView)mGuideDialog.findViewById(R.id.xi_dialog_author_text)).setText(R.string.xs_club_home_authen_campus);
            mGuideDialog.findViewById(R.id.xi_dialog_authen_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The open button leads to a fixed web page in the in-app viewer, then closes
                    // the dialog.
                    UIHelper.showWebLink(getContext(), "http://www.campus-club.example/mobile/status/detail/id/1758?from=singlemessage&isappinstalled=1", true);
                    if (mGuideDialog!= null && mGuideDialog.isShowing()) mGuideDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void bindItemData(ClubModel data) {
        // A null item leaves every view and the cached model as they were from the previous bind.
        if (data != null) {
            mCacheResponse = data;

            // Only BOSS and ADMIN roles get a tap handler on the background; no listener is set
            // here for other roles.
            if (mCacheResponse.role == ClubUserType.BOSS.type || mCacheResponse.role == ClubUserType.ADMIN.type) {
                mViewFinder.setOnClickListener(R.id.xi_club_home_top, onChangeHeaderListener());
            }
            // An empty bgimg falls back to the bundled default background instead of loading a
            // URL.
            if (StringUtils.isEmpty(data.bgimg)) {
                mViewFinder.setImageResource(R.id.xi_club_home_top, R.mipmap.homepage_club_bg);
            } else {
                mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, data.bgimg, R.mipmap.interact_color);
            }
            mViewFinder.displayLogo(getContext(), R.id.xi_club_home_club_logo, data.logo);
            // Runs on every bind, so the prompt reappears each time a manager views a campus club
            // whose authentication is still 0.
            if (data.authentication == 0 && (data.role == ClubUserType.BOSS.type || data.role == ClubUserType.ADMIN.type)&& data.sub_type == ClubListItemType.CAMPUS.type) {
                if (mGuideDialog != null) mGuideDialog.show();
            }
            mViewFinder.setText(R.id.xi_club_home_club_name, mCacheResponse.name);
            // A ranking of 0 means no rank line is shown.
            if (mCacheResponse.ranking == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_rank_layout, View.GONE);
            } else {

                Spanned span;
                // Virtual and city clubs get a fixed label before the rank; other types use
                // category_name. For example, category_name "Music" with ranking 3 renders as
                // "Music NO.3", with the label white and the number green.
                if (ClubListItemType.valueOf(mCacheResponse.sub_type) == ClubListItemType.VIRTUAL || ClubListItemType.valueOf(mCacheResponse.sub_type) == ClubListItemType.CITY) {
                    span = Html.fromHtml
                            (String.format("<font color=\"#ffffff\">优质社群</font> <font color=\"#31c37c\">NO.%d</font>",mCacheResponse.ranking ));
                } else {
                    span = Html.fromHtml(
                            String.format("<font color=\"#ffffff\">%s</font> <font color=\"#31c37c\">NO.%d</font>",
                                    mCacheResponse.category_name, mCacheResponse.ranking));
                }
                mViewFinder.setText(R.id.xi_club_home_rank_layout, span);
                mViewFinder.setVisibility(R.id.xi_club_home_rank_layout, View.VISIBLE);
            }
            // Levels above 0 show a badge drawable looked up from the pattern badge_%d filled with
            // the level, such as badge_2 for level 2.
            if (mCacheResponse.level > 0) {
                mViewFinder.setVisibility(R.id.xi_club_level, View.VISIBLE);
                mViewFinder.setImageResource(R.id.xi_club_level, ResourceUtils.getDrawable("badge_%d", mCacheResponse.level));
                mViewFinder.setOnClickListener(R.id.xi_club_level, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens level_url in the in-app viewer with the inApp=1 query appended.
                        UIHelper.showWebLink(getContext(), mCacheResponse.level_url + "?inApp=1", true);
                    }
                });

            } else {
                mViewFinder.setVisibility(R.id.xi_club_level, View.GONE);
            }

            BadgeHelper.setBadge(mFragment.getContext(), mViewFinder, R.id.xi_club_name_badge, mCacheResponse.badge_list, mCacheResponse.badge_url);


            // Follow state and sign controls are redrawn last, from the model cached above.
            setRoleStateView();
        }
    }

    /**
     * Asks the picker for one image, passing 0.5625 (9/16) as the ratio argument. A non-empty
     * result is previewed at once, then uploaded.
     */
    public View.OnClickListener onChangeHeaderListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImagePickerHelper.getInstance().execute(mFragment.getActivity(), 1, 0.5625f, new ImagePickerHelper.OnPictureChooseCallback() {
                    @Override
                    public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                        // An empty or null pick list changes nothing.
                        if (!ArrayUtils.isEmpty(filePath)) {
                            // The local file path is shown through Images before the upload
                            // finishes, so the new background appears immediately.
                            Images img = new Images(filePath.get(0).path, 0);
                            mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, img.getUrl(), R.mipmap.interact_color);
                            uploadImg(filePath.get(0).path);
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        MaterialToast.makeText(getContext(), R.string.xs_upload_image_error).show();
                    }
                });
            }
        };

    }

    /**
     * Posting to a fresh Handler on the calling thread's looper starts the upload after the picker
     * callback has returned.
     */
    public void uploadImg(final String filePath) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ImageUpLoadHelper.getInstance().startUpload(mFragment.getContext(), Images.getFirstImages(filePath), new QiniuUpload.ImageComplete() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(List<ImageInfo> info) {
                        // The stored URL is the upload's base URL followed by its key. The cache
                        // is updated before the server save is attempted.
                        mCacheResponse.bgimg = info.get(0).getBaseUrl() + info.get(0).getKey();
                        onChangeHeaderImg(info.get(0).getBaseUrl() + info.get(0).getKey());
                    }

                    @Override
                    public void onError(ResponseInfo info) {
                        // On upload failure, the local preview is replaced by the previously
                        // cached background, or by the default when none was set.
                        MaterialToast.makeText(getContext(), R.string.xs_upload_image_error).show();
                        if (StringUtils.isEmpty(mCacheResponse.bgimg)) {
                            mViewFinder.setImageResource(R.id.xi_club_home_top, R.mipmap.homepage_club_bg);
                        } else {
                            mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, mCacheResponse.bgimg, R.mipmap.interact_color);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * Sends a JSON body holding only bgimg to editClub. Success needs no view change because the
     * image is already displayed, and a failure just shows the server's error text.
     */
    public void onChangeHeaderImg(String url) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bgimg", url);

        ClubApi.editClub(mCacheResponse.id, jsonObject, new RetrofitStatusCallbackEx<ResultResponse>(mFragment) {
            @Override
            protected void onSuccess(ResultResponse msg) {
                // nothing.
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }

    /**
     * The host must forward activity results here, or the picker never delivers the chosen image.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * is_follow of 0 shows only the follow button and hides the progress, sign and rank views.
     * Otherwise the follow button is hidden and setSignRank decides between the sign button and
     * the rank text.
     */
    private void setRoleStateView() {
        if (mCacheResponse != null) {
            if (mCacheResponse.is_follow == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_add, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_club_home_progress_layout, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.GONE);
                mViewFinder.setOnClickListener(R.id.xi_club_home_add, clickAddClub());

            } else {
                mViewFinder.setVisibility(R.id.xi_club_home_add, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_progress_layout, View.VISIBLE);
                setSignRank();
                mViewFinder.setOnClickListener(R.id.xi_club_home_sign, clickAddSign());
                mViewFinder.setOnClickListener(R.id.xi_club_home_sign_rank, clickSignList());
            }
        }

    }

    /**
     * Follows the cached club. On success it shows a toast and posts two ClubInfoChangedEvent
     * values (6, and the club id with 8). It does not change is_follow or the views itself.
     */
    private View.OnClickListener clickAddClub() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCacheResponse != null) {
                    ClubApi.followClub(mCacheResponse.id, new RetrofitStatusCallbackEx<ResultResponse>(mFragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(ResultResponse msg) {
                            MaterialToast.makeText(getContext(), "关注成功").show();

                            EventBus.getDefault().post(new ClubInfoChangedEvent(6));
                            EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse.id, 8));

                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error).show();
                        }
                    });
                }
            }
        };

    }

    /**
     * Signs in the current account's user for the cached club. The returned count, rank and score
     * replace the cached ones, and then setSignRank redraws the sign area and progress.
     */
    private View.OnClickListener clickAddSign() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCacheResponse != null) {
                    ClubManagerApi.addClubSign(mCacheResponse.id, AccountManager.getInstance().getUserInfo().getId(), new RetrofitStatusCallbackEx<ClubSign>(mFragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(ClubSign msg) {

                            mCacheResponse.member_sign_count = msg.member_sign_count;

                            mCacheResponse.member_sign = msg.member_sign;
                            mCacheResponse.score_info = msg.score_info;
                            // A custom toast layout with an icon shows the points message and the
                            // new sign rank from member_sign.
                            MaterialToast.makeText(getContext(), R.layout.toast_sign_ok_layout, R.mipmap.cub_homepage_integral_icon, Html.fromHtml(ResourceUtils.getString(R.string.xs_club_sign_num_add)), Html.fromHtml(ResourceUtils.getString(R.string.xs_club_sign_num_$s_rank, mCacheResponse.member_sign))).show();

                            setSignRank();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error.toString()).show();
                        }
                    });
                }
            }
        };

    }

    /**
     * Opens the sign list with the cached count and rank packed into a SignHeaderModel, so that
     * screen starts with the header values shown here.
     */
    private View.OnClickListener clickSignList() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignHeaderModel signHeaderModel = new SignHeaderModel();
                signHeaderModel.sign_count = mCacheResponse.member_sign_count;
                signHeaderModel.rank = mCacheResponse.member_sign;
                ClubUIHelper.showClubSignListFragment(getContext(), mCacheResponse.id, signHeaderModel);
            }
        };

    }

    /**
     * member_sign of 0 shows the sign button; any other value hides it and shows that rank in the
     * rank text.
     */
    private void setSignRank() {
        if (mCacheResponse != null) {
            if (mCacheResponse.member_sign == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.GONE);
            } else {
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.VISIBLE);
                mViewFinder.setText(R.id.xi_club_home_sign_rank, ResourceUtils.getString(R.string.xs_club_sign_$s_rank, mCacheResponse.member_sign));
            }
            // Without score_info, the level text and progress bar keep whatever they showed
            // before.
            if (mCacheResponse.score_info != null) {
                mViewFinder.setText(R.id.xi_club_home_lv, ResourceUtils.getStringForHtml(R.string.xs_club_sign_lv$s_exp_$s_all_$s,
                        StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C), "LV" + mCacheResponse.score_info.level),
                        StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_white), mCacheResponse.score_info.score),
                        StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_white), mCacheResponse.score_info.max)));
                // Percent of the level filled: score 30 with max 120 gives 30/120×100 = 25.0.
                final float exp = (float) mCacheResponse.score_info.score / mCacheResponse.score_info.max * 100f;
                // The first draw after construction waits 300 ms before animating; later draws,
                // such as after signing in, animate at once.
                if (!isFirst) {
                    isFirst = true;
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            setProgress(exp);
                        }
                    };
                    handler.postDelayed(mRunnable, 300);
                } else {
                    setProgress(exp);
                }
            }
            // Tapping the level and progress area opens a fixed member-level page.
            mViewFinder.setOnClickListener(R.id.xi_club_home_progress_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWebLink(getContext(), "http://www.campus-club.example/mobile/member/level", true);
                }
            });

        }
    }

    // 设置ProgressBar
    public void setProgress(float exp) {
        // Does nothing before initWidgets has found the bar. Otherwise it animates from the bar's
        // current value to exp truncated to int (66.7 becomes 66), with 300 as the duration
        // argument.
        if (mProgressBar != null) {
            mProgressBarHelper.onStart(mProgressBar.getProgress(), (int) exp, 300, new ProgressBarHelper.OnProgressBarCallback() {
                @Override
                public void onProgress(int progress) {
                    // Each step reported by ProgressBarHelper is written straight into the bar.
                    mProgressBar.setProgress(progress);
                }
            });
        }
    }
}
