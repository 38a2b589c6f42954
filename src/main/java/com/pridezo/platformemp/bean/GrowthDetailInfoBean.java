/*
 * Holds a worker's growth detail: the total score text, the ranking and its description, lists of
 * model elements and rights, and an update time. ModelElement and Right are inner classes, not
 * static ones, so each instance needs an enclosing GrowthDetailInfoBean.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class GrowthDetailInfoBean implements Serializable {


    /**
     * totalScore : 3094
     * beyondScoreRatio : 100%
     * totalScoreDesc : 这里总分的描述
     */

    public String totalScore;
    /**
     * 打败全国多少%的师傅的描述
     */
    public String beyondScoreRatio;
    /**
     * 总分的描述
     */
    public String totalScoreDesc;
    /**
     * 要素列表
     */
    public List<ModelElement> modelElementList;
    /**
     * 成长权益列表
     */
    public List<Right> rightList;
    /**
     * 成长值更新时间
     */
    public long scoreUpdateTime;

    /**
     * Declared without static, so creating one requires an outer instance, and each element keeps
     * a reference to it; serializing an element therefore also serializes the outer bean.
     */
    public class ModelElement implements Serializable{
        /**
         * 要素id
         */
        public int modelElementId;
        /**
         * icon 网络地址
         */
        public String iconUrl;
        /**
         * 要素名称
         */
        public String modelElementName;
        /**
         * 要素标识 0待认证 1已认证 2审核中 3审核不通过
         */
        public int identifyFlag;

        public String modelElementDesc;
        /**
         * 要素标识描述
         */
        public String identifyFlagDesc;
        /**
         * 要素所占的成长值
         */
        public int modelElementScore;
    }
    /**
     * Also non-static, with the same outer-instance requirement as ModelElement; rightStatus and
     * holdFlag are plain ints that default to 0.
     */
    public class Right implements Serializable{
        /**
         * 权益id
         */
        public int rightId;
        /**
         * 权益名称
         */
        public String rightName;
        /**
         * 权益描述
         */
        public String rightIns;
        /**
         * 权益条件描述文案
         */
        public String rightConditionIns;
        /**
         * 权益角标的tag地址
         */
        public String rightTagUrl;
        /**
         * 权益状态 0未达成 1已达成
         */
        public int rightStatus;
        /**
         * 权益持有状态的标识（快要到期、不可用） 0持有可用 1持有快要到期 2持有不可用
         */
        public int holdFlag;
        /**
         * 爬取的兑换码
         */
        public String redeemCode;
    }
}
