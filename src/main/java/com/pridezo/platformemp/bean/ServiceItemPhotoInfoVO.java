/*
 * Carries the photo data for one service item: its identity and flags, the chosen fault
 * description and handling result, a list of example image groups and a list of images already
 * taken. The two nested types describe the entries of those two lists. Example entries also hold
 * their own cache id and URL, while taken-image entries hold only a name, a summary and a time.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceItemPhotoInfoVO implements Serializable {

    /**
     * 缓存id
     */
    public String cacheId;
    /**
     * 服务项id
     */
    public Integer serviceItemId;
    /**
     * 服务项名称
     */
    public String serviceItemName;
    /**
     * 是否自定义
     */
    public Boolean isCustomServiceItem;
    /**
     * 是否需要选择故障与处理结果
     */
    public Boolean isNeedReasonAndResult;
    /**
     * 自定义服务项编号
     */
    public String customServiceItemSno;
    /**
     * 故障描述项
     */
    public String faultDesc;
    /**
     * 处理结果
     */
    public String handleResult;
    /**
     * 范例图片
     */
    public List<ExampleImageGroupVO> exampleImageGroupList;

    /**
     * 服务项图片
     */
    public List<ServiceItemImageDTO> serviceItemImageDTOS;



    /**
     * Static nested, so example entries can be built on their own, without an enclosing item.
     */
    public static class ExampleImageGroupVO implements Serializable {

        /**
         * 创建时间
         */
        public String createTime;
        /**
         * 图片示例名
         */
        public String exampleImageName;
        /**
         * 图片示例说明
         */
        public String exampleImageExplain;

        /**
         * 范例图片缓存id
         */
        public String cacheId;
        /**
         * 图片示例链接url
         */
        public String exampleImageUrl;

        /**
         * 图片摘要
         */
        public String imageSummary;
    }




    /**
     * Not static, so each instance keeps a reference to an enclosing ServiceItemPhotoInfoVO and
     * has to be created through one.
     */
    public class ServiceItemImageDTO implements Serializable {
        /**
         * 图片实例名称
         */
        public String photoExampleName;
        /**
         * 图片摘要信息
         */
        public String imageSummary;
        /**
         * 图片插入时间
         */
        public String createTime;
    }
}
