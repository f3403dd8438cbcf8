/*
 * Base fragment that swaps child fragments inside a container of its own layout. It also declares
 * a listener for receiving changed club lists.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

@Deprecated
public abstract class ChildBaseFragment<RESPONSE extends Response> extends BaseFragment<RESPONSE> {


    public void changeFragment(@IdRes int id, @NonNull AbsFragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return;
        }
        // The replace is committed allowing state loss, so it also runs after the state has been
        // saved, and it stops quietly if the manager or transaction is null.
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    public interface OnDataChangedListener {

        void onChangeData(List<ClubModel> clubModelList);
    }
}
