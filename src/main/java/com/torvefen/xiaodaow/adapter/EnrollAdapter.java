/*
 * Renders the custom fields of an online activity sign-up form. Type 0 is a single-line text field
 * of up to 20 characters, type 2 is a ten-line field of up to 200 characters, and type 1 is an
 * image slot that shows either an add button or a preview. Other types show the text layout, but
 * their editor is left unconfigured. EnrollTextWatcher copies typed text into the item and updates
 * a remaining-characters counter, so the text survives row recycling. Add and remove clicks on the
 * image go to the OnPhotosListener taken from the first extra constructor argument.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.domain.OnLineActivityResponse.Custom;
import com.torvefen.xiaodaow.ui.fragment.status.StatusImageSize;
import com.torvefen.xiaodaow.ui.view.EditTextListview;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class EnrollAdapter extends QuickAdapter<Custom> {

    public static interface OnPhotosListener {
        public void addPhotos(IViewHolder holder, Custom item, int position);

        public void removePhotos(IViewHolder holder, Custom item, int position);
    }

    /**
     * These are character limits for type 0 and type 2, plus the line counts used for the
     * single-line and multi-line editors.
     */
    private static int MAX_LINE_FILTER_ONE = 20;
    private static int MAX_LINE_FILTER_MORE = 200;
    private static int MIN_LINE = 1;
    private static int MAX_LINE = 10;
    private OnPhotosListener mOnPhotosListener;

    public EnrollAdapter(Context context, List<Custom> list, int layout, Object... args) {
        super(context, list, layout, args);

        mOnPhotosListener = (OnPhotosListener) getArguments(0);
    }

    @Override
    public void convert(final IViewHolder helper, final Custom item, final int position) {

        helper.setText(R.id.xi_online_act_custom_field_title, item.label);
        helper.setText(R.id.xi_online_type_addimage_layout_text, item.describe);

        switch (item.type) {
            case 0:
                helper.setVisibility(R.id.xi_online_type_addimage_layout, View.GONE);
                helper.setVisibility(R.id.xi_online_type_showimage, View.GONE);
                helper.setVisibility(R.id.xi_online_type_text_layout, View.VISIBLE);

                break;
            case 1:
                helper.setVisibility(R.id.xi_online_type_addimage_layout, View.VISIBLE);
                helper.setVisibility(R.id.xi_online_type_text_layout, View.GONE);

                // A null filePath means no image has been chosen yet, so the add button shows;
                // otherwise the preview and its remove control show.
                if (item.filePath == null) {
                    helper.setVisibility(R.id.xi_online_type_addimage_layout, View.VISIBLE);
                    helper.setVisibility(R.id.xi_online_type_showimage, View.GONE);
                } else {
                    helper.setVisibility(R.id.xi_online_type_addimage_layout, View.GONE);
                    helper.setVisibility(R.id.xi_online_type_showimage, View.VISIBLE);
                    helper.displayDetail(getContext(), R.id.xi_online_showimage_view, item.filePath, R.mipmap.interact_color);
                    StatusImageSize.setImageSize(helper.getView(R.id.xi_online_showimage_view), item.filePath, ResourceUtils.getDimension(R.dimen.xd_activity_img_height));
                }

                break;
            case 2:
                helper.setVisibility(R.id.xi_online_type_addimage_layout, View.GONE);
                helper.setVisibility(R.id.xi_online_type_showimage, View.GONE);
                helper.setVisibility(R.id.xi_online_type_text_layout, View.VISIBLE);

                break;
            // Unknown types fall back to the text layout, but set_Max_line leaves their editor
            // untouched.
            default:
                helper.setVisibility(R.id.xi_online_type_addimage_layout, View.GONE);
                helper.setVisibility(R.id.xi_online_type_showimage, View.GONE);
                helper.setVisibility(R.id.xi_online_type_text_layout, View.VISIBLE);

                break;
        }

        // The editor is set up after the layout switch on every bind, so a recycled row takes the
        // limits of its new type.
        set_Max_line(helper, item, position);

        // Listeners are set again on each bind so that clicks report the current item and
        // position.
        helper.setOnClickListener(R.id.xi_online_type_addimage_layout_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotosListener != null) {
                    mOnPhotosListener.addPhotos(helper, item, position);
                }
            }
        });

        helper.setOnClickListener(R.id.xi_online_remove_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotosListener != null) {
                    mOnPhotosListener.removePhotos(helper, item, position);
                }
            }
        });

    }

    /**
     * Each watcher is tied to one item and row, so edits are written to the model the row is
     * showing at that moment.
     */
    private class EnrollTextWatcher implements TextWatcher {
        private Custom mItem;
        private IViewHolder mHelper;

        public EnrollTextWatcher(Custom item, IViewHolder helper) {
            this.mItem = item;
            this.mHelper = helper;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is stored on the model rather than left in the view, so a recycled row can
            // restore it through setText.
            mItem.text = s.toString();
            // Type 0 counts down from 20 and every other type from 200. For example, 5 characters
            // in a type 0 field leaves 15.
            if (mItem.type == 0) {
                mHelper.setText(R.id.xi_online_act_custom_field_count, getResources().
                        getString(R.string.xs_collect_submit_text_count, MAX_LINE_FILTER_ONE
                                - mItem.text.length()));
            } else {
                mHelper.setText(R.id.xi_online_act_custom_field_count, getResources().
                        getString(R.string.xs_collect_submit_text_count, MAX_LINE_FILTER_MORE
                                - mItem.text.length()));
            }
        }
    }

    private void set_Max_line(final IViewHolder helper, Custom item, int position) {
        switch (item.type) {
            case 0:
                EditTextListview editView = helper.getView(R.id.xi_online_act_custom_field_context);
                // The previous watcher is detached before the new one is added; if both stayed,
                // edits on a recycled row would also reach the item it showed before.
                editView.removeTextChangedListener();
                editView.addTextChangedListener(new EnrollTextWatcher(item, helper));
                // setText runs after the watcher is attached, so the watcher fires and writes the
                // same text back. item.text must not be null, because its length is read just
                // below.
                editView.setText(item.text);
                helper.setText(R.id.xi_online_act_custom_field_count, getResources().
                        getString(R.string.xs_collect_submit_text_count, MAX_LINE_FILTER_ONE
                                - item.text.length()));
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LINE_FILTER_ONE)});
                editView.setMinLines(MIN_LINE);
                editView.setMaxLines(MIN_LINE);
                // setSingleLine comes after the line limits and keeps the field to one line.
                editView.setSingleLine();
                editView.setHint(item.describe);

                break;
            case 2:
                EditTextListview editView1 = helper.getView(R.id.xi_online_act_custom_field_context);
                editView1.removeTextChangedListener();
                editView1.addTextChangedListener(new EnrollTextWatcher(item, helper));
                editView1.setText(item.text);
                helper.setText(R.id.xi_online_act_custom_field_count, getResources().
                        getString(R.string.xs_collect_submit_text_count, MAX_LINE_FILTER_MORE
                                - item.text.length()));
                editView1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LINE_FILTER_MORE)});
                // Single-line mode is turned off before the line limits are set, because turning
                // it off resets the maximum line count; in this order the ten-line limit holds.
                editView1.setSingleLine(false);
                editView1.setMinLines(MAX_LINE);
                editView1.setMaxLines(MAX_LINE);
                editView1.setHint(item.describe);

                break;
            // Image fields and unknown types need no editor setup.
            default:
                break;
        }

    }

}
