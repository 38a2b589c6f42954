package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one leader order. orderDispatchingMode uses 0 for manual dispatch, so decide whether
 * to show the tag by testing for null, not zero. orderStatus 0 also marks advisor or headquarters
 * actions, and the action then lies in operationTypeVOS, operationReason and operationTime.
 * paidMoney is a String, while materialFee is BigDecimal.
 */
public class LeaderOrderDetailInfo implements Serializable {

    /**
     * 工单id
     */
    public Integer workOrderId;
    /**
     * 工单号
     */
    public String workOrderNo;
    /**
     * 预约开始时间
     */
    public String bookStartTime;
    /**
     * 联系人名称（客户）
     */
    public String contactsName;
    /**
     * 联系人手机号（客户）
     */
    public String contactsMobile;
    /**
     * 详细地址
     */
    public String detailAddress;
    /**
     * 服务内容项目（专属项目）
     */
    public List<CreateOrderDefineItem> leaderOrderDefineItemDTOS;
    /**
     * 服务内容项目（普通项目）
     */
    public List<CreateOrderItem> leaderOrderItemDTOS;

    /**
     * 经度
     */
    public BigDecimal longitude;
    /**
     * 纬度
     */
    public BigDecimal latitude;

    /**
     * 费用
     */
    public String paidMoney;

    /**
     * 费用
     */
    public BigDecimal materialFee;
    /**
     * 其他项目
     */
    public List<CreateOrderItem> otherOrderItemDTOS;

    /**
     * 服务照片
     */
    public List<ServiceItemPhotoInfoVO> servicePhotoList;
    /**
     * 师傅名称
     */
    public String empName;
    /**
     * 服务大类名称（平台名称）
     */
    public String serviceClassName;

    /**
     * 订单类型 1 预约下单（默认），4 服务码下单
     */
    public Integer orderType;

    /**
     * 工单状态 0待派工 1待服务 2服务中 3待结款 4待确认 5待评价 6已评价（完成） 7复访 8已取消 9待支付
     * 上传顾问/总部操作时传 工单状态栏位传0, 操作类型栏位传实际操作类型, 如 调度, 取消等
     */
    public Integer orderStatus;

    /**
     * 操作类型 0未操作 1改派 2重新派单 3直接取消 4改约 5取消回访 6重新回访 7增项 8入场开始服务 9结单前结束服务
     * 直接调度时，栏位值为空
     * 上传顾问/总部操作时传 工单状态栏位传0, 操作类型栏位传实际操作类型, 如 调度, 取消等
     */
    public ArrayList<OperationTypeVOBean> operationTypeVOS;

    /**
     * 操作原因
     * 上传顾问/总部操作时传 工单状态栏位传0, 操作类型栏位传实际操作类型, 如 调度, 取消等
     */
    public String operationReason;

    /**
     * 操作时间
     * 上传顾问/总部操作时传 工单状态栏位传0, 操作类型栏位传实际操作类型, 如 调度, 取消等
     */
    public String operationTime;

    /**
     * 派单方式 1抢单 2系统自分派 3固定师傅 0人工调度
     * 说明：该字段有值的时候展示标签，无值时不展示标签
     */
    public Integer orderDispatchingMode;

    /**
     * 工单标签
     */
    public ArrayList<BusinessLabelTypeDTO> orderLabel;

}
