package io.rong.imkit.mode;

public class OrganizeNoticeEntry extends NoticeEntry {
    public static final int ACTION_STATUS_DEFAULT = 0;
    public static final int ACTION_STATUS_AGREE = 1;
    public static final int ACTION_STATUS_IGNORE = -1;


    private int action;

    private ContentEntity content;
    private int organize_id;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setOrganize_id(int organize_id) {
        this.organize_id = organize_id;
    }

    public ContentEntity getContent() {
        return content;
    }

    public int getOrganize_id() {
        return organize_id;
    }

    public static class ContentEntity {
        private int status;
        private String nickname;
        private int organize_id;
        private int sex;
        private SchoolEntity school;
        private int level;
        private int grade;
        private String organize_name;
        private String msg;
        private String qq;
        private int identity;
        private String phone;
        private String major;
        private String logo;
        private int entrance_time;
        private String username;
        private String name;
        private String email;
        private String company;
        private String job;
        private int id;


        private int is_join;
        private int school_lock;
        private String sign;
        private int birthday;
        private int city;
        private String evaluation;
        private int province;
        private String weixin;

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSchool_lock(int school_lock) {
            this.school_lock = school_lock;
        }

        public void setOrganize_id(int organize_id) {
            this.organize_id = organize_id;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setOrganize_name(String organize_name) {
            this.organize_name = organize_name;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setEntrance_time(int entrance_time) {
            this.entrance_time = entrance_time;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSchool(SchoolEntity school) {
            this.school = school;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public int getSchool_lock() {
            return school_lock;
        }

        public int getOrganize_id() {
            return organize_id;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public int getCity() {
            return city;
        }

        public int getId() {
            return id;
        }

        public int getIdentity() {
            return identity;
        }

        public String getUsername() {
            return username;
        }

        public int getLevel() {
            return level;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getName() {
            return name;
        }

        public int getProvince() {
            return province;
        }

        public int getGrade() {
            return grade;
        }

        public String getOrganize_name() {
            return organize_name;
        }

        public String getQq() {
            return qq;
        }

        public String getMajor() {
            return major;
        }

        public int getEntrance_time() {
            return entrance_time;
        }

        public String getLogo() {
            return logo;
        }

        public int getIs_join() {
            return is_join;
        }

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }

        public String getJob() {
            return job;
        }

        public String getMsg() {
            return msg;
        }

        public String getSign() {
            return sign;
        }

        public SchoolEntity getSchool() {
            return school;
        }

        public String getEmail() {
            return email;
        }

        public String getCompany() {
            return company;
        }

        public static class SchoolEntity {
            private int cid;
            private int id;
            private String name;
            private int pid;

            public void setId(int id) {
                this.id = id;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public int getCid() {
                return cid;
            }

            public int getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
