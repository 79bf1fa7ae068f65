/*
 * Plain nested data holder: a status code and message wrap a data block with an access token, a
 * flag and a list of entries, each pairing a picture URL with one camera record.
 */
package com.dalvenor.activity.shijing.bean;

import java.util.List;

public class CameraBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String accessToken;
        public int flag;
        public List<CListBean> cList;

        public static class CListBean {

            public String picUrl;
            public List1Bean list1;

            public static class List1Bean {

                public String id;
                public String cameraName;
                public String cameraCode;
                public String deviceSerial;
                public int channelNo;
            }
        }
    }
}
