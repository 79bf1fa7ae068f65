/*
 * Read-only holder for the scan response: code, msg and data at the top, and data holding the
 * parent's details and a list of children. Each child carries a list of lessons. Every value
 * except the child's checked flag comes only through getters. checked can also be set, so a screen
 * can mark children in the list it was given. An absent code reads as 0, the success value.
 */
package com.dalvenor.model;

import java.util.List;

/**
 * 扫描结果 (public2_1_0/sweepPageV2, studentSweep2): code 0 on success, the parent and the
 * children they pick up, each child with today's lessons.
 */
public class PengResultBean {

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
        private String parentName;
        private String parentImage;
        private String phone;
        private String relationship;
        /**
         * One entry per child. The list is null, not empty, when the response lacks student, and
         * the same holds for each child's keCi.
         */
        private List<StudentEntity> student;

        public String getParentName() {
            return parentName;
        }

        public String getParentImage() {
            return parentImage;
        }

        public String getPhone() {
            return phone;
        }

        public String getRelationship() {
            return relationship;
        }

        public List<StudentEntity> getStudent() {
            return student;
        }

        public static class StudentEntity {
            private String studentId;
            private String stuName;
            private String stuImage;
            private List<KeCiEntity> keCi;
            /** 本地选中状态 */
            private boolean checked;

            public String getStudentId() {
                return studentId;
            }

            public String getStuName() {
                return stuName;
            }

            public String getStuImage() {
                return stuImage;
            }

            public List<KeCiEntity> getKeCi() {
                return keCi;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            /**
             * Has the same three String fields as SafetyDetailBean.KeciEntity. The times are kept
             * as sent and are not parsed here.
             */
            public static class KeCiEntity {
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
        }
    }
}
