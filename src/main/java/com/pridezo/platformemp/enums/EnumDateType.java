/*
 * Days of the week, coded from Sunday as 0 to Saturday as 6, each with full, short, one-character
 * and "every week" Chinese labels. UNKNOWN, with code -1, is what both lookups return when nothing
 * matches. Every constant also carries a mutable selection flag.
 */
package com.pridezo.platformemp.enums;

public enum EnumDateType {
    /**
     * 未知类型
     */
    UNKNOWN(-1, "未知", "未知", "未知", "未知", "未知"),
    WEEK_SUN(0, "星期日", "周日", "日", "每周日", "WEEK_SUN"),
    WEEK_MON(1, "星期一", "周一", "一", "每周一", "WEEK_MON"),
    WEEK_TUE(2, "星期二", "周二", "二", "每周二", "WEEK_TUE"),
    WEEK_WED(3, "星期三", "周三", "三", "每周三", "WEEK_WED"),
    WEEK_THU(4, "星期四", "周四", "四", "每周四", "WEEK_THU"),
    WEEK_FRI(5, "星期五", "周五", "五", "每周五", "WEEK_FRI"),
    WEEK_SAT(6, "星期六", "周六", "六", "每周六", "WEEK_SAT");

    /**
     * 当前状态码
     */
    private final Integer code;

    /**
     * 星期名字
     */
    private final String dayOfWeek;

    /**
     * 汉字简称
     */
    private final String alias;

    /**
     * 基本中文组字
     */
    private final String acronym;

    /**
     * 每周写法
     */
    private final String every;

    /**
     * false 不选中 true 选中
     */
    boolean flag =false;

    /**
     * 名字
     */
    private final String name;


    EnumDateType(Integer code, String dayOfWeek, String alias, String acronym, String every, String name) {
        this.code = code;
        this.dayOfWeek = dayOfWeek;
        this.alias = alias;
        this.acronym = acronym;
        this.every = every;
        this.name = name;

    }


    public Integer getCode() {
        return code;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getAlias() {
        return alias;
    }

    public String getAcronym() {
        return acronym;
    }

    public String getEvery() {
        return every;
    }

    /**
     * 根据当前的code来获取当前类型的枚举类型
     *
     * @param code
     * @return
     */
    public static EnumDateType parse(Integer code) {
        // Linear scan using equals. A null code matches nothing and gives UNKNOWN, and parse(3)
        // gives WEEK_WED.
        EnumDateType[] enumDateTypes = values();
        for (EnumDateType dateType : enumDateTypes) {
            if (dateType.code.equals(code)) {
                return dateType;

            }
        }
        return EnumDateType.UNKNOWN;
    }

    /**
     * 根据名字获取对应的枚举类型
     *
     * @param name
     * @return
     */
    public static EnumDateType parseString(String name) {
        // Compares the name field, not the enum constant name. UNKNOWN's field is "未知", and a null
        // or unmatched name also falls through to UNKNOWN.
        for (EnumDateType value : values()) {
            if (value.name.equals(name)){
                return value;
            }
        }
        return EnumDateType.UNKNOWN;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Enum constants are single shared instances, so this flag is seen by every caller until it is
     * reset.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
