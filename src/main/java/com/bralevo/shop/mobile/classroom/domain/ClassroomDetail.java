/*
 * Plain data holder for a nested record: a top-level int code, a String msg and a DataBean.
 * DataBean in turn holds scalar fields, lists of other beans and three nested static bean classes.
 * Every member is a private field whose getter returns the stored value or reference and whose
 * setter overwrites it, with no validation or copying. Java's defaults apply until a setter runs:
 * null for objects and lists, 0 for ints and 0.0 for doubles. No method calls another, so there is
 * no required call order; callers must null-check nested beans and lists before using them.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Among these classes only VouchersListBean implements Serializable; writing a ClassroomDetail or
 * DataBean through Java serialization throws NotSerializableException.
 */
public class ClassroomDetail {

    /**
     * Holds whatever int was set and is 0 until then; nothing here compares it against any
     * particular value.
     */
    private int code;
    /**
     * Null until setData is called, so a chain such as getData().getOrgId() needs a null check on
     * getData() first.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so a DataBean can be created and held without any ClassroomDetail instance.
     */
    public static class DataBean {
        /**
         * allScore, praise and the three score fields are Strings, so any numeric use means
         * parsing them first, which throws on null or non-numeric text.
         */
        private String allScore;
        /**
         * attentionCount and courseCount are set directly; courseCount is never derived from
         * courselist, so a courselist of 4 items can still report courseCount 0 if it was never
         * set.
         */
        private int attentionCount;
        private String companyID;
        private int courseCount;
        private int hasCoupons;
        private int idcardstate;
        /**
         * A String, unlike the int hasCoupons and idcardstate, so it must be compared as text with
         * equals; null means it was never set.
         */
        private String isAttention;
        private String orgId;
        private OrganizationBean organization;
        private String praise;
        private String ruankuID;
        private String scoreAttitude;
        private String scoreEnvironment;
        private String scoreInteraction;
        private int state;
        /**
         * Wildcard element type: items come back only as Object, and nothing but null can be added
         * through this reference.
         */
        private List<?> baoMingCourseList;
        /**
         * comment, courselist and teaList accept any List, while orgPhotoList and vouchersList
         * require an ArrayList, so their setters do not compile with another List type.
         */
        private List<CommentManagerBean> comment;
        private List<CourseBean> courselist;
        private ArrayList<PhotoBean> orgPhotoList;
        private List<TeaListBean> teaList;
        private ArrayList<VouchersListBean> vouchersList;
        /**
         * Stored on its own and never tied to teaList.size(), so the two agree only if whoever
         * fills the bean makes them agree.
         */
        private int teacherCount;

        public String getAllScore() {
            return allScore;
        }

        public void setAllScore(String allScore) {
            this.allScore = allScore;
        }

