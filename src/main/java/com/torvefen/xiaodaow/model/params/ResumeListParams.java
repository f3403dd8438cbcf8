/*
 * Models a resume as an ordered list of sections: personal info, part-time jobs, project
 * experience and contact details. initialize must run before items is used; it creates those four
 * sections in that order, with empty job and project lists. Each section returns its type constant
 * from getType and turns its contents into display text in getSource. Sections can also be filled
 * by public field name through reflection, using setSource, addAll and clear from the shared base
 * class.
 */
package com.torvefen.xiaodaow.model.params;

import android.text.TextUtils;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.model.entry.PartTimeEntry;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResumeListParams {

    /**
     * Null until initialize runs.
     */
    public List<ResumeListDataInter> items;

    /**
     * Replaces any existing list, so calling it again discards the earlier sections and their
     * data.
     */
    public void initialize() {
        items = new ArrayList<>();

        items.add(new PersonalInfoImpl());
        items.add(new PartTimeImpl(new ArrayList<PartTimeEntry>()));
        items.add(new ProjectExperienceImpl(new ArrayList<ProjectEntry>()));
        items.add(new ContactMethodImpl());
    }

    /**
     * Type codes returned by getType, one per section class, numbered in the order initialize adds
     * the sections.
     */
    public static final int TYPE_PERSONAL_INFO = 1;
    public static final int TYPE_PART_TIME = 2;
    public static final int TYPE_PROJECT_EXPERIENCE = 3;
    public static final int TYPE_CONTACT_METHOD = 4;


    /**
     * Base class of every section. title is set only by the subclasses' titled constructors, so
     * sections created by initialize have a null title.
     */
    public static abstract class ResumeListDataInter {
        public String title;

        public String getTitle() {
            return title;
        }

        public abstract int getType();

        public abstract String getSource();

        /**
         * Builds a "label:value" line and substitutes "暂无" when the value is null or empty. For
         * example, ("学校", null) gives "学校:暂无".
         */
        public String getPrefixSource(String title, String value) {
            return title + ":" + (TextUtils.isEmpty(value) ? "暂无" : value);
        }


        /**
         * Looks up a public field by name on the runtime subclass, including inherited public
         * fields, and assigns the value to it. An empty name throws at once. An unknown name or a
         * mismatched value type is only printed, and the object is left unchanged. For example,
         * setSource("phone", "123") on a ContactMethodImpl sets phone.
         */
        public void setSource(String fieldPointer, Object value) {
            if (TextUtils.isEmpty(fieldPointer)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(fieldPointer);
                field.set(this, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Reads the named field's current value and calls addAll(Collection) on it, resolving the
         * method against the field's declared type. The collection must already exist: if the
         * field is null, invoke fails, and that failure is only printed. For example,
         * addAll("items", list) on a PartTimeImpl appends list to items.
         */
        public void addAll(String fieldPointer, Collection<?> value) {
            if (TextUtils.isEmpty(fieldPointer)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(fieldPointer);
                Object filedCls = field.get(this);
                Method addAll = field.getType().getMethod("addAll",Collection.class);
                addAll.invoke(filedCls,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses the same lookup as addAll but calls clear() on the field's value. Failures,
         * including a null field, are printed rather than thrown.
         */
        public void clear(String fieldPointer) {
            if (TextUtils.isEmpty(fieldPointer)) {
                throw new IllegalArgumentException("Point to the field cannot be empty");
            }
            try {
                Field field = getClass().getField(fieldPointer);
                Object filedCls = field.get(this);
                Method clear = field.getType().getMethod("clear");
                clear.invoke(filedCls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 个人信息实现
     */
    public static class PersonalInfoImpl extends ResumeListDataInter {
        /**
         * A value of 2 renders as 女. Any other value, including the default 0, renders as 男.
         */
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
            // Produces four label lines, each followed by a newline, so the text ends with a line
            // break.
            StringBuilder builder = new StringBuilder();
            builder.append(getPrefixSource("性别", gender == 2 ? "女" : "男"));
            builder.append("\n");
            builder.append(getPrefixSource("学校", school));
            builder.append("\n");
            builder.append(getPrefixSource("专业", major));
            builder.append("\n");
            builder.append(getPrefixSource("年级", grade));
            builder.append("\n");
            return builder.toString();
        }

        /**
         * Leaves school, major, grade and title null, so getSource shows 男 and three placeholder
         * lines.
         */
        public PersonalInfoImpl() {
        }

        public PersonalInfoImpl(int gender, String school, String major, String grade, String title) {
            this.title = title;
            this.gender = gender;
            this.school = school;
            this.major = major;
            this.grade = grade;
        }
    }

    /**
     * 兼职经历实现
     */
    public static class PartTimeImpl extends ResumeListDataInter {

        /**
         * A null list renders as "暂无", but an empty list renders as an empty string.
         */
        public List<PartTimeEntry> items;//兼职经历

        @Override
        public int getType() {
            return TYPE_PART_TIME;
        }

        @Override
        public String getSource() {
            StringBuilder builder = new StringBuilder();
            if (items == null) {
                builder.append("暂无");
            } else {
                // Each entry takes three lines: a begin-to-end range formatted as yyyy.MM, then
                // the company, then the description. A null company or description prints as
                // "null".
                for (PartTimeEntry info : items) {
                    builder.append(TimerUtils.timestampFormat(info.getBeginTime(), "yyyy.MM"));
                    builder.append("-");
                    builder.append(TimerUtils.timestampFormat(info.getEndTime(), "yyyy.MM"));
                    builder.append("\n");
                    builder.append(info.company);
                    builder.append("\n");
                    builder.append(info.description);
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        public PartTimeImpl(List<PartTimeEntry> items) {
            this.items = items;
        }

        public PartTimeImpl(List<PartTimeEntry> items, String title) {
            this.title = title;
            this.items = items;
        }

        public PartTimeImpl() {
        }
    }


    /**
     * 项目经历实现
     */
    public static class ProjectExperienceImpl extends ResumeListDataInter {

        /**
         * Renders like the part-time list: null gives "暂无" and an empty list gives an empty
         * string.
         */
        public List<ProjectEntry> items;//项目经历

        @Override
        public int getType() {
            return TYPE_PROJECT_EXPERIENCE;
        }

        @Override
        public String getSource() {
            StringBuilder builder = new StringBuilder();
            if (items == null) {
                builder.append("暂无");
            } else {
                // Uses the same three-line layout as part-time entries, with the project name in
                // the middle line.
                for (ProjectEntry info : items) {
                    builder.append(TimerUtils.timestampFormat(info.getBeginTime(), "yyyy.MM"));
                    builder.append("-");
                    builder.append(TimerUtils.timestampFormat(info.getEndTime(), "yyyy.MM"));
                    builder.append("\n");
                    builder.append(info.name);
                    builder.append("\n");
                    builder.append(info.description);
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        public ProjectExperienceImpl(List<ProjectEntry> items) {
            this.items = items;
        }

        public ProjectExperienceImpl(List<ProjectEntry> items, String title) {
            this.title = title;
            this.items = items;
        }

        public ProjectExperienceImpl() {
        }
    }

    /**
     * 联系方式
     */
    public static class ContactMethodImpl extends ResumeListDataInter {
        /**
         * Any of these four fields left null or empty is shown with the placeholder in getSource.
         */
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
            StringBuilder builder = new StringBuilder();
            builder.append(getPrefixSource("手机", phone));
            builder.append("\n");
            builder.append(getPrefixSource("Q  Q", qq));
            builder.append("\n");
            builder.append(getPrefixSource("微信", weixin));
            builder.append("\n");
            builder.append(getPrefixSource("邮箱", email));
            builder.append("\n");
            return builder.toString();
        }


        public ContactMethodImpl(String phone, String qq, String weixin, String email, String title) {
            this.title = title;
            this.phone = phone;
            this.qq = qq;
            this.weixin = weixin;
            this.email = email;
        }

        /**
         * Leaves every field null, so getSource shows the placeholder on all four lines.
         */
        public ContactMethodImpl() {
        }
    }
}
