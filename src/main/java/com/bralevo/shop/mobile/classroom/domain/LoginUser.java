/*
 * Holds the signed-in user's profile: several identifiers, phone numbers, names, touXiangUrl, a
 * loginState flag, a selected org id and a list of OrgBean records. It is a plain mutable holder
 * with no checks: each setter overwrites its field and each getter returns the field as stored,
 * including the org list reference itself. The six-argument constructor fills only a subset of
 * fields. getId, getAvatar and getRuankoId are alternate read paths onto yongHuId, touXiangUrl and
 * ruankoUserId, so a value set through the longer setter names is seen through both getters.
 * OrgBean is a static nested record of numeric, text and coordinate fields with no logic of its
 * own.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

public class LoginUser {
    /**
     * ruankoUserId and ruankoUserName are separate from the qianBao-prefixed pair further down;
     * setting one pair never updates the other.
     */
    private String ruankoUserId;
    private String ruankoUserName;

    /**
     * 登录电话
     * */
    private String phone;
    /**
     * 注册电话
     * */
    private String registerPhone;
    /**
     * 环信
     * */
    private String huanxinID;
    /**
     * 看是否登录
     * */
    private int loginState;
    /**
     * yongHuBianHao and yongHuId are distinct fields, and nothing here keeps them in step.
     */
    private String yongHuBianHao;
    private String dianHua;
    private String zhenShiXingMin;
    /**
     * name, niCheng, zhenShiXingMin and yongHuMing are four independent strings; none is filled
     * from another when it is null.
     */
    private String name;
    private String niCheng;
    private String touXiangUrl;
    private String jiFen;
    /**
     * Both getYongHuId and getId read this field, and the six-argument constructor writes its id
     * argument here.
     */
    private String yongHuId;
    private String qianBaoRuankoUserId;
    private String qianBaoRuankoUserName;
    /**
     * Null until setOrg is called. The getter hands back this same list, so changes made through
     * it alter the user's org list directly.
     */
    private List<OrgBean> org;
    private String comId;

    /**
     * The accessors sit above the yongHuMing field they use; Java lets members appear in any
     * order, and the field has no initializer, so it starts null.
     */
    public String getYongHuMing() {
        return yongHuMing;
    }

    public void setYongHuMing(String yongHuMing) {
        this.yongHuMing = yongHuMing;
    }

    private String yongHuMing;

    /**
     * selectOrgId is stored apart from org; nothing here checks that it names an entry in the org
     * list.
     */
    public String getSelectOrgId() {
        return selectOrgId;
    }

    public void setSelectOrgId(String selectOrgId) {
        this.selectOrgId = selectOrgId;
    }

    private String selectOrgId;

    public String getQianBaoRuankoUserName() {
        return qianBaoRuankoUserName;
    }

    public void setQianBaoRuankoUserName(String qianBaoRuankoUserName) {
        this.qianBaoRuankoUserName = qianBaoRuankoUserName;
    }

    public String getQianBaoRuankoUserId() {
        return qianBaoRuankoUserId;
    }

    public void setQianBaoRuankoUserId(String qianBaoRuankoUserId) {
        this.qianBaoRuankoUserId = qianBaoRuankoUserId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public List<OrgBean> getOrg() {
        return org;
    }

    public void setOrg(List<OrgBean> org) {
        this.org = org;
    }

    /**
     * loginState is a bare int with no enum or range check; a fresh instance reads 0 until
     * setLoginState is called.
     */
    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public String getHuanxinID() {
        return huanxinID;
    }

    public void setHuanxinID(String huanxinID) {
        this.huanxinID = huanxinID;
    }

    /**
     * registerPhone and phone are independent fields; setting one leaves the other unchanged.
     */
    public String getRegisterPhone() {
        return registerPhone;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuankoUserName() {
        return ruankoUserName;
    }

    public void setRuankoUserName(String ruankoUserName) {
        this.ruankoUserName = ruankoUserName;
    }

    public String getRuankoUserId() {
        return ruankoUserId;
    }

    public void setRuankoUserId(String ruankoUserId) {
        this.ruankoUserId = ruankoUserId;
    }

    public String getJiFen() {
        return jiFen;
    }

    public void setJiFen(String jiFen) {
        this.jiFen = jiFen;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public String getZhenShiXingMin() {
        return zhenShiXingMin;
    }

    public void setZhenShiXingMin(String zhenShiXingMin) {
        this.zhenShiXingMin = zhenShiXingMin;
    }

    /**
     * dianHua is a further phone-like string kept apart from phone and registerPhone, with no link
     * between them.
     */
    public String getDianHua() {
        return dianHua;
    }

    public void setDianHua(String dianHua) {
        this.dianHua = dianHua;
    }

    public String getYongHuBianHao() {
        return yongHuBianHao;
    }

    public void setYongHuBianHao(String yongHuBianHao) {
        this.yongHuBianHao = yongHuBianHao;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    /**
     * Has to be declared because declaring the six-argument constructor removes the implicit one;
     * it leaves every field null or 0.
     */
    public LoginUser() {
    }

    /**
     * The old profile screen rebuilds the login user with these six values; id is yongHuId, avatar
     * is touXiangUrl and ruankoId is ruankoUserId, read back through the getters below.
     */
    public LoginUser(String id, String avatar, String name, String phone, String registerPhone, String ruankoId) {
        // Fields not passed in keep their defaults: loginState is 0, and org, selectOrgId,
        // niCheng, yongHuMing and the rest are null.
        this.yongHuId = id;
        this.touXiangUrl = avatar;
        this.name = name;
        this.phone = phone;
        this.registerPhone = registerPhone;
        this.ruankoUserId = ruankoId;
    }

    /**
     * Alias of getYongHuId: both read the same field, so setYongHuId changes what getId returns.
     * There is no setId.
     */
    public String getId() {
        return yongHuId;
    }

    /**
     * Alias of getTouXiangUrl; after construction only setTouXiangUrl changes what it returns.
     */
    public String getAvatar() {
        return touXiangUrl;
    }

    /**
     * Alias of getRuankoUserId; it has no tie to getQianBaoRuankoUserId.
     */
    public String getRuankoId() {
        return ruankoUserId;
    }

    /**
     * Static nested record for one org entry. It stores values as given and derives nothing, so
     * totalNum is not recomputed from goodNum, middleNum and badNum, and viewsCount is never
     * incremented here.
     */
    public static class OrgBean {

        /**
         * createTime, updateTime, createDataTime and schoolTime are longs kept as raw numbers,
         * with no unit or conversion applied here.
         */
        private long createTime;
        private String id;
        private String name;
        private String schoolIdOne;
        private String phone;
        /**
         * sort is a String while displaySort, displaySortApp and recommendSort are ints, so
         * ordering by sort is lexical: "10" comes before "9".
         */
        private String sort;
        private String schoolIdErp;
        private long updateTime;
        private long createDataTime;
        private String updateDataSys;
        private String createDataSys;
        private String schoolCode;
        private int viewsCount;
        /**
         * Flag-like ints such as deleteFlag, isCentralCampus, isOpen, isShow and recommend have no
         * checked range, so any int is stored.
         */
        private int deleteFlag;
        private int middleNum;
        private int badNum;
        private int goodNum;
        private int totalNum;
        private int registrationNumber;
        private int recommendSort;
        /**
         * cityStr, districtStr and provinceStr are held apart from city, district and province;
         * setting one member of a pair leaves the other unchanged.
         */
        private String cityStr;
        private long schoolTime;
        private int displaySort;
        private String city;
        private int displaySortApp;
        private int score;
        /**
         * latPointer and lngPointer are doubles that default to 0.0, so an entry with no
         * coordinates reads as 0.0, 0.0 rather than null.
         */
        private double latPointer;
        private String searchKey;
        private double lngPointer;
        private String address;
        private int recommend;
        private String district;
        private int isCentralCampus;
        private String jianCheng;
        private String districtStr;
        private int isOpen;
        private String provinceStr;
        private int isShow;
        /**
         * classTime is text, unlike the long schoolTime; no conversion links the two.
         */
        private String classTime;
        private String province;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolIdOne() {
            return schoolIdOne;
        }

        public void setSchoolIdOne(String schoolIdOne) {
            this.schoolIdOne = schoolIdOne;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSchoolIdErp() {
            return schoolIdErp;
        }

        public void setSchoolIdErp(String schoolIdErp) {
            this.schoolIdErp = schoolIdErp;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getCreateDataTime() {
            return createDataTime;
        }

        public void setCreateDataTime(long createDataTime) {
            this.createDataTime = createDataTime;
        }

        public String getUpdateDataSys() {
            return updateDataSys;
        }

        public void setUpdateDataSys(String updateDataSys) {
            this.updateDataSys = updateDataSys;
        }

        public String getCreateDataSys() {
            return createDataSys;
        }

        public void setCreateDataSys(String createDataSys) {
            this.createDataSys = createDataSys;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        public void setSchoolCode(String schoolCode) {
            this.schoolCode = schoolCode;
        }

        public int getViewsCount() {
            return viewsCount;
        }

        public void setViewsCount(int viewsCount) {
            this.viewsCount = viewsCount;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getMiddleNum() {
            return middleNum;
        }

        public void setMiddleNum(int middleNum) {
            this.middleNum = middleNum;
        }

        public int getBadNum() {
            return badNum;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getRegistrationNumber() {
            return registrationNumber;
        }

        public void setRegistrationNumber(int registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public int getRecommendSort() {
            return recommendSort;
        }

        public void setRecommendSort(int recommendSort) {
            this.recommendSort = recommendSort;
        }

        public String getCityStr() {
            return cityStr;
        }

        public void setCityStr(String cityStr) {
            this.cityStr = cityStr;
        }

        public long getSchoolTime() {
            return schoolTime;
        }

        public void setSchoolTime(long schoolTime) {
            this.schoolTime = schoolTime;
        }

        public int getDisplaySort() {
            return displaySort;
        }

        public void setDisplaySort(int displaySort) {
            this.displaySort = displaySort;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getDisplaySortApp() {
            return displaySortApp;
        }

        public void setDisplaySortApp(int displaySortApp) {
            this.displaySortApp = displaySortApp;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public double getLatPointer() {
            return latPointer;
        }

        public void setLatPointer(double latPointer) {
            this.latPointer = latPointer;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public double getLngPointer() {
            return lngPointer;
        }

        public void setLngPointer(double lngPointer) {
            this.lngPointer = lngPointer;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getIsCentralCampus() {
            return isCentralCampus;
        }

        public void setIsCentralCampus(int isCentralCampus) {
            this.isCentralCampus = isCentralCampus;
        }

        public String getJianCheng() {
            return jianCheng;
        }

        public void setJianCheng(String jianCheng) {
            this.jianCheng = jianCheng;
        }

        public String getDistrictStr() {
            return districtStr;
        }

        public void setDistrictStr(String districtStr) {
            this.districtStr = districtStr;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public String getProvinceStr() {
            return provinceStr;
        }

        public void setProvinceStr(String provinceStr) {
            this.provinceStr = provinceStr;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getClassTime() {
            return classTime;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
