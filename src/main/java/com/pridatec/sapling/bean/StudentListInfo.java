/*
 * Public-field response with sta, msg and a list of entries. Each entry inherits
 * SeclectSchoolInfo.DataBean and adds the status string.
 */
package com.pridatec.sapling.bean;

import java.util.List;

/**
 * 班级学生列表（grade/student_list、not_bound、not_reg）
 * status：1 完成有效运动，2 未完成，3 未注册，4 未绑定手环
 */
public class StudentListInfo {

    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean extends SeclectSchoolInfo.DataBean {
        public String status;
    }
}
