/*
 * Skill data split into two lists: skills held, and qualification groups by skill type. Each group
 * carries a note, its certificate entries and whether to show the authentication button.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class MySkillInfoVO implements Serializable {

    public List<EmpHaveSkillDTO> empHaveSkillList;
    public List<EmpSkillTypeInfoVO> skillAptitudeList;

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing MySkillInfoVO and
     * can only be created with new through one.
     */
    public class EmpHaveSkillDTO implements Serializable {
        /**
         * 技能名称
         */
        public String skillLabelName;
        /**
         * 作品图片地址
         */
        public String finishedDisplayPic;
        /**
         * 年费支付状态 -1全免支付 0待支付 1第一次完成订单 2时间快到 3已支付
         */
        public int annuityPayState;
        /**
         * 年费提示语
         */
        public String payMessage;
    }

    /**
     * Also an inner class, so building it by hand needs an outer MySkillInfoVO first.
     */
    public class EmpSkillTypeInfoVO implements Serializable {
        /**
         * 技能类型的备注
         */
        public String labelTypeNote;
        /**
         * 技能证件信息
         */
        public List<AptitudeInfoVO> aptitudeInfoList;

        /**
         * 是否显示认证按钮
         */
        public boolean isToAuthentication;

        /**
         * Nested two levels deep and non-static, so each certificate entry holds a reference to
         * its EmpSkillTypeInfoVO.
         */
        public class AptitudeInfoVO implements Serializable {
            /**
             * 文件类型名称
             */
            public String aptitudeName;
            /**
             * 审批状态
             */
            public int approvalStatus;
            /**
             * 审批状态名称
             */
            public String approvalStatusName;
        }
    }
}
