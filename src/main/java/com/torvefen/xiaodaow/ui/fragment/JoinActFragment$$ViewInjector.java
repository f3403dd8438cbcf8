/*
 * Connects the view fields of JoinActFragment to the views of its layout through ButterKnife's
 * Injector contract. inject looks up each id in the given source, casts the view it finds to the
 * field's declared type and stores it on the target. reset clears the same 29 fields back to null.
 * The two methods mirror each other field for field, so a field added to one must be added to the
 * other, and each id must match the @InjectView annotation on the fragment's field.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

/**
 * The type bound lets the injector assign the package-private fields of JoinActFragment or a
 * subclass directly, which compiles only because this class sits in the fragment's own package.
 */
public class JoinActFragment$$ViewInjector<T extends JoinActFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup below is required, so an id absent from the searched view hierarchy stops
     * injection with an error, and the quoted third argument names the field in that error; a view
     * of the wrong type fails the same way in castView.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each value is held only until castView assigns
        // it to its field.
        View view;
        // Rows come in pairs: first the outer LinearLayout whose visibility the fragment toggles,
        // then the inner EditText or TextView that holds the row's value.
        view = finder.findRequiredView(source, R.id.xi_join_act_name_layout, "field 'mLayoutName'");
        target.mLayoutName = finder.castView(view,R.id.xi_join_act_name_layout,"field 'mLayoutName'");
        view = finder.findRequiredView(source, R.id.xi_join_act_name_layout_content, "field 'mInputName'");
        target.mInputName = finder.castView(view,R.id.xi_join_act_name_layout_content,"field 'mInputName'");
        view = finder.findRequiredView(source, R.id.xi_join_act_gender_layout, "field 'mGenderLayout'");
        target.mGenderLayout = finder.castView(view,R.id.xi_join_act_gender_layout,"field 'mGenderLayout'");
        view = finder.findRequiredView(source, R.id.xi_join_act_gender_layout_content, "field 'mTextGender'");
        target.mTextGender = finder.castView(view,R.id.xi_join_act_gender_layout_content,"field 'mTextGender'");
        view = finder.findRequiredView(source, R.id.xi_join_act_school_layout, "field 'mLayoutSchool'");
        target.mLayoutSchool = finder.castView(view,R.id.xi_join_act_school_layout,"field 'mLayoutSchool'");
        view = finder.findRequiredView(source, R.id.xi_join_act_school_layout_content, "field 'mTextSchool'");
        target.mTextSchool = finder.castView(view,R.id.xi_join_act_school_layout_content,"field 'mTextSchool'");
        view = finder.findRequiredView(source, R.id.xi_join_act_grade_layout, "field 'mLayoutGrade'");
        target.mLayoutGrade = finder.castView(view,R.id.xi_join_act_grade_layout,"field 'mLayoutGrade'");
        view = finder.findRequiredView(source, R.id.xi_join_act_grade_layout_content, "field 'mTextGrade'");
        target.mTextGrade = finder.castView(view,R.id.xi_join_act_grade_layout_content,"field 'mTextGrade'");
        view = finder.findRequiredView(source, R.id.xi_join_act_birthday_layout, "field 'mLayoutBirthday'");
        target.mLayoutBirthday = finder.castView(view,R.id.xi_join_act_birthday_layout,"field 'mLayoutBirthday'");
        view = finder.findRequiredView(source, R.id.xi_join_act_birthday_layout_content, "field 'mTextBirthday'");
        target.mTextBirthday = finder.castView(view,R.id.xi_join_act_birthday_layout_content,"field 'mTextBirthday'");
        view = finder.findRequiredView(source, R.id.xi_join_act_part_time_layout, "field 'mLayoutPartTime'");
        target.mLayoutPartTime = finder.castView(view,R.id.xi_join_act_part_time_layout,"field 'mLayoutPartTime'");
        view = finder.findRequiredView(source, R.id.xi_join_act_part_time_layout_content, "field 'mTextPartTime'");
        target.mTextPartTime = finder.castView(view,R.id.xi_join_act_part_time_layout_content,"field 'mTextPartTime'");
        view = finder.findRequiredView(source, R.id.xi_join_act_project_layout, "field 'mLayoutProject'");
        target.mLayoutProject = finder.castView(view,R.id.xi_join_act_project_layout,"field 'mLayoutProject'");
        view = finder.findRequiredView(source, R.id.xi_join_act_project_layout_content, "field 'mTextProject'");
        target.mTextProject = finder.castView(view,R.id.xi_join_act_project_layout_content,"field 'mTextProject'");
        view = finder.findRequiredView(source, R.id.xi_join_act_major_layout, "field 'mLayoutMajor'");
        target.mLayoutMajor = finder.castView(view,R.id.xi_join_act_major_layout,"field 'mLayoutMajor'");
        view = finder.findRequiredView(source, R.id.xi_join_act_major_layout_content, "field 'mInputMajor'");
        target.mInputMajor = finder.castView(view,R.id.xi_join_act_major_layout_content,"field 'mInputMajor'");
        view = finder.findRequiredView(source, R.id.xi_join_act_evaluation_layout, "field 'mLayoutEvaluation'");
        target.mLayoutEvaluation = finder.castView(view,R.id.xi_join_act_evaluation_layout,"field 'mLayoutEvaluation'");
        // This content id has no "_layout" part, unlike the other content ids, and it has to match
        // the layout file exactly as written.
        view = finder.findRequiredView(source, R.id.xi_join_act_evaluation_content, "field 'mInputEvaluation'");
        target.mInputEvaluation = finder.castView(view,R.id.xi_join_act_evaluation_content,"field 'mInputEvaluation'");
        view = finder.findRequiredView(source, R.id.xi_join_act_qq_layout, "field 'mLayoutQq'");
        target.mLayoutQq = finder.castView(view,R.id.xi_join_act_qq_layout,"field 'mLayoutQq'");
        view = finder.findRequiredView(source, R.id.xi_join_act_qq_layout_content, "field 'mInputQq'");
        target.mInputQq = finder.castView(view,R.id.xi_join_act_qq_layout_content,"field 'mInputQq'");
        view = finder.findRequiredView(source, R.id.xi_join_act_phone_layout, "field 'mLayoutPhone'");
        target.mLayoutPhone = finder.castView(view,R.id.xi_join_act_phone_layout,"field 'mLayoutPhone'");
        view = finder.findRequiredView(source, R.id.xi_join_act_phone_layout_content, "field 'mInputPhone'");
        target.mInputPhone = finder.castView(view,R.id.xi_join_act_phone_layout_content,"field 'mInputPhone'");
        view = finder.findRequiredView(source, R.id.xi_join_act_email_layout, "field 'mLayoutEmail'");
        target.mLayoutEmail = finder.castView(view,R.id.xi_join_act_email_layout,"field 'mLayoutEmail'");
        view = finder.findRequiredView(source, R.id.xi_join_act_email_layout_content, "field 'mInputEmail'");
        target.mInputEmail = finder.castView(view,R.id.xi_join_act_email_layout_content,"field 'mInputEmail'");
        view = finder.findRequiredView(source, R.id.xi_join_act_weixin_layout, "field 'mLayoutWX'");
        target.mLayoutWX = finder.castView(view,R.id.xi_join_act_weixin_layout,"field 'mLayoutWX'");
        view = finder.findRequiredView(source, R.id.xi_join_act_weixin_layout_content, "field 'mInputWX'");
        target.mInputWX = finder.castView(view,R.id.xi_join_act_weixin_layout_content,"field 'mInputWX'");
        // This id carries the "xi_" prefix twice and is used as written in both files; the group
        // it finds receives the custom field rows that the fragment builds at runtime.
        view = finder.findRequiredView(source, R.id.xi_xi_join_act_custom_field_group, "field 'mFieldGroup'");
        target.mFieldGroup = finder.castView(view,R.id.xi_xi_join_act_custom_field_group,"field 'mFieldGroup'");
        // The check box decides the is_cover value on submit, and the scroll view bound next
        // decides when pull-to-refresh may start.
        view = finder.findRequiredView(source, R.id.xi_join_act_sysnc_personal_info_cb, "field 'mSynchronizedInfo'");
        target.mSynchronizedInfo = finder.castView(view,R.id.xi_join_act_sysnc_personal_info_cb,"field 'mSynchronizedInfo'");
        view = finder.findRequiredView(source, R.id.xi_join_act_scroll_view, "field 'mPtrScroll'");
        target.mPtrScroll = finder.castView(view,R.id.xi_join_act_scroll_view,"field 'mPtrScroll'");
    }
    
    /**
     * Clears every reference that inject set, in the same order, so the target holds no views from
     * a destroyed hierarchy; any use of these fields after reset and before the next inject meets
     * null.
     */
    @Override
    public void reset(T target) {
        target.mLayoutName = null;
        target.mInputName = null;
        target.mGenderLayout = null;
        target.mTextGender = null;
        target.mLayoutSchool = null;
        target.mTextSchool = null;
        target.mLayoutGrade = null;
        target.mTextGrade = null;
        target.mLayoutBirthday = null;
        target.mTextBirthday = null;
        target.mLayoutPartTime = null;
        target.mTextPartTime = null;
        target.mLayoutProject = null;
        target.mTextProject = null;
        target.mLayoutMajor = null;
        target.mInputMajor = null;
        target.mLayoutEvaluation = null;
        target.mInputEvaluation = null;
        target.mLayoutQq = null;
        target.mInputQq = null;
        target.mLayoutPhone = null;
        target.mInputPhone = null;
        target.mLayoutEmail = null;
        target.mInputEmail = null;
        target.mLayoutWX = null;
        target.mInputWX = null;
        target.mFieldGroup = null;
        target.mSynchronizedInfo = null;
        target.mPtrScroll = null;
    }
}
