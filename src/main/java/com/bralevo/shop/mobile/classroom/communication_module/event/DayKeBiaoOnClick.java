package com.bralevo.shop.mobile.classroom.communication_module.event;

import java.io.Serializable;

/**
 * 课表的日期回调：月历上点了某天，或翻到某个月后选中了某天。日期都是 "yyyy-MM-dd"。
 */
public interface DayKeBiaoOnClick extends Serializable {

    /** 点击了月历上的某一天 */
    void onDayClick(String dateStr);

    /** 切换月份后选中的那一天，显示它的日课表 */
    void onTheOneDayDate(String dateStr);
}
