/*
 * Binds one club's data to the club home header: background, logo, name, rank line, level badge,
 * contribution badges and the follow, sign-in and activity area. The bound model is kept in
 * mCacheResponse, and the click listeners and network callbacks read and change that same object,
 * so they only act after bindItemData has run with non-null data. Changing the background is a
 * chain: pick an image, preview it locally, upload it, then call editClub; if the upload or the
 * edit fails, the header is redrawn from the cached bgimg. Signing in writes the returned sign
 * fields into the cache and re-renders through setSignRank, while following only posts events. The
 * host must forward onActivityResult here so the image picker receives its result.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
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
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubSign;
import com.torvefen.xiaodaow.newmodel.entry.SignHeaderModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubAuthFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ProgressBarHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.GuideDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one ClubModel. The fragment supplies the activity for the image picker and the context for
 * badges, and it is passed to every RetrofitStateCallback created here.
 */
public class ClubHeadInfoHolder extends ViewHolder<ClubModel> {

    /**
     * Last non-null model bound, null before that. Sign-in and a successful header edit change it
     * in place, so later clicks and restoreHeaderBg see the new values.
     */
    private ClubModel mCacheResponse;
    /**
     * Built once by dialogInit and reused on every bind that qualifies.
     */
    private GuideDialog mGuideDialog;
    private AbsFragment mFragment;

    private ProgressBar mProgressBar;

