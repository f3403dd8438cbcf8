/*
 * Turns résumé data into display sections, each an object that reports a type code, a title and a
 * ready-to-show text block built by getSource. The abstract base supplies the label formatting and
 * reflection helpers that reach a public field by name. With these, callers can set a value,
 * append to a list or clear a list without knowing the concrete class. The four concrete sections
 * cover personal info, part-time jobs, project experience and contact methods.
 */
package com.torvefen.xiaodaow.dao.domain;

import android.text.TextUtils;

import com.torvefen.xiaodaow.utils.TimeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

/**
 * Description: 简历详情的列表数据
 */
public class ResumeListData {

    /**
     * Type codes returned by getType, one per concrete section class, so a caller can tell
     * sections apart without instanceof.
     */
    public static final int TYPE_PERSONAL_INFO = 1;
    public static final int TYPE_PART_TIME = 2;
    public static final int TYPE_PROJECT_EXPERIENCE = 3;
    public static final int TYPE_CONTACT_METHOD = 4;
    public List<ResumeListDataInter> items;
    public abstract static class ResumeListDataInter {

        /**
         * Set only by the constructors that take a title; the others leave it null, and getTitle
         * returns it as is.
         */
        public String title;

        public abstract int getType();
        public abstract String getSource();

        public String getTitle() {
            return title;
        }

        /**
         * Builds one labelled line and falls back to the 暂无 placeholder when the value is null or
         * empty; for example, getPrefixSource("专业", "") yields 专业:暂无.
         */
        public String getPrefixSource(String pre, String suf) {
            return pre + ":" + (TextUtils.isEmpty(suf) ? "暂无" : suf);
        }

        /**
         * Assigns value to the public field named point, including inherited ones such as title. A
         * null or empty name throws IllegalArgumentException; an unknown field only prints a stack
         * trace and leaves the object unchanged, while a value of the wrong type makes Field.set
         * throw an uncaught IllegalArgumentException.
         */
        public void setSource(String point, Object value) {
            if (TextUtils.isEmpty(point)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(point);
                field.set(this, value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * Calls addAll(Collection) on the collection currently held in the named field, for
         * example items in PartTimeImpl. The field must already hold a collection, because nothing
         * new is created; lookup failures print a stack trace and return.
         */
        public void addAll(String point, Collection<? extends InstanceResponse> src) {
            if (TextUtils.isEmpty(point)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(point);
                Object o = field.get(this);
                Method method = field.getType().getMethod("addAll", Collection.class);
                method.invoke(o, src);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * Empties the collection in the named field through its own clear method, with the same
         * lookup and error handling as addAll; the field keeps the same collection object.
         */
        public void clear(String point) {
            if (TextUtils.isEmpty(point)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(point);
                Object o = field.get(this);
                Method method = field.getType().getMethod("clear");
                method.invoke(o);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**.........................................................................................用户基本信息*/
    public static class PersonalInfoImpl extends ResumeListDataInter {

        public int gender;
        public String school;
        public String major;
        public String grade;

        @Override
        public int getType() {
            return TYPE_PERSONAL_INFO;
        }

        @Override
        public String getSource() {
            StringBuilder sb = new StringBuilder();
            // Gender 2 prints as 女 and every other value, including an unset 0, as 男; each line
            // ends with a newline, so the block ends with one too.
            sb.append(getPrefixSource("性别", gender == 2 ? "女" : "男")).append("\n");
            sb.append(getPrefixSource("学校", school)).append("\n");
            sb.append(getPrefixSource("专业", major)).append("\n");
            sb.append(getPrefixSource("年级", grade)).append("\n");
            return sb.toString();
        }

        public PersonalInfoImpl(int gender, String school, String major, String grade, String title) {
            this.title = title;
            this.gender = gender;
            this.school = school;
            this.major = major;
            this.grade = grade;
        }

        public PersonalInfoImpl() {
        }
    }
    /**.......................................................................................兼职经历*/
    public static class PartTimeImpl extends ResumeListDataInter {

        public List<PartTimeData> items;

        @Override
        public int getType() {
            return TYPE_PART_TIME;
        }

        @Override
        public String getSource() {
            StringBuilder sb = new StringBuilder();
            // A null list shows the placeholder, while an empty list yields an empty string.
            if (items == null) {
                return "暂无";
            }

            // Each entry adds four lines: the begin and end times formatted as yyyy.MM and joined
            // by a dash, then the company, then the description; a null company or description
            // appears as the text null.
            for (PartTimeData data : items) {
                sb.append(TimeUtil.longToString(data.begin_time, "yyyy.MM"));
                sb.append("-");
                sb.append(TimeUtil.longToString(data.end_time, "yyyy.MM"));
                sb.append("\n");
                sb.append(data.company);
                sb.append("\n");
                sb.append(data.description);
                sb.append("\n");
            }
            return sb.toString();
        }

        public PartTimeImpl(List<PartTimeData> items, String title) {
            this.title = title;
            this.items = items;
        }

        public PartTimeImpl(List<PartTimeData> items) {
            this.items = items;
        }

        public PartTimeImpl() {
        }
    }
    /**...........................................................................................项目经验*/
    public static class ProjectExperienceImpl extends ResumeListDataInter {

        public List<ProjectExperienceData> items;

        @Override
        public int getType() {
            return TYPE_PROJECT_EXPERIENCE;
        }

        @Override
        public String getSource() {
            StringBuilder sb = new StringBuilder();
            // Same rule as PartTimeImpl: a null list gives the placeholder and an empty list an
            // empty string.
            if (items == null) {
                return "暂无";
            }

            // Same four-line layout as the part-time section, with the project name in place of
            // the company.
            for (ProjectExperienceData data : items) {
                sb.append(TimeUtil.longToString(data.begin_time, "yyyy.MM"));
                sb.append("-");
                sb.append(TimeUtil.longToString(data.end_time, "yyyy.MM"));
                sb.append("\n");
                sb.append(data.name);
                sb.append("\n");
                sb.append(data.description);
                sb.append("\n");
            }
            return sb.toString();
        }

        public ProjectExperienceImpl(List<ProjectExperienceData> items, String title) {
            this.title = title;
            this.items = items;
        }

        public ProjectExperienceImpl(List<ProjectExperienceData> items) {
            this.items = items;
        }

        public ProjectExperienceImpl() {
        }
    }
    /**.......................................................................................联系信息*/
    public static class ContactMethodImpl extends ResumeListDataInter {
        public String phone;
        public String qq;
        public String weixin;
        public String email;

        @Override
        public int getType() {
            return TYPE_CONTACT_METHOD;
        }

        @Override
        public String getSource() {
            StringBuilder sb = new StringBuilder();
            // Each contact line falls back to the placeholder when its value is null or empty, so
            // a section with no contacts still prints four labelled lines.
            sb.append(getPrefixSource("手机", phone)).append("\n");
            sb.append(getPrefixSource("Q  Q", qq)).append("\n");
            sb.append(getPrefixSource("微信", weixin)).append("\n");
            sb.append(getPrefixSource("邮箱", email)).append("\n");
            return sb.toString();
        }

        public ContactMethodImpl(String phone, String qq, String weixin, String email, String title) {
            this.title = title;
            this.phone = phone;
            this.qq = qq;
            this.weixin = weixin;
            this.email = email;
        }

        public ContactMethodImpl() {
        }
    }
}
