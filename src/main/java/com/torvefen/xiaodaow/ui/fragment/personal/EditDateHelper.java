/*
 * Maps a user's profile between a UserInfoResponse and a fixed, index-addressed list of EditData
 * rows for the profile edit screen. convertAccountToList fills the rows from an account.
 * isUpdataText compares the rows with the account held by AccountManager to tell whether anything
 * was edited. checkAccountModfiy validates the rows, writes changed values back into the given
 * account and returns -1, 0 or 1. All three rely on one row order: 0 id, 1 nickname, 2 sign, 3
 * name, 4 sex, 5 birthday, 6 school, 7 major, 8 entrance time, 11 evaluation, 12 qq, 13 weixin, 14
 * phone, 15 email; rows 8 and 9 carry company and job when userType is AuthApi.IDENTIFY_JOB.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.text.TextUtils;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.EditData;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Deprecated
public class EditDateHelper {

    //数据回填
    public static void convertAccountToList(List<EditData> mData, UserInfoResponse mCacheAccount, int userType) {
        // The list must already hold at least 16 rows, whose text is overwritten in place.
        mData.get(0).setText(mCacheAccount.getId() + "");
        mData.get(1).setText(mCacheAccount.getNickname());
        mData.get(2).setText(mCacheAccount.getSign());
        mData.get(3).setText(mCacheAccount.getName());
        // A sex value of 1 shows the male string, and any other value, including 0, shows the
        // female string.
        mData.get(4).setText(ResourceUtils.getStringOr(mCacheAccount.getSex() == 1, R.string.xs_male, R.string.xs_female).toString());
        // With no stored birthday, row 5 keeps whatever text it already had.
        if (!TextUtils.isEmpty(mCacheAccount.birthday))
            mData.get(5).setText(TimerUtils.timestampFormat(TimerUtils.php2Java(mCacheAccount.getBirthday()), "yyyy-MM-dd"));
        mData.get(6).setText(mCacheAccount.getSchool_name());
        mData.get(7).setText(mCacheAccount.getMajor());
        mData.get(8).setText(mCacheAccount.getEntrance_time());
        // Rows 9 and 10 are always cleared here, whatever the account holds.
        mData.get(9).setText("");
        mData.get(10).setText("");
        mData.get(11).setText(mCacheAccount.getEvaluation());
        mData.get(12).setText(mCacheAccount.getQq());
        mData.get(13).setText(mCacheAccount.getWeixin());
        mData.get(14).setText(mCacheAccount.getPhone());
        mData.get(15).setText(mCacheAccount.getEmail());
    }

    /**
     * Builds a new formatter on every call; when the text does not parse, the stack trace is
     * printed and null is returned, so callers must handle a null Date.
     */
    public static Date StrToDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns true at the first compared row that differs, comparing against the account cached in
     * AccountManager rather than a passed-in copy. Rows 0, 7, 9 and 10 are not compared, so an
     * edit only there yields false.
     */
    public static boolean isUpdataText(List<EditData> mData, int userType) {
        UserInfoResponse account = AccountManager.getInstance().getUserInfo();

        return !(mData.get(1).text.equals(account.getNickname()))
                || !(mData.get(2).text.equals(account.getSign()))
                || !(mData.get(3).text.equals(account.getName()))
                || !(mData.get(4).text.equals((account.getSex() == 1) ? "男" : "女"))
                || !(mData.get(5).text.equals(TimerUtils.timestampFormat(TimerUtils.php2Java(account.getBirthday()), "yyyy-MM-dd")))
                || !(mData.get(6).text.equals(account.getSchool_name()))
                || !(mData.get(8).text.equals(account.getEntrance_time()))
                || !(mData.get(11).text.equals(account.getEvaluation()))
                || !(mData.get(12).text.equals(account.getQq()))
                || !(mData.get(13).text.equals(account.getWeixin()))
                || !(mData.get(14).text.equals(account.getPhone()))
                || !(mData.get(15).text.equals(account.getEmail()));
    }

    /**
     * Walks the rows in order and writes each changed value straight into mCacheAccount. It
     * returns -1 after a toast at the first invalid field, 1 if anything changed, or 0. On -1,
     * fields checked before the failing one have already been written into the account.
     */
    public static int checkAccountModfiy(List<EditData> mData, UserInfoResponse mCacheAccount,
                                         int userType, School mSchool,
                                         Date mBirthdayDate) {
        String tmp;
        boolean hasModify = false;
        //userType
        tmp = mData.get(1).text;
        // An empty nickname is rejected before anything is written, including the identity change
        // below.
        if (TextUtils.isEmpty(tmp)) {
            MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_edit_data_nicename_failed)
                    .show();
            return -1;
        } else {
            if (userType != mCacheAccount.getIdentity()) {
                hasModify = true;
                mCacheAccount.setIdentity(userType);
            }
            if (!tmp.equals(mCacheAccount.getNickname())) {
                hasModify = true;
                mCacheAccount.setNickname(tmp);
            }
        }
        tmp = mData.get(2).text;
        if (!tmp.equals(mCacheAccount.getSign())) {
            hasModify = true;
            mCacheAccount.setSign(tmp);
        }
        tmp = mData.get(3).text;
        if (!tmp.equals(mCacheAccount.getName())) {
            hasModify = true;
            mCacheAccount.setName(tmp);
        }
        tmp = mData.get(4).text;
        // Example: if the row text equals the male string, sex becomes 1, and any other text
        // becomes 2.
        if (!tmp.equals(ResourceUtils.getStringOr(mCacheAccount.getSex() == 1, R.string.xs_male, R.string.xs_female))) {
            hasModify = true;
            mCacheAccount.setSex(tmp.equals(ResourceUtils.getString(R.string.xs_male)) ? 1 : 2);
        }
        tmp = mData.get(5).text;
        // The stored value comes from mBirthdayDate, not from the row text, so the caller must
        // pass a non-null date whenever row 5 differs from the stored birthday.
        if (!tmp.equals(TimerUtils.timestampFormat(TimerUtils.php2Java(mCacheAccount.getBirthday()), "yyyy-MM-dd"))) {
            hasModify = true;
            mCacheAccount.setBirthday(String.valueOf(TimerUtils.java2Php(mBirthdayDate.getTime())));
        }
        tmp = mData.get(6).text;
        //school   保证school 不为null。
        if (!tmp.equals(mCacheAccount.getSchool_name()) && mSchool != null) {
            hasModify = true;
            mCacheAccount.setSchool(mSchool.getId());
            mCacheAccount.setSchool_name(mSchool.getName());
        }

        // job and major ... 必填项
        if (userType == AuthApi.IDENTIFY_JOB) {
            // For job users, row 8 holds the company name and is required. For other users, row
            // 7's major may be empty.
            tmp = mData.get(8).text;
            if (TextUtils.isEmpty(tmp)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_edit_data_companyname_failed)
                        .show();
                return -1;
            } else {
                if (!tmp.equals(mCacheAccount.getCompany())) {
                    hasModify = true;
                    mCacheAccount.setCompany(tmp);
                }
            }
        } else {
            tmp = mData.get(7).text;
            if (!tmp.equals(mCacheAccount.getMajor())) {
                hasModify = true;
                mCacheAccount.setMajor(tmp);
            }
        }

        if (userType == AuthApi.IDENTIFY_JOB) {
            // For job users, row 9 holds the job title and is required. For other users, row 8 is
            // the entrance time and may be empty.
            tmp = mData.get(9).text;
            if (TextUtils.isEmpty(tmp)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_edit_data_jobname_failed)
                        .show();
                return -1;
            } else {
                if (!tmp.equals(mCacheAccount.getJob())) {
                    hasModify = true;
                    mCacheAccount.setJob(tmp);
                }
            }
        } else {
            tmp = mData.get(8).text;
            if (!tmp.equals(mCacheAccount.getEntrance_time())) {
                hasModify = true;
                mCacheAccount.setEntrance_time(tmp);
            }
        }

        tmp = mData.get(11).text;
        if (!tmp.equals(mCacheAccount.getEvaluation())) {
            hasModify = true;
            mCacheAccount.setEvaluation(tmp);
        }

        tmp = mData.get(12).text;
        if (!tmp.equals(mCacheAccount.getQq())) {
            // A new value is validated only when it is non-empty, so clearing the field is
            // accepted; unchanged values skip validation. The next three fields follow the same
            // rule.
            if (!TextUtils.isEmpty(tmp) && !RegexUtils.matcherNumber(tmp, 5, 20)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_qq_error).show();
                return -1;
            }
            hasModify = true;
            mCacheAccount.setQq(tmp);
        }

        tmp = mData.get(13).text;
        if (!tmp.equals(mCacheAccount.getWeixin())) {
            if (!TextUtils.isEmpty(tmp) && !RegexUtils.matcherNoChina(tmp)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_weChat_error).show();
                return -1;
            }
            hasModify = true;
            mCacheAccount.setWeixin(tmp);
        }

        tmp = mData.get(14).text;
        if (!tmp.equals(mCacheAccount.getPhone())) {
            if (!TextUtils.isEmpty(tmp) && !RegexUtils.matcherPhone(tmp)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_phone_error).show();
                return -1;
            }
            hasModify = true;
            mCacheAccount.setPhone(tmp);
        }

        tmp = mData.get(15).text;
        if (!tmp.equals(mCacheAccount.getEmail())) {
            if (!TextUtils.isEmpty(tmp) && !RegexUtils.matcherEmail(tmp)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_email_error).show();
                return -1;
            }

            hasModify = true;
            mCacheAccount.setEmail(tmp);
        }

        return hasModify ? 1 : 0;
    }
}
