/*
 * Base for list screens of ClubStatus items that opens a tapped item by its type and passes
 * results from the detail screen to a listener supplied by the subclass. ACTIVITY items open an
 * activity detail built from the id and type query parameters of the item's url. STATUS and HABIT
 * items open StatusDetailFragment with this fragment as the caller. A result with request code
 * 3022 carries the edited item, which is reported as removed or updated.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;

public abstract class BaseStatusListFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment<RESPONSE> {
    public void openStatus(ClubStatus responses) {
        ClubStatusType type = ClubStatusType.valueOf(responses.type);
        switch (type) {
            case ACTIVITY:
                // Both values come from the url's query string; the two null arguments leave the
                // other DetailsEntry fields unset.
                String activity_id = UIHelper.getQueryParameter(responses.url, "id");
                String activity_type = UIHelper.getQueryParameter(responses.url, "type");
                DetailsEntry detailsEntry = new DetailsEntry(null, null, activity_id, activity_type);
                UIHelper.showActivity(getContext(), detailsEntry);
                break;
            case STATUS:
            case HABIT:
                StatusDetailFragment.launch(this, responses.id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored before anything is parsed.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3022:
                // The item arrives as JSON under result_detail_entry; result_detail_type is 1 for
                // remove, 2 for update, and any other value, including the default 0, does
                // nothing.
                ClubStatus temp = new Gson().fromJson(data.getStringExtra("result_detail_entry"), ClubStatus.class);
                int type = data.getIntExtra("result_detail_type", 0);
                switch (type) {
                    case 1:
                        // The listener may be null, in which case the result is dropped.
                        if (getStatusListener() != null) {
                            getStatusListener().onStatusRemove(temp);
                        }
                        break;
                    case 2:
                        if (getStatusListener() != null) {
                            getStatusListener().onStatusUpdata(temp);
                        }
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * May return null; onActivityResult checks for that before every call.
     */
    protected abstract OnStatusRefreshListener getStatusListener();

    protected abstract boolean isAddStatus(ClubStatus clubStatus);
}