        /**
         * Int getters return 0 when never set, which cannot be told apart from an explicit 0.
         */
        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public String getCompanyID() {
            return companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getHasCoupons() {
            return hasCoupons;
        }

        public void setHasCoupons(int hasCoupons) {
            this.hasCoupons = hasCoupons;
        }

        public int getIdcardstate() {
            return idcardstate;
        }

        public void setIdcardstate(int idcardstate) {
            this.idcardstate = idcardstate;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public OrganizationBean getOrganization() {
            return organization;
        }

        public void setOrganization(OrganizationBean organization) {
            this.organization = organization;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getRuankuID() {
            return ruankuID;
        }

        public void setRuankuID(String ruankuID) {
            this.ruankuID = ruankuID;
        }

        public String getScoreAttitude() {
            return scoreAttitude;
        }

        public void setScoreAttitude(String scoreAttitude) {
            this.scoreAttitude = scoreAttitude;
        }

        public String getScoreEnvironment() {
            return scoreEnvironment;
        }

        public void setScoreEnvironment(String scoreEnvironment) {
            this.scoreEnvironment = scoreEnvironment;
        }

        public String getScoreInteraction() {
            return scoreInteraction;
        }

        public void setScoreInteraction(String scoreInteraction) {
            this.scoreInteraction = scoreInteraction;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTeacherCount() {
            return teacherCount;
        }

        public void setTeacherCount(int teacherCount) {
            this.teacherCount = teacherCount;
        }

        public List<?> getBaoMingCourseList() {
            return baoMingCourseList;
        }

        public void setBaoMingCourseList(List<?> baoMingCourseList) {
            this.baoMingCourseList = baoMingCourseList;
        }

        /**
         * Returns the held list itself, so changes made through the returned reference show up in
         * this bean.
         */
        public List<CommentManagerBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentManagerBean> comment) {
            this.comment = comment;
        }

        public List<CourseBean> getCourselist() {
            return courselist;
        }

        public void setCourselist(List<CourseBean> courselist) {
            this.courselist = courselist;
        }

        public ArrayList<PhotoBean> getOrgPhotoList() {
            return orgPhotoList;
        }

        public void setOrgPhotoList(ArrayList<PhotoBean> orgPhotoList) {
            this.orgPhotoList = orgPhotoList;
        }

        public List<TeaListBean> getTeaList() {
            return teaList;
        }

        public void setTeaList(List<TeaListBean> teaList) {
            this.teaList = teaList;
        }

        public ArrayList<VouchersListBean> getVouchersList() {
            return vouchersList;
        }

        /**
         * Keeps the caller's ArrayList reference, so later edits to that list appear here too.
         */
        public void setVouchersList(ArrayList<VouchersListBean> vouchersList) {
            this.vouchersList = vouchersList;
        }

        /**
         * Holds only scalar fields (Strings, ints and two doubles) and references no other bean.
         */
        public static class OrganizationBean {
            private String address;
            private String avatar;
            private int badNum;
            /**
             * city and cityStr, district and districtStr, and province and provinceStr are
             * separate fields; setting one never updates its pair.
             */
            private String city;
            private String cityStr;
            private String classTime;
            private String createTime;
            /**
             * deleteFlag, isOpen, isShow and recommend are ints rather than booleans; any int is
             * accepted, and this class gives no meaning to particular values.
             */
            private int deleteFlag;
            private String detail;
            private int displaySort;
            private int displaySortApp;
            private String district;
            private String districtStr;
            private int erpSchoolId;
            private int goodNum;
            private String id;
            private String introduction;
            /**
             * Independent of introduction; nothing here copies one into the other.
             */
            private String introductionCopy;
            private int isOpen;
            private int isShow;
            private String kaoqinCode;
            /**
             * Doubles defaulting to 0.0, unlike the text coordinates that CenterMarker must parse;
             * an unset pair reads as 0.0, 0.0.
             */
            private double latPointer;
            private double lngPointer;
            private int middleNum;
            private String name;
            private String phone;
            private String province;
            private String provinceStr;
            private int recommend;
            private int registrationNumber;
            private String schoolTime;
            /**
             * An int here, while DataBean.allScore is a String, so comparing the two needs a
             * conversion.
             */
            private int score;
            /**
             * A String, while displaySort and displaySortApp are ints; the three are set
             * independently.
             */
            private String sort;
            private String subject;
            private String teachingCharacter;
            private String teachingConcept;
            /**
             * teachingYear is an int here and in TeaListBean but a String in AddTeacher, so values
             * moved between them must be converted.
             */
            private int teachingYear;
            private int totalNum;
            /**
             * createTime and updateTime are kept as raw text; no date parsing or ordering happens
             * here.
             */
            private String updateTime;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getBadNum() {
                return badNum;
            }

            public void setBadNum(int badNum) {
                this.badNum = badNum;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityStr() {
                return cityStr;
            }

            public void setCityStr(String cityStr) {
                this.cityStr = cityStr;
            }

            public String getClassTime() {
                return classTime;
            }

            public void setClassTime(String classTime) {
                this.classTime = classTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDeleteFlag() {
                return deleteFlag;
            }

            public void setDeleteFlag(int deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public int getDisplaySort() {
                return displaySort;
            }

            public void setDisplaySort(int displaySort) {
                this.displaySort = displaySort;
            }

            public int getDisplaySortApp() {
                return displaySortApp;
            }

            public void setDisplaySortApp(int displaySortApp) {
                this.displaySortApp = displaySortApp;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getDistrictStr() {
                return districtStr;
            }

            public void setDistrictStr(String districtStr) {
                this.districtStr = districtStr;
            }

            public int getErpSchoolId() {
                return erpSchoolId;
            }

            public void setErpSchoolId(int erpSchoolId) {
                this.erpSchoolId = erpSchoolId;
            }

            public int getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(int goodNum) {
                this.goodNum = goodNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getIntroductionCopy() {
                return introductionCopy;
            }

            public void setIntroductionCopy(String introductionCopy) {
                this.introductionCopy = introductionCopy;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public String getKaoqinCode() {
                return kaoqinCode;
            }

            public void setKaoqinCode(String kaoqinCode) {
                this.kaoqinCode = kaoqinCode;
            }

            public double getLatPointer() {
                return latPointer;
            }

            public void setLatPointer(double latPointer) {
                this.latPointer = latPointer;
            }

            public double getLngPointer() {
                return lngPointer;
            }

            public void setLngPointer(double lngPointer) {
                this.lngPointer = lngPointer;
            }

            public int getMiddleNum() {
                return middleNum;
            }

            public void setMiddleNum(int middleNum) {
                this.middleNum = middleNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvinceStr() {
                return provinceStr;
            }

            public void setProvinceStr(String provinceStr) {
                this.provinceStr = provinceStr;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public int getRegistrationNumber() {
                return registrationNumber;
            }

            public void setRegistrationNumber(int registrationNumber) {
                this.registrationNumber = registrationNumber;
            }

            public String getSchoolTime() {
                return schoolTime;
            }

            public void setSchoolTime(String schoolTime) {
                this.schoolTime = schoolTime;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getTeachingCharacter() {
                return teachingCharacter;
            }

            public void setTeachingCharacter(String teachingCharacter) {
                this.teachingCharacter = teachingCharacter;
            }

            public String getTeachingConcept() {
                return teachingConcept;
            }

            public void setTeachingConcept(String teachingConcept) {
                this.teachingConcept = teachingConcept;
            }

            public int getTeachingYear() {
                return teachingYear;
            }

            public void setTeachingYear(int teachingYear) {
                this.teachingYear = teachingYear;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Combines location text with a double distance; nothing here computes distance from any
         * coordinates, so it stays 0.0 unless set.
         */
        public static class TeaListBean {
            private String address;
            private String avatar;
            private String city;
            private String cityStr;
            private String district;
            private String districtStr;
            private String id;
            private String oName;
            private String province;
            private String provinceStr;
            private String tName;
            private String teacherClass;
            /**
             * An int defaulting to 0, like totalNum; neither is derived from other fields.
             */
            private int teachingYear;
            private double distance;
            private String teachingConcept;
            private int totalNum;

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getTeachingConcept() {
                return teachingConcept;
            }

            public void setTeachingConcept(String teachingConcept) {
                this.teachingConcept = teachingConcept;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityStr() {
                return cityStr;
            }

            public void setCityStr(String cityStr) {
                this.cityStr = cityStr;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getDistrictStr() {
                return districtStr;
            }

            public void setDistrictStr(String districtStr) {
                this.districtStr = districtStr;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOName() {
                return oName;
            }

            public void setOName(String oName) {
                this.oName = oName;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvinceStr() {
                return provinceStr;
            }

            public void setProvinceStr(String provinceStr) {
                this.provinceStr = provinceStr;
            }

            public String getTName() {
                return tName;
            }

            public void setTName(String tName) {
                this.tName = tName;
            }

            public String getTeacherClass() {
                return teacherClass;
            }

            public void setTeacherClass(String teacherClass) {
                this.teacherClass = teacherClass;
            }

            public int getTeachingYear() {
                return teachingYear;
            }

            public void setTeachingYear(int teachingYear) {
                this.teachingYear = teachingYear;
            }
        }

        /**
         * Implements Serializable, and all its fields are Strings or ints, so an instance, or an
         * ArrayList of them such as vouchersList, can be serialized on its own.
         */
        public static class VouchersListBean implements Serializable {

            private String course;
            /**
             * createtime, starttime and endtime are stored as text and never parsed or compared
             * here.
             */
            private String createtime;
            private String endtime;
            /**
             * enough_money and money are Strings, so any sum or comparison needs parsing first.
             */
            private String enough_money;
            /**
             * circulation and receive_size are ints defaulting to 0, and nothing here checks one
             * against the other.
             */
            private int circulation;
            private String id;
            private String money;
            private int receive_size;
            private String receiving_role;
            private String starttime;
            private String theme_name;
            private String use_explain;
            private String vouchers_image;

            public String getCourse() {
                return course;
            }

            public void setCourse(String course) {
                this.course = course;
            }

            public String getEnough_money() {
                return enough_money;
            }

            public void setEnough_money(String enough_money) {
                this.enough_money = enough_money;
            }

            public int getCirculation() {
                return circulation;
            }

            public void setCirculation(int circulation) {
                this.circulation = circulation;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getReceive_size() {
                return receive_size;
            }

            public void setReceive_size(int receive_size) {
                this.receive_size = receive_size;
            }

            public String getReceiving_role() {
                return receiving_role;
            }

            public void setReceiving_role(String receiving_role) {
                this.receiving_role = receiving_role;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getTheme_name() {
                return theme_name;
            }

            public void setTheme_name(String theme_name) {
                this.theme_name = theme_name;
            }

            public String getUse_explain() {
                return use_explain;
            }

            public void setUse_explain(String use_explain) {
                this.use_explain = use_explain;
            }

            public String getVouchers_image() {
                return vouchers_image;
            }

            public void setVouchers_image(String vouchers_image) {
                this.vouchers_image = vouchers_image;
            }
        }
    }
}
