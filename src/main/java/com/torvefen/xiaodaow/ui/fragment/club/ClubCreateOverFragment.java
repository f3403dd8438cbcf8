/*
 * Shows the outcome of a club creation from a ClubModel rebuilt with GsonTools from the
 * "club.entry" string argument. If the model can't be built, the screen logs, shows a toast and
 * finishes. onPrepare fills the logo, name and id views from the model. The done item, the back
 * key and the next button all go through onGoBack, which posts a ClubInfoChangedEvent before the
 * default back handling; next then opens the club info editor for the same model.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.NetLog;

import io.rong.imkit.utils.GsonTools;

public class ClubCreateOverFragment extends BaseFragment {
    public static final int REQUEST_CODE = 2086;
    public static final int RESULT_OK = 208;

    /**
     * Set only when arguments are present and the GsonTools parse returns a model.
     */
    private ClubModel mClub;

    @Override
    protected void parserParams(Bundle params) {
        if (params != null) {
            mClub = GsonTools.getPerson(params.getString("club.entry"), ClubModel.class);
        }
        if (mClub == null) {
            String err = ((mClub != null) ? mClub.toString() : "社团为null");
            // The failure is logged through NetLog before the toast and finish, so data errors are
            // still recorded.
            NetLog.error(ClubCreateOverFragment.class, "parserParams", err);
            MaterialToast.makeText(getContext(), "创建社团数据异常!").show();
            finish();
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_club_create_over;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.xs_club_create_title);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        ImageLoaderHelper.displayLogoLocation(getContext(), mClub.logo, (ImageView) findViewById(R.id.xi_club_create_logo));
        mViewHolder.setText(R.id.xi_club_create_name, mClub.name);
        // The club id is formatted into the xs_club_create_ok_id string resource.
        mViewHolder.setText(R.id.xi_club_create_id, getResources().getString(R.string.xs_club_create_ok_id, mClub.id));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup viewGroup) {
        super.onCreateTitleBarMenu(titleBar, viewGroup);
        // The done item is tagged with android.R.id.text1, the id onMenuClicked matches.
        titleBar.add("完成", getColor(R.color.xc_green$FF31C37C), android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.text1) {
            onGoBack();
        }
    }

    @Override
    public void onGoBack() {
        // Event code 4 is posted only for a model with a non-zero id. It is sent on every exit
        // path: the done button, the back key and the next button.
        if (mClub != null && mClub.id != 0) {
            EventBus.getDefault().post(new ClubInfoChangedEvent(mClub, ClubInfoChangedEvent.DATA_CHANGED_TYPE_CREATE));
        }
        super.onGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key runs onGoBack; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.xi_club_create_next)
    void clickNext() {
        onGoBack();
        // onGoBack runs first, so the creation event is posted and the default back handling runs
        // before the club info editor opens with the same model.
        ClubUIHelper.showClubInfoEdit(this, mClub);
    }
}
