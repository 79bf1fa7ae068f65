package com.bralevo.shop.mobile.classroom.model;

/**
 * 可选的授课老师 (organization/myTeacher): the same fields as MyTeacher; state "1" 表示选中
 */
public class MyTeachers extends MyTeacher {
}
