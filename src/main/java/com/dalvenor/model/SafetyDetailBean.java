/*
 * Read-only holder for the safety-record detail response: code and msg at the top, and data
 * carrying names, the record time and two lists. The lesson entries match PengResultBean's lessons
 * field for field. Each jiLu entry carries a time, a type and a name. Unset fields keep their
 * defaults, so a missing code reads as 0, the success value.
 */
package com.dalvenor.model;

import java.util.List;

/**
 * 安全记录详情 (public2_1_0/studentSafeRecord2): code 0 on success, the student, the school, the
 * record's time (millis), the day's lessons (keCi) and the pick-up records (jiLu).
 */
public class SafetyDetailBean {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String stuName;
        private String orgName;
        private String parName;
        /**
         * A long, unlike the String times in keCi and jiLu, so callers format it themselves. It is
         * 0 when the field is absent.
         */
        private long now;
        private List<KeciEntity> keCi;
        private List<JiLuEntity> jiLu;

        public String getStuName() {
            return stuName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getParName() {
            return parName;
        }

        public long getNow() {
            return now;
        }

        public List<KeciEntity> getKeCi() {
            return keCi;
        }

        public List<JiLuEntity> getJiLu() {
            return jiLu;
        }

        public static class KeciEntity {
            private String startTime;
            private String endTime;
            private String banJiMingCheng;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getBanJiMingCheng() {
                return banJiMingCheng;
            }
        }

        public static class JiLuEntity {
            /**
             * Kept as the sent String and not parsed here.
             */
            private String time;
            /** 扫一扫, 碰一碰, 指纹打卡, 课堂点名 */
            private String type;
            private String name;

            public String getTime() {
                return time;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