    /**
     * Holds the delayed first progress update so that it captures the percentage computed when it
     * was posted.
     */
    private Runnable mRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the holder, so the
     * delayed runnable runs on that same thread.
     */
    private Handler handler = new Handler();
    private ProgressBarHelper mProgressBarHelper;
    /**
     * Stays false until the first progress update has been scheduled; after that, progress changes
     * are applied at once instead of after a delay.
     */
    private boolean isFirst;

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
        // The dialog is created when the widgets are created, so bindItemData only has to show it.
        dialogInit();
        mProgressBar = mViewFinder.getView(R.id.xi_club_home_progress);
    }

    /**
     * 校园社团认证弹窗
     */
    public void dialogInit() {
        // The null guard keeps repeated calls from building a second dialog and a second listener.
        if (mGuideDialog == null) {
            mGuideDialog = new GuideDialog(getContext(),R.layout.dialog_authentica);
            TextView textView = (TextView) mGuideDialog.findViewById(R.id.xi_dialog_author_text);
            textView.setText(R.string.xs_club_home_authen_campus);
            mGuideDialog.findViewById(R.id.xi_dialog_authen_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWebLink(getContext(),"http://www.club-app.example/mobile/status/detail/id/1758?from=singlemessage&isappinstalled=1",true);
                    // Closes the dialog once the link has been opened; the check skips dismiss
                    // when the dialog is not showing.
                    if (mGuideDialog != null && mGuideDialog.isShowing()) {
                        mGuideDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void bindItemData(ClubModel data) {
        // Null data leaves the views and the cache exactly as the previous bind left them.
        if (data != null) {
            mCacheResponse = data;//缓存一下

            // The listener is attached only for boss or admin, and it checks the cached role again
            // when clicked.
            if (mCacheResponse.role == ClubUserType.BOSS.type || mCacheResponse.role == ClubUserType.ADMIN.type) {
                //boss/admin的情况下，才能更改背景液
                mViewFinder.setOnClickListener(R.id.xi_club_home_top,onChangeHeaderListener());
            }
            // An empty background URL falls back to the bundled default drawable.
            if (StringUtils.isEmpty(data.bgimg)) {
                mViewFinder.setImageResource(R.id.xi_club_home_top, R.mipmap.homepage_club_bg);
            } else {
                mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, data.bgimg, R.mipmap.interact_color);
            }
            mViewFinder.displayLogo(getContext(), R.id.xi_club_home_club_logo, data.logo);
            //社团未认证 且为boss或者admin  且为校园社团
            if (data.authentication == 0 && (data.role == ClubUserType.BOSS.type || data.role == ClubUserType.ADMIN.type) && data.sub_type == ClubListItemType.CAMPUS.type  && mGuideDialog != null) {
                mGuideDialog.show();
            }

            // Unlike the dialog, the auth entry is offered only to a boss, not an admin. Any other
            // combination sets it to GONE, so a later bind with different values hides it again.
            if (mCacheResponse.role == ClubUserType.BOSS.type && data.authentication == 0 && data.sub_type == ClubListItemType.CAMPUS.type) {
                mViewFinder.setVisibility(R.id.xi_club_auth, View.VISIBLE);
                mViewFinder.setOnClickListener(R.id.xi_club_auth, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The role is checked again against the cache at click time, because the
                        // cache may have been replaced since the listener was set.
                        if (mCacheResponse.role == ClubUserType.BOSS.type) {
                            ClubAuthFragment.launch(getContext(), mCacheResponse.id);
                        }
                    }
                });
            } else {

                mViewFinder.setVisibility(R.id.xi_club_auth, View.GONE);
            }
            mViewFinder.setText(R.id.xi_club_home_club_name, mCacheResponse.name);

            // A ranking of 0 hides the rank line altogether.
            if (mCacheResponse.ranking == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_rank_layout, View.GONE);
            } else {
                Spanned content;
                //虚拟社团和城市社团显示优质社团，而不显示分类名子
                if (ClubListItemType.valueOf(mCacheResponse.sub_type) == ClubListItemType.VIRTUAL || ClubListItemType.valueOf(mCacheResponse.sub_type) == ClubListItemType.CITY) {
                    content = Html.fromHtml(String.format("<font color=\"#ffffff\">优质社群</font> <font color=\"#31c37c\">NO.%d</font>", mCacheResponse.ranking));
                } else {
                    content = Html.fromHtml(String.format("<font color=\"#ffffff\">%s</font> <font color=\"#31c37c\">NO.%d</font>", mCacheResponse.category_name, mCacheResponse.ranking));
                }
                mViewFinder.setText(R.id.xi_club_home_rank_layout, content);
                mViewFinder.setVisibility(R.id.xi_club_home_rank_layout, View.VISIBLE);
            }

            // The badge drawable is found by formatting the level into "badge_%d", so level 2
            // looks up "badge_2". A click opens level_url with "?inApp=1" appended.
            if (mCacheResponse.level > 0) {
                mViewFinder.setVisibility(R.id.xi_club_level, View.VISIBLE);
                mViewFinder.setImageResource(R.id.xi_club_level, ResourceUtils.getDrawable("badge_%d", mCacheResponse.level));
                mViewFinder.setOnClickListener(R.id.xi_club_level, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showWebLink(getContext(), mCacheResponse.level_url + "?inApp=1", true);
                    }
                });
            } else {
                mViewFinder.setVisibility(R.id.xi_club_level, View.GONE);
            }
            //设置贡献榜徽章
            BadgeHelper.setBadge(mFragment.getContext(), mViewFinder, R.id.xi_club_name_badge, mCacheResponse.badge_list, mCacheResponse.badge_url);
            //设置关注按钮和签到状态
            setRoleStateView();
        }
    }

    /**
     * 修改社团头部图片
     */
    public View.OnClickListener onChangeHeaderListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time because the listener stays attached across binds; with no
                // bound model, or a role other than boss or admin, nothing happens.
                if (mCacheResponse == null || (mCacheResponse.role != ClubUserType.BOSS.type && mCacheResponse.role != ClubUserType.ADMIN.type)) {
                    return;
                }
                // The picked file comes back through this holder's onActivityResult, which the
                // host fragment must forward.
                ImagePickerHelper.getInstance()
                        .execute(mFragment.getActivity(), 1, 0.5625f, new ImagePickerHelper.OnPictureChooseCallback() {
                            @Override
                            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                                if (!ArrayUtils.isEmpty(filePath)) {
                                    // The local file is shown at once as a preview. The cache
                                    // still holds the old bgimg until editClub succeeds, so a
                                    // later failure can put the old image back.
                                    mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, filePath.get(0).path, R.mipmap.interact_color);
                                    //源码上传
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
     * 上传图片
     */
    public void uploadImg(String filePath) {

        // The start hook does nothing; the preview has already been shown by the picker callback.
        ImageUploadFactory.getInstance().startPostImage(filePath, new PostImageTask() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onFailure(TaskException exception) {
                // The local preview is already on screen, so a failed upload redraws the cached
                // background before showing the error.
                restoreHeaderBg();
                MaterialToast.makeText(getContext(), exception.getMessage()).show();
            }

            @Override
            protected void onSuccess(List<String> result) throws Exception {
                // Only the first uploaded URL is sent to the server.
                if (!ArrayUtils.isEmpty(result)) {
                    // The cache takes the uploaded URL only after editClub succeeds.
                    onChangeHeaderImg(result.get(0));
                }
            }
        });
    }

    /**
     * Sends a one-entry map, with key "bgimg" set to the uploaded URL, to editClub for the cached
     * club id, so a model must already be bound.
     */
    public void onChangeHeaderImg(final String url) {
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("bgimg", url);
        ClubApi.editClub(mCacheResponse.id, jsonObject, new RetrofitStateCallback<ResultResponse>(mFragment) {
            @Override
            public void onSuccess(ResultResponse msg) {
                // Caching the URL only here means any later restoreHeaderBg shows the image the
                // server accepted.
                mCacheResponse.bgimg = url;
            }

            @Override
            protected void onFailure(ResultResponse error) {
                restoreHeaderBg();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }

    /**
     * Uses the same fallback as bindItemData: the default drawable when the cached bgimg is empty,
     * otherwise the cached URL.
     */
    private void restoreHeaderBg() {
        if (StringUtils.isEmpty(mCacheResponse.bgimg)) {
            mViewFinder.setImageResource(R.id.xi_club_home_top, R.mipmap.homepage_club_bg);
        } else {
            mViewFinder.displayOrigin(getContext(), R.id.xi_club_home_top, mCacheResponse.bgimg, R.mipmap.interact_color);
        }
    }

    /**
     * The picker's result reaches ImagePickerHelper only through this call, so without it the
     * header change never completes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void setRoleStateView() {
        if (mCacheResponse != null) {
            //是否关注了
            if (mCacheResponse.is_follow == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_add, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_club_home_progress_layout, View.GONE);
                //未关注的时候都不显示签到和排名
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.GONE);
                mViewFinder.setOnClickListener(R.id.xi_club_home_add, clickAddClub());
            } else {
                // When the club is followed, the follow button hides and setSignRank decides
                // whether to show the sign button or the rank text.
                mViewFinder.setVisibility(R.id.xi_club_home_add, View.GONE);

                mViewFinder.setVisibility(R.id.xi_club_home_progress_layout, View.VISIBLE);
                setSignRank();

                mViewFinder.setOnClickListener(R.id.xi_club_home_sign, clickAddSign());
                mViewFinder.setOnClickListener(R.id.xi_club_home_sign_rank, clickSignList());
            }
        }
    }


    /**
     * 关注社团
     */
    private View.OnClickListener clickAddClub() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCacheResponse != null) {
                    // Following does not change the cache or the views here; it posts two
                    // ClubInfoChangedEvents, the second carrying the club id, for other listeners
                    // to react to.
                    ClubApi.followClub(mCacheResponse.id, new RetrofitStateCallback<ResultResponse>(mFragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(ResultResponse msg) {
                            MaterialToast.makeText(getContext(), "关注成功").show();
                            EventBus.getDefault().post(new ClubInfoChangedEvent(6));
                            //是否关注的状态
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
     * 点击 添加签到
     */
    private View.OnClickListener clickAddSign() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有社团的信息
                if (mCacheResponse != null) {
                    // Sends the cached club id together with the current account's user id.
                    ClubManagerApi.addClubSign(mCacheResponse.id, AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ClubSign>(mFragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(ClubSign msg) {
                            // These three fields are copied into the cache so that setSignRank
                            // re-renders from them; the toast shows the new member_sign value as
                            // the rank.
                            mCacheResponse.member_sign_count = msg.member_sign_count;
                            mCacheResponse.member_sign = msg.member_sign;
                            mCacheResponse.score_info = msg.score_info;
                            //成功刷新当前的界面
                            MaterialToast.makeText(getContext(),
                                            R.layout.toast_sign_ok_layout, R.mipmap.cub_homepage_integral_icon,
                                            Html.fromHtml(ResourceUtils.getString(R.string.xs_club_sign_num_add)),
                                            Html.fromHtml(ResourceUtils.getString(R.string.xs_club_sign_num_$s_rank, mCacheResponse.member_sign)))
                                    .show();
                            setSignRank();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            // Shows the server's error text, converted with toString.
                            MaterialToast.makeText(getContext(), error.error.toString()).show();
                        }
                    });
                }
            }
        };
    }

    /**
     * 显示签到rank
     */
    private View.OnClickListener clickSignList() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign list opens with the cached sign count and rank, so it matches what the
                // header shows at click time.
                SignHeaderModel signHeaderModel = new SignHeaderModel();
                signHeaderModel.sign_count = mCacheResponse.member_sign_count;
                signHeaderModel.rank = mCacheResponse.member_sign;
                ClubUIHelper.showClubSignListFragment(getContext(), mCacheResponse.id, signHeaderModel);
            }
        };
    }

    private void setSignRank() {
        if (mCacheResponse != null) {
            //可以签到必须要关注的status
            if (mCacheResponse.member_sign == 0) {
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.GONE);
            } else {
                //签到了
                mViewFinder.setVisibility(R.id.xi_club_home_sign, View.GONE);
                mViewFinder.setVisibility(R.id.xi_club_home_sign_rank, View.VISIBLE);
                mViewFinder.setText(R.id.xi_club_home_sign_rank, ResourceUtils.getString(R.string.xs_club_sign_$s_rank, mCacheResponse.member_sign));
            }
            //显示活跃度信息
            if (mCacheResponse.score_info != null) {
                // Three colored fragments fill the template: "LV" plus the level in green, then
                // the score and the max in white.
                mViewFinder.setText(R.id.xi_club_home_lv,
                        ResourceUtils.getStringForHtml(
                                R.string.xs_club_sign_lv$s_exp_$s_all_$s,
                                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C), "LV" + mCacheResponse.score_info.level),
                                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_white), mCacheResponse.score_info.score),
                                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_white), mCacheResponse.score_info.max)
                        )
                );

                // The percentage of max reached. For example, score 30 and max 120 give 25.0.
                final float exp = ((float) mCacheResponse.score_info.score / (float) mCacheResponse.score_info.max) * 100.0f;
                // The first time, the update waits 300 ms on the handler; after that, for example
                // after signing in, it runs at once.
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
            // The click listener is attached on every call, whether or not score_info is present.
            mViewFinder.setOnClickListener(R.id.xi_club_home_progress_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWebLink(getContext(), "http://www.club-app.example/mobile/member/level", true);
                }
            });
        }
    }

    public void setProgress(float exp) {
        if (mProgressBar != null) {
            // Animates from the bar's current value to the truncated percentage, so 25.9 becomes
            // 25; each step the helper reports is written straight to the bar.
            mProgressBarHelper.onStart(mProgressBar.getProgress(), (int) exp, 300, new ProgressBarHelper.OnProgressBarCallback() {
                @Override
                public void onProgress(int progress) {
                    mProgressBar.setProgress(progress);
                }
            });
        }
    }
}
