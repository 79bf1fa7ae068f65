/*
 * Nests the scene posts in three levels. The outer object carries code and msg as strings and a
 * DataBean whose teachTimeScene list holds one TeachTimeSceneBean per post. Each post nests a
 * UserBean for its author and a list of TspBean photo entries, so a reader walks data, then each
 * post, then its tsp list to reach the photo URLs.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 课堂实景: the scene posts of a lesson (data.teachTimeScene), each with its author, text, the
 * lesson it belongs to and its photos (tsp).
 */
public class Shijin {

    /**
     * Kept as a String, so a status check compares text, not an int as in Visitor or Zhuanhua.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TeachTimeSceneBean> teachTimeScene;

        public List<TeachTimeSceneBean> getTeachTimeScene() {
            return teachTimeScene;
        }

        public static class TeachTimeSceneBean {
            private String id;
            private String keCiId;
            private String erpDaKeCiId;
            private String userName;
            /**
             * No default author is created here, so this is null unless filled; check it before
             * reading the name or avatar.
             */
            private UserBean user;
            private String content;
            private String createTime;
            /** 1 小组课, 其他 托管 */
            private int courseType;
            private String section;
            private String grade;
            private String subject;
            /**
             * Nothing here creates an empty list, so this stays null unless filled; check it
             * before looping over the photos.
             */
            private List<TspBean> tsp;

            public String getId() {
                return id;
            }

            public String getKeCiId() {
                return keCiId;
            }

            public String getErpDaKeCiId() {
                return erpDaKeCiId;
            }

            public String getUserName() {
                return userName;
            }

            public UserBean getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getSection() {
                return section;
            }

            public String getGrade() {
                return grade;
            }

            public String getSubject() {
                return subject;
            }

            public List<TspBean> getTsp() {
                return tsp;
            }

            /** 发布人 */
            public static class UserBean {
                private String name;
                private String avatar;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }
            }

            /** 实景照片 */
            public static class TspBean {
                private String photoUrl;

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
