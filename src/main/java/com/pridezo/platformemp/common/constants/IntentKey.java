/*
 * Defines the string keys used to pass values between components. A value is found only when the
 * writer and the reader use exactly the same string, and matching is case-sensitive. Changing a
 * string here therefore breaks any reader still using the old one, while renaming a constant does
 * not.
 */
package com.pridezo.platformemp.common.constants;

public class IntentKey {
    public static final String SORTMODEL = "SortModel";
    public static final String JPUSHFLAG = "jpush_flag";
    public static final String INTENT_URL = "url";
    public static final String INTENT_NEW_NO = "newsNo";//新闻id
    public static final String INTENT_SHOW_SHARE = "showShare";
    public static final String GUID = "guid";
    /**
     * 工单编号
     **/
    public final static String WORKORDERID = "workOrderId";
    /**
     * A separate key from WORKORDERID above; a value put under one is not visible under the other.
     */
    public static final String WORK_ORDER_NO = "workOrderNo";
    public static final String INTENT_ACCOUNTID = "accountId";
    public static final String INTENT_ACCOUNTPHONE = "accountPhone";
    public static final String RIGHT = "Right";
    public static final String RIGHT_LIST = "rightList";


    //临时服务项关联服务项id,临时服务项多选选中的大类
    public static final String TEMP_SERVICE_ITEMID = "tempServiceItemId";
    /**
     * 当前选择的大类id
     */
    public static final String BIGCLASSID = "bigClassId";
    /**
     * 单个提交的临时服务项
     */
    public static final String ITEMID = "itemId";
    public static final String CREATE_ORDER = "createOrder";//下单信息
    public static final String APPOINTMENT_TIME = "appointmentTime";
    public static final String CREATE_ORDERITEM_LIST = "createOrderItemList";
    public static final String IS_CREATE_ORDER = "createOrder";
    public static final String NOTITY_TYPE = "notity_type";
    public static final String IS_CREATE_ORDER_DATA = "createOrderData";

    public static final String TOTAL_PAYABLE_MONEY = "totalPayableMoney";

    public static final String ORDER_MATERIAL_USED = "orderMaterialUsed";//工单使用的现有材料

    public static final String SCAC_ID = "scacId";
    public static final String ACTIVITYID = "activityId";
    public static final String CODE_URL = "codeUrl";
    /**
     * Its string is upper case, unlike most keys here, so readers have to use this constant or the
     * exact same string.
     */
    public static final String APPLY_MATERIALS_LIST = "APPLY_MATERIALS_LIST";
    public static final String CODE_TYPE = "codeType";

    /**
     * 内部消息 消息类型：1.分享通知
     **/
    public static final String MESSAGE_TYPE = "messageType";

    public static final String IS_HAS_PHONE_CODE = "isHasPhoneCode";
    public static final String IS_SHOW_BACK_BTN = "isShowBackBtn";
    //是否显示大图
    public static final String IS_BIG_IMAGE = "isBigImage";
    public static final String ORIGINAL_IMAGE = "originalImage";

    public static final String SHARE_TEXT = "fxText";
    public static final String SHARE_TITLE = "fxTitle";
    public static final String SHARE_URL = "fxUrl";
    public static final String SHARE_IMAGE_URL="fxImageUrl";//分享图片url
    public static final String INPUT_TYPE = "inputType";
    /**
     * 项目名称
     **/
    public final static String STATION_NAME = "stationName";
    /**
     * 当前现有的
     **/
    public final static String CURRENT_INDEX = "currentIndex";
    public static final String ALARM_INFO_BEAN = "AlarmInfoBean";
    public static final String ALARM_INFO_BEAN_LIST = "AlarmInfoBeanList";
    public static final String ZM_OTHER_NOT_PASS = "ZmOtherNotPass";
    public static final String ITEM_CACHE_ENTITY="ItemCacheEntity";
    /**
     * Not final, unlike most keys here. Assigning a new string changes the key for all code that
     * reads it afterward, and the same holds for the latitude, longitude and full-name keys below.
     */
    public static String USER_ADDRESS = "userAddress";
    public static String USER_LATITUDE = "userLatitude";
    public static String USER_LONGITUDE = "userLongitude";
    public static final String CHANGE_REASON = "changeReason";
    public static String USER_ADDRESS_FULL_NAME = "userAddressFullName";

    //拍照缓存
    public static final String SERVICE_PHOTO_LIST = "servicePhotoList";
    public static final String ORDER_SERVICE_ITEMS = "orderServiceItems";
    /**
     * Its string starts with a capital letter, unlike the keys around it, which matters because
     * lookups are case-sensitive.
     */
    public static final String ORDER_DETAIL = "OrderDetail";
    public static final String ORDER_SOURSE = "orderSourse";


    /**
     * 实名认证，保存传递的值
     */
    public static final String SESAME_REAL_NAME_CERTIFIED_RESULT_VO="SesameRealNameCertifiedResultVO";
}
