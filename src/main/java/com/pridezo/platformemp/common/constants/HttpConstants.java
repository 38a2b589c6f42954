/*
 * Holds the app's fixed web addresses, a request timeout and the result codes that responses are
 * checked against, and declares the Retrofit interface through which the app calls the platform's
 * HTTP services. Each Paths method binds one URL constant to an HTTP verb and returns an RxJava
 * Observable of the raw response text. Retrofit can only build it with an RxJava 2 call adapter
 * and a converter that yields String. Request data travels as a form field map, a query map, a
 * prebuilt RequestBody, or values put into the {name} placeholders of the URL. Because every URL
 * is absolute, Retrofit sends it as written instead of resolving it against the base URL.
 */
package com.pridezo.platformemp.common.constants;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Holder of constants only: it has no instance state, so callers use the static fields and the
 * nested types directly and never need an instance.
 */
public class HttpConstants {
    /**
     * Address of a web page shown to the user rather than an API endpoint.
     */
    public static final String AGREE_URL = "https://files.platform.example/chaouser/service.html";// 服务协议地址
    /**
     * Like AGREE_URL, this is a page address, not an endpoint that returns data.
     */
    public static final String PRIVACY_AGREEMENT = "https://files.platform.example/chaouser/privacy.html";// 隐私协议地址
    /**
     * Page on a domain outside the platform's own hosts.
     */
    public static final String ETSAFE = "https://www.etsafe.cn/eid/agreement.html";

    /**
     * Main production host. The Paths entries on this host spell it out in full rather than
     * concatenating this constant, so editing this value alone does not move them.
     */
    public static final String HTTP_HOST = "https://main.platform.example/";   // 正式环境

    /**
     * Second API host; in Paths the message-count, station-letter and orbit-collection entries
     * start with this text.
     */
    public static final String HTTP_HOST_API = "https://api.platform.example/";
    /**
     * Worker service root, path prefix included; Paths entries such as PAYMENT_RECORD, SKILL_LIST
     * and the certified endpoints begin with this exact text but repeat it as a literal.
     */
    public static final String HTTP_HOST_ACCESS = "https://worker.platform.example/platformworker/";
    // 账号线上地址
    public static final String HTTP_HOST_ACCOUNT = "https://account.platform.example/";
    // 任务协同
    public static final String HTTP_HOST_TASKING = "https://tasks.platform.example/";
    // 图片下载地址
    public static final String IMAGE_HOST = "https://images.platform.example/";
    // 阿里云认证
    public static final String HTTP_HOST_OSS = "https://sign.platform.example/";

    /**
     * Milliseconds: 15 * 1000 gives 15000, that is 15 seconds.
     */
    public static final int TIME_OUT_MS = 15 * 1000;

    // 接口返回结果类型
    public static final class ResultType {
        /**
         * Compile-time int constants, so the compiler copies their values into the classes that
         * use them; those classes must be rebuilt after a value here changes. Compare them with ==
         * against the code read from a response.
         */
        public static final int EXCEPTION = -2;
        public static final int FAILED = 210;
        public static final int NOT_LOGIN = 310;
        public static final int NOT_MATERIALS = 201;
        /**
         * The only four-digit code in the set.
         */
        public static final int PAY_DIALOG = 1001;
        /**
         * The three negative codes, -1, -2 and -3, lie below every positive code here, so a test
         * for one of them can never match a positive code.
         */
        public static final int REPEAT_REQUEST = -3;
        public static final int REPEAT_RICECHANGE = 501;
        public static final int SUCCESS = 200;
        public static final int VOLLEY_EXCEPTION = -1;
    }

    public interface Paths {
        /**
         * Used by getMineWithdrawing as a form POST.
         */
        String MINE_WITHDRAWING = "https://main.platform.example/income/queryIncome";//提现详情
        /**
         * Target of login; the credentials go as form fields in the request body, not in the query
         * string.
         */
        String LOGIN = "https://main.platform.example/platformWorker/loginCheck";
        /**
         * Reached through searchMaterialAccrualPriceList, whose name differs from this constant's.
         */
        String SEARCH_MATERIAL = "https://main.platform.example/platformWorker/mine/searchMaterial";//服务费明细列表-------材料
        /**
         * Used by queryService as a form POST.
         */
        String QUERY_SERVICE = "https://main.platform.example/serviceItem/queryServiceItem";
        /**
         * Used by queryMaterial as a form POST.
         */
        String QUERY_MATERIAL = "https://main.platform.example/materialInfo/queryMaterialInfo";
        /**
         * Ends in a slash so that getEmpInfo can append {empId}; an id of 8 gives the path
         * myself/profiles/8.
         */
        String EMP_INFO = "https://main.platform.example/myself/profiles/";
        /**
         * Used by serviceAccrual; the parameters it expects are listed in that method's comment.
         */
        String SERVICE_LIST = "https://main.platform.example/platformWorker/mine/search";//服务费明细
        /**
         * Used by reportRegistration as a form POST.
         */
        String REPORT_REGISTRATION = "https://main.platform.example/jpush/action/reportRegistrationId";
        // 服务订单详情
        String ORDER_DETAIL = "https://main.platform.example/order/{workOrderNo}";
        /**
         * Read with GET by enabledCreateWorker, so its map entries become query parameters.
         */
        String ENABLED_CREATE_WORKER = "https://main.platform.example/worker/create-worker/enabled";
        /**
         * Although it returns types, getFeedbackType reaches it by form POST, not GET.
         */
        String GET_FEEDBACK_TYPE = "https://main.platform.example/feedback/type";
        /**
         * feedBack posts a caller-built RequestBody here, so the caller chooses the content type
         * and the encoding.
         */
        String INSERT_FEEDBACK = "https://main.platform.example/feedback/add";
        /**
         * Used by getLeaveRuleList.
         */
        String GET_LEAVE_RULE_LIST = "https://main.platform.example/platform-worker/vacate/vacate-rule";
        /**
         * Used by getMasterList; CONFIRM_MASTER below is the endpoint that records the choice.
         */
        String GET_MASTER_LIST = "https://main.platform.example/worker/assignedList";
        String CONFIRM_MASTER = "https://main.platform.example/worker/distribute";
        /**
         * Used by deleteWorker with form fields; the worker to delete is named in the map, not in
         * the path.
         */
        String DELETE_WORKER = "https://main.platform.example/worker/deleteWorker";
        String GET_WORKER_LIST = "https://main.platform.example/worker/workerList";
        /**
         * Used by workerCardInfo, which posts a RequestBody.
         */
        String WORKER_CARD_INFO = "https://main.platform.example/worker/createWorker";
        String CHECK_WORKER_PHONE = "https://main.platform.example/worker/checkPhone";
        String CLOSE_ORDER = "https://main.platform.example/order/closeOrder";
        /**
         * Sends a code through getCheckCode; VERIFY_CHECK_CODE then takes it back through
         * verifyCheckCode.
         */
        String GET_CHECK_CODE = "https://main.platform.example/password/verifyCode/send";
        String VERIFY_CHECK_CODE = "https://main.platform.example/password/verifyCode/check";
        /**
         * Used by rescheduled, which posts a RequestBody.
         */
        String RESCHEDULED = "https://main.platform.example/order/rescheduled";
        /**
         * Lives on the signing host, not the main one; aliossInfo posts form fields to it.
         */
        String ALIOSSINFO = "https://sign.platform.example/v1/alioss/info";
        /**
         * Used by startupConfig.
         */
        String STARTUP_CONFIG = "https://main.platform.example/startup/config";
        /**
         * {workOrderNo} is filled by leaderOrderDetail. Retrofit percent-encodes the value,
         * slashes included, so it always stays one path segment.
         */
        String LEADER_ORDER_DETAIL = "https://main.platform.example/order/leader/{workOrderNo}";
        /**
         * Used by createOrder with a RequestBody.
         */
        String CREATE_ORDER = "https://main.platform.example/order/create";
        String REFUSE_ORDER = "https://main.platform.example/order/refuseOrder";
        /**
         * Trailing slash lets getLeaderCreateOrderList append {orderType}; the int is turned into
         * text, so 2 gives createOrderList/2.
         */
        String LEADERCREATEORDERLIST = "https://main.platform.example/order/leader/createOrderList/";
        /**
         * {workOrderId} is filled from a String by getDeviceInfo.
         */
        String GET_DEVICE_INFO = "https://main.platform.example/order/getDeviceInfo/{workOrderId}";
        /**
         * Same placeholder as GET_DEVICE_INFO, filled by saveDeviceInfo.
         */
        String SAVE_DEVICE_INFO = "https://main.platform.example/order/saveDeviceInfo/{workOrderId}";
        /**
         * Trailing slash lets getChangeReason append {reasonType}.
         */
        String CHANG_REASON = "https://main.platform.example/order/list/changeReason/";
        /**
         * The same URL serves checkPrompts with GET and remainAgain with PUT; only the verb tells
         * the two calls apart.
         */
        String CHECK_PROMPTS = "https://main.platform.example/info/check/prompts";
        /**
         * {workOrderNo} is filled by qrCode.
         */
        String QR_CODE = "https://main.platform.example/payments/qrCode/{workOrderNo}";
        /**
         * {workOrderNo} is filled by getPaymentCode.
         */
        String GET_PAYMENT_CODE = "https://main.platform.example/payments/info/{workOrderNo}";
        /**
         * Used by getValidate.
         */
        String ORDER_VALIDATE = "https://main.platform.example/message/validate";
        /**
         * Two placeholders; payments must supply both. Order 12 with channel c gives
         * payments/action/12/pay-message/c.
         */
        String PAYMENTS = "https://main.platform.example/payments/action/{workOrderNo}/pay-message/{channel}";
        /**
         * Trailing slash; getLeaderCancel appends {workOrderNo}.
         */
        String LEADER_CANCEL = "https://main.platform.example/order/leader/cancel/";
        /**
         * Trailing slash; getLeaderClose appends {workOrderNo}.
         */
        String LEADER_CLOSE = "https://main.platform.example/order/leader/close/";
        /**
         * getMessageCount posts form fields here, while GET_NEW_MESSAGE on the next line is read
         * with GET.
         */
        String GET_MESSAGE_COUNT = "https://api.platform.example/app-smemp-message-service/station-letters/count/unread/group";
        String GET_NEW_MESSAGE = "https://api.platform.example/app-smemp-message-service/station-letters/count/unread";
        /**
         * Used by deleteBeforNday as a form POST.
         */
        String DELETE_BEFOR_NDAY = "https://main.platform.example/v1/messageCenter/deleteBeforNday";
        /**
         * Read with GET by getSelectCollect; paging and filters go in the query map.
         */
        String GET_SELECT_COLLECT = "https://api.platform.example/app-smemp-message-service/station-letters";
        /**
         * Trailing slash; aboutInfo appends {aboutType}.
         */
        String ABOUTINFO = "https://main.platform.example/aboutInfo/detail/";

        /**
         * Used by getMyAccount.
         */
        String GET_MY_ACCOUNT = "https://main.platform.example/salary/account/register";//个人信息绑定
        /**
         * Used by varifyPwd; CHANGE_PWD and RESET_PWD below are separate endpoints with their own
         * methods.
         */
        String VARIFY_OLD_PWD = "https://main.platform.example/passwordEdit/verifyOldPwd";//校验原密码是否一致
        String CHANGE_PWD = "https://main.platform.example/passwordEdit/changePwd";//修改密码
        String RESET_PWD = "https://main.platform.example/passwordEdit/reset";//登录修改密码
        /**
         * Used by selectVersion as a form POST.
         */
        String SELECT_VERSION = "https://main.platform.example/version/selectVersion";//检查版本更新
        /**
         * Used by orbitsCollect, which posts a RequestBody to this host.
         */
        String ORBITS_COLLECT = "https://api.platform.example/app-smemp-location-rest-service/orbits/collect/emp";//上传位置信息
        //订单列表
        String GRAB_ORDERS = "https://main.platform.example/grabOrder/list";
        /**
         * Base for delServiceItem, which appends two Integer segments; order 5 with item 9 gives
         * delServiceItem/5/9.
         */
        String DEL_SERVICE_ITEM = "https://main.platform.example/order/delServiceItem/";
        /**
         * Same shape as DEL_SERVICE_ITEM, used by delServiceItemReturnMap.
         */
        String DEL_SERVICE_ITEM_RETURN_MAP = "https://main.platform.example/order/delServiceItemReturnMap/";
        /**
         * Base for delMaterial, which appends three segments.
         */
        String DEL_MATERIAL = "https://main.platform.example/order/delMaterial/";
        /**
         * sureMaterial appends workOrderId and tempServiceItemId and posts a RequestBody.
         */
        String SURE_MATERIAL = "https://main.platform.example/order/selectedMaterialUsed/";//确定材料
        /**
         * sureService appends only workOrderId.
         */
        String SURE_SERVICE = "https://main.platform.example/order/selectedServiceItem/";//确定服务
        /**
         * {workOrderNo} is filled by getWorkOrderDetail.
         */
        String GLRB_ORDER_DETAIL = "https://main.platform.example/grabOrder/detail/{workOrderNo}";//可抢订单详情接口
        //结算码和缴清费用
        String GET_ORDER_PAY_DETAIL = "https://main.platform.example/order/getOrderPayDetail/";//缴清结算码
        /**
         * {itemId} is filled by maxServiceFee.
         */
        String MAX_SERVICE_FEE = "https://main.platform.example/serviceItem/maxServiceFee/{itemId}";//查询最高服务费接口
        /**
         * Worker host; paymentRecord reads it with GET.
         */
        String PAYMENT_RECORD = "https://worker.platform.example/platformworker/payment/record/query";//查询支付记录
        /**
         * {workOrderNo} is filled by newPayList.
         */
        String NEW_PAY_LIST = "https://main.platform.example/setting/payment/search/newPayList/{workOrderNo}";//查询支付方式是否为新版本
        /**
         * Used by executeOrders.
         */
        String EXECUTE_ORDERS = "https://main.platform.example/grabOrder/execute";//订单可执行
        /**
         * Used by grabSortList.
         */
        String GRAB_SORT_LIST = "https://main.platform.example/grabOrder/grabOrderSortTypeList";// 订单排序方式
        /**
         * Two String placeholders filled by graborderCheck; order no A1 with id 3 gives
         * grabOrder/A1/3.
         */
        String GRABORDER_CHECK = "https://main.platform.example/grabOrder/{workOrderNo}/{workOrderId}";// 刷新订单状态接口
        //以下是开单准备接口
        String GET_STATUS = "https://main.platform.example/order/getStatus/";
        /**
         * Trailing slash; getPaidMoneyCode appends {workOrderNo}.
         */
        String PAIDMONEY_CODE = "https://main.platform.example/order/paidMoneyCode/";
        /**
         * orderGoto fills an Integer id and two String coordinates as path segments; id 7 at
         * 120.1, 30.2 gives order/goto/7/120.1/30.2, with the coordinates exactly as the caller
         * formatted them.
         */
        String ORDER_GOTO = "https://main.platform.example/order/goto/{workOrderId}/{longitude}/{latitude}";//订单前往
        //以下是提交接口
        String SUBMIT = "https://main.platform.example/order/action/submit/";
        /**
         * Same path as SUBMIT without the trailing slash: orderActionSubmit posts a RequestBody
         * here, while submit appends {orderNo} to SUBMIT and posts form fields.
         */
        String ORDER_ACTION_SUBMIT = "https://main.platform.example/order/action/submit";
        /**
         * Same shape as ORDER_GOTO; orderReach fills the id and both coordinates.
         */
        String ORDER_REACH = "https://main.platform.example/order/reach/{workOrderId}/{longitude}/{latitude}";//订单到达接口
        /**
         * Used by authStateList.
         */
        String AUTH_STATE_LIST = "https://worker.platform.example/platformworker/authStateList/skillList";//技能认证分类
        /**
         * Used by bigClassInfo.
         */
        String BIG_CLASS_INFO = "https://main.platform.example/materialStock/bigClassInfo";//材料大类
        /**
         * Read with GET by supplyModel.
         */
        String SUPPLY_MODEL = "https://main.platform.example/materialInfo/supply/model";//供应商和型号
        /**
         * Used by addItemPhoto; ADD_ITEM_RESULT is posted to separately by addItemResult.
         */
        String ADD_ITEM_PHOTO = "https://main.platform.example/serviceItemPhoto/addItemPhoto";//添加服务项照片
        String ADD_ITEM_RESULT = "https://main.platform.example/serviceItemPhoto/addItemResult";
        /**
         * Worker host; used by isNeedPayYearMoney.
         */
        String IS_NEED_PAY_YEAR_MONEY = "https://worker.platform.example/platformworker/empSkill/isNeedPayYearMoney";
        /**
         * Worker host; used by isNeedPayDisposal.
         */
        String IS_NEED_PAY_DISPOSAL = "https://worker.platform.example/platformworker/empSkill/isNeedPayDisposal";//缴清结算信息
        /**
         * materialStockList posts a RequestBody here.
         */
        String MATERIAL_STOCK_LIST = "https://main.platform.example/materialStock/stockList";//搜索材料
        /**
         * Read with GET by skillList.
         */
        String SKILL_LIST = "https://worker.platform.example/platformworker/empSkill/skillList";//技能认证状态
        /**
         * Read with GET by getProvince.
         */
        String PROVINCE = "https://worker.platform.example/platformworker/dictionary/province";//省市联动
        /**
         * cashPledgeAnnualFee posts a RequestBody here.
         */
        String CASH_PLEDGE_ANNUAL_FEE = "https://worker.platform.example/platformworker/pay/cashPledge-annualFee";//获取可交费金额列表（岗前培训）
        /**
         * Read by annualFee, the only method in Paths that takes no arguments.
         */
        String ANNUAL_FEE = "https://worker.platform.example/platformworker/pay/cashPledge-annualFee/query/annualFee";
        /**
         * cashPledgeAnnualFeeSubmit posts a RequestBody here.
         */
        String CASH_PLEDGE_ANNUAL_FEE_SUBMIT = "https://worker.platform.example/platformworker/pay/cashPledge-annualFee/submit";
        /**
         * Used by skillListPlatform.
         */
        String SKILL_LIST_PLATFORM = "https://worker.platform.example/platformworker/authStateList/skillListPlatform";
        /**
         * Read with GET by workerProtocolUrl.
         */
        String WORKER_PROTOCOL_URL = "https://worker.platform.example/platformworker/certified/workerProtocolUrl";//判断是否签署三级分销协议
        String USER_PROTOCOL = "https://worker.platform.example/platformworker/hire-protocol/";//查询用户签署的协议列表
        /**
         * sesameActionInit posts a RequestBody here; SESAME_ACTION_QUERY below is then used with a
         * {bizNo}.
         */
        String SESAME_ACTION_INIT = "https://worker.platform.example/platformworker/certified/sesame/action/init";//芝麻信用初始化
        /**
         * {bizNo} is filled by sesameActionQuery.
         */
        String SESAME_ACTION_QUERY = "https://worker.platform.example/platformworker/certified/sesame/action/query/{bizNo}";//芝麻信用查询
        /**
         * Used by actionPre.
         */
        String ACTION_PRE = "https://worker.platform.example/platformworker/certified/sesame/action/pre";//获取信用分
        /**
         * Used by homepageTodayStatistics.
         */
        String HOMEPAGE_TODAY_STATISTICS = "https://main.platform.example/homepage/today/statistics";//工作台相关接口
        /**
         * Used by homepageOrderList.
         */
        String HOMEPAGE_ORDER_LIST = "https://main.platform.example/homepage/order/list";//工作台待办任务接口
        /**
         * {pageNum} is filled from an int by getMyApplyData, so page 3 gives materialApply/list/3.
         */
        String MATERIALAPPLY = "https://main.platform.example/materialApply/list/{pageNum}";//材料申领列表
        /**
         * {applySecondmentId} is filled from an int by getMyApplyInfoData.
         */
        String MATERIALAPPLYDETAIL = "https://main.platform.example/materialApply/detail/{applySecondmentId}";//查看申领详情
        /**
         * Same placeholder, filled by getMyApplyConfirmData.
         */
        String MYAPPLYCONFIRMDATA = "https://main.platform.example/materialApply/confirm/{applySecondmentId}";//改变材料申领状态
        /**
         * createTimeTable posts a RequestBody here.
         */
        String CREATE_TIME_TABLE = "https://main.platform.example/order/leader/timetable";
        /**
         * timeTable posts a RequestBody here.
         */
        String TIME_TABLE = "https://main.platform.example/order/timetable";
        /**
         * materialApply posts a RequestBody here.
         */
        String MATERIAL_APPLY = "https://main.platform.example/materialApply/apply";
        /**
         * materialInfoSearch posts a RequestBody here.
         */
        String MATERIAL_INFO_SEARCH = "https://main.platform.example/materialInfo/search";//服务费列表
        /**
         * Used by getFixedRestDate.
         */
        String FIXEDRESTDATE = "https://main.platform.example/platform-worker/vacate/fixedRestDate";
        /**
         * lockEmpTime posts a RequestBody here.
         */
        String LOCK_EMP_TIME = "https://main.platform.example/order/lockEmpTime";
        /**
         * Trailing slash; getVacate appends {month}.
         */
        String VACATE = "https://main.platform.example/platform-worker/vacate/";
        /**
         * Used by getVacateFixedRestDays.
         */
        String VACATE_FIXEDRESTDAYS = "https://main.platform.example/platform-worker/vacate/fixedRestDays";
        /**
         * Trailing slash; getVacateFixedRestSubmit appends {dateCode}.
         */
        String VACATE_FIXEDRESTSUBMIT = "https://main.platform.example/platform-worker/vacate/fixedRestSubmit/";
        /**
         * getVacateSubmit posts a RequestBody here.
         */
        String VACATE_SUBMIT = "https://main.platform.example/platform-worker/vacate/submit";
        /**
         * Trailing slash; getVacateWithdraw appends {vacateId}.
         */
        String VACATE_WITHDRAW = "https://main.platform.example/platform-worker/vacate/withdraw/";
        /**
         * checkUserMobileNo puts the phone number into the path as a percent-encoded segment, not
         * into the form fields.
         */
        String CHECK_USER_MOBILE_NO = "https://main.platform.example/against-cheat/{userMobileNo}";
        // 任务协同
        String GUID = "https://tasks.platform.example/guid";
        /**
         * Read with GET by workerCreditScoreUrl.
         */
        String WORKER_CREDIT_SCORE_URL = "https://worker.platform.example/platformworker/certified/workerCreditScoreUrl";
        /**
         * Read with GET by currentTime.
         */
        String CURRENT_TIME = "https://main.platform.example/server-info/currentTime";
        /**
         * Used by loginOut as a form POST.
         */
        String EMP_LOGOUT = "https://main.platform.example/platformWorker/logout"; //登出
        // 创建增加/删除自定义服务项
        String CREATE_ORDERS_CUSTOM_ITEM = "https://main.platform.example/create-orders/{workOrderNo}/custom/service-item";        //创建自定义服务项
        /**
         * Same text as CREATE_ORDERS_CUSTOM_ITEM: createOrdersCustomItem sends POST to it and
         * createOrdersCustomItemChange sends PUT, so only the verb separates creating from
         * changing.
         */
        String CREATE_ORDERS_CUSTOM_ITEM_CHANGE = "https://main.platform.example/create-orders/{workOrderNo}/custom/service-item";    //自定义服务项变更
        /**
         * createOrdersCustomItemDelete sends DELETE with no body; {cacheId} selects the entry.
         */
        String CREATE_ORDERS_CUSTOM_ITEM_DELETE = "https://main.platform.example/create-orders/{workOrderNo}/custom/service-item/{cacheId}";    //删除自定义服务项
        /**
         * createOrdersServiceItem posts a RequestBody here.
         */
        String CREATE_ORDERS_SERVICE_ITEM = "https://main.platform.example/create-orders/{workOrderNo}/other/service-item";            //创建非预约服务项
        /**
         * Same text as CREATE_ORDERS_OTHER_SERVICE_ITEM_DELETE: PUT through
         * createOrdersServiceItemChange changes the entry, DELETE through
         * createOrdersOtherServiceItemDelete removes it.
         */
        String CREATE_ORDERS_SERVICE_ITEM_CHANGE = "https://main.platform.example/create-orders/{workOrderNo}/other/service-item/{cacheId}";   //非预约服务项变更
        /**
         * createOrdersAppointServiceItemChange sends PUT with a RequestBody; {workOrderNo} and
         * {cacheId} are both required.
         */
        String CREATE_ORDERS_APPOINT_SERVICE_ITEM_CHANGE = "https://main.platform.example/create-orders/{workOrderNo}/appoint/service-item/{cacheId}";    //预约服务项变更
        /**
         * Removed with DELETE; no body is sent, only the two path values.
         */
        String CREATE_ORDERS_OTHER_SERVICE_ITEM_DELETE = "https://main.platform.example/create-orders/{workOrderNo}/other/service-item/{cacheId}";    //非预约服务项删除
        /**
         * Target of customMaterial, the only PATCH method in Paths.
         */
        String CUSTOM_MATERIAL = "https://main.platform.example/create-orders/{workOrderNo}/custom-material";
        /**
         * {liveSituationCacheId} is filled by liveSituation, which sends PUT.
         */
        String LIVE_SITUATION = "https://main.platform.example/create-orders/{workOrderNo}/service-item/live-situation/{liveSituationCacheId}";//现场情况
        /**
         * {exampleCacheId} is filled by photo, which sends POST.
         */
        String PHOTO = "https://main.platform.example/create-orders/{workOrderNo}/service-item/photo/{exampleCacheId}";//服务类型图片变更
        /**
         * serviceItemExample posts a RequestBody here.
         */
        String SERVICE_ITEM_EXAMPLE = "https://main.platform.example/serviceItemPhoto/service-item/example";//图片详情
        /**
         * Read with GET by acquireCertifiedInfo.
         */
        String ACQUIRE_CERTIFIED_INFO = "https://worker.platform.example/platformworker/certified/acquireCertifiedInfo";
        /**
         * cardInfo posts a RequestBody here.
         */
        String CARD_INFO = "https://worker.platform.example/platformworker/certified/cardInfo";
        String DATAAUTH_INFO = "https://worker.platform.example/platformworker/certified/dataAuthInfo";
        String EMP_ELECTRONIC_INFO = "https://worker.platform.example/platformworker/certified/empElectronicInfo";
        String EMP_GROWTH_DETAIL_INFO = "https://worker.platform.example/platformworker/certified/empGrowthDetailInfo";
        String EMP_GROWTH_INFO = "https://worker.platform.example/platformworker/certified/empGrowthInfo";
        /**
         * Used by getSkillList.
         */
        String GET_SKILL_LIST = "https://worker.platform.example/platformworker/skillAptitude/skillAptitudeList";
        /**
         * Used by labelTypeCode.
         */
        String LABEL_TYPE_CODE = "https://worker.platform.example/platformworker/skillAptitude/labelTypeCode";
        /**
         * Used by materialAccrualPriceList.
         */
        String MATERIAL_ACCRUAL_PRICE = "https://main.platform.example/platformWorker/mine/materialAccrualPriceList";
        /**
         * Used by redDotOper.
         */
        String RED_DOT_OPER = "https://worker.platform.example/platformworker/certified/cancelRedDot";//红点操作
        /**
         * Used by searchServiceAccrual.
         */
        String SERVICE_ACCRUAL_LIST = "https://main.platform.example/platformWorker/mine/action/serviceAccrualList";
        String SIGNATURE = "https://sign.platform.example/v1/alioss/auth/signature";
        /**
         * Used by submitAptitude.
         */
        String SUBMIT_APTITUDE = "https://worker.platform.example/platformworker/skillAptitude/submitAptitude";
        /**
         * Used by syncDataAuth.
         */
        String SYNC_DATAAUTH = "https://worker.platform.example/platformworker/certified/sync/dataAuth";

        /**
         * Nothing is sent until the Observable is subscribed, and with Retrofit's RxJava 2 adapter
         * each subscription issues its own request. Each map entry becomes one form field; a null
         * key or value makes Retrofit throw instead of sending.
         */
        @FormUrlEncoded
        @POST(EMP_LOGOUT)
        Observable<String> loginOut(@FieldMap Map<String, String> map);

        @PUT(LIVE_SITUATION)
        Observable<String> liveSituation(@Body RequestBody body, @Path("workOrderNo") String workOrderNo, @Path("liveSituationCacheId") String liveSituationCacheId);

        /**
         * The path is a compile-time concatenation of CHANG_REASON and {reasonType}; reasonType r
         * gives changeReason/r.
         */
        @FormUrlEncoded
        @POST(CHANG_REASON + "{reasonType}")
        Observable<String> getChangeReason(@FieldMap Map<String, String> map, @Path("reasonType") String reasonType);

        /**
         * Form POST to the signing host; the signing parameters come from the map.
         */
        @FormUrlEncoded
        @POST(ALIOSSINFO)
        Observable<String> aliossInfo(@FieldMap Map<String, String> map);

        /**
         * Form POST; the account data travels as form fields.
         */
        @FormUrlEncoded
        @POST(GET_MY_ACCOUNT)
        Observable<String> getMyAccount(@FieldMap Map<String, String> map);

        /**
         * 分销人(详情)
         */
        @GET(ENABLED_CREATE_WORKER)
        Observable<String> enabledCreateWorker(@QueryMap Map<String, String> map);

        /**
         * 获取反馈意见类型
         */
        @FormUrlEncoded
        @POST(GET_FEEDBACK_TYPE)
        Observable<String> getFeedbackType(@FieldMap Map<String, String> map);

        /**
         * 意见反馈提交
         */
        @POST(INSERT_FEEDBACK)
        Observable<String> feedBack(@Body RequestBody map);

        /**
         * 获取员工当前月排班
         */
        @FormUrlEncoded
        @POST(VACATE + "{month}")
        Observable<String> getVacate(@FieldMap Map<String, String> map,
                                     @Path("month") String month);

        /**
         * 查询固定休息日
         */
        @FormUrlEncoded
        @POST(FIXEDRESTDATE)
        Observable<String> getFixedRestDate(@FieldMap Map<String, String> map);

        /**
         * 设置固定休息日日期
         */
        @FormUrlEncoded
        @POST(VACATE_FIXEDRESTSUBMIT + "{dateCode}")
        Observable<String> getVacateFixedRestSubmit(@FieldMap Map<String, String> map,
                                                    @Path("dateCode") String dateCode);

        /**
         * 固定休息日列表
         */
        @FormUrlEncoded
        @POST(VACATE_FIXEDRESTDAYS)
        Observable<String> getVacateFixedRestDays(@FieldMap Map<String, String> map);

        /**
         * 请假提交
         */
        @POST(VACATE_SUBMIT)
        Observable<String> getVacateSubmit(@Body RequestBody map);

        /**
         * 请假撤回
         */
        @FormUrlEncoded
        @POST(VACATE_WITHDRAW + "{vacateId}")
        Observable<String> getVacateWithdraw(@FieldMap Map<String, String> map,
                                             @Path("vacateId") String vacateId);

        /**
         * 员工休息日规则
         */
        @FormUrlEncoded
        @POST(GET_LEAVE_RULE_LIST)
        Observable<String> getLeaveRuleList(@FieldMap Map<String, String> map);

        /**
         * 查看派发过的订单列表
         */
        @FormUrlEncoded
        @POST(LEADERCREATEORDERLIST + "{orderType}")
        Observable<String> getLeaderCreateOrderList(@FieldMap Map<String, String> map,
                                                    @Path("orderType") int orderType);

        /**
         * 查看待安排师傅的订单详情
         */
        @FormUrlEncoded
        @POST(LEADER_ORDER_DETAIL)
        Observable<String> leaderOrderDetail(@FieldMap Map<String, String> map,
                                             @Path("workOrderNo") String workOrderNo);

        /**
         * 派发
         */
        @POST(CREATE_ORDER)
        Observable<String> createOrder(@Body RequestBody map);

        /**
         * 待安排安师傅订单拒绝
         */
        @POST(REFUSE_ORDER)
        Observable<String> refuseOrder(@Body RequestBody map);

        /**
         * 系统当前时间
         */
        @GET(CURRENT_TIME)
        Observable<String> currentTime(@QueryMap Map<String, String> map);

        /**
         * 查看派单/排班师傅列表
         */
        @FormUrlEncoded
        @POST(GET_MASTER_LIST)
        Observable<String> getMasterList(@FieldMap Map<String, String> map);

        /**
         * 指派分销人/安排师傅
         */
        @FormUrlEncoded
        @POST(CONFIRM_MASTER)
        Observable<String> confirmMaster(@FieldMap Map<String, String> map);

        /**
         * 删除分销人
         */
        @FormUrlEncoded
        @POST(DELETE_WORKER)
        Observable<String> deleteWorker(@FieldMap Map<String, String> map);

        /**
         * 查看所有分销人
         */
        @FormUrlEncoded
        @POST(GET_WORKER_LIST)
        Observable<String> getWorkerList(@FieldMap Map<String, String> map);

        /**
         * 创建当前销售人信息
         */
        @POST(WORKER_CARD_INFO)
        Observable<String> workerCardInfo(@Body RequestBody map);

        /**
         * 验证销售人员手机号
         */
        @FormUrlEncoded
        @POST(CHECK_WORKER_PHONE)
        Observable<String> checkWorkerPhone(@FieldMap Map<String, String> map);

        /**
         * 关闭订单
         */
        @POST(CLOSE_ORDER)
        Observable<String> closeOrder(@Body RequestBody map);

        /**
         * 发送验证码
         */
        @FormUrlEncoded
        @POST(GET_CHECK_CODE)
        Observable<String> getCheckCode(@FieldMap Map<String, String> map);

        /**
         * 验证验证码
         */
        @FormUrlEncoded
        @POST(VERIFY_CHECK_CODE)
        Observable<String> verifyCheckCode(@FieldMap Map<String, String> map);

        /**
         * 申请改期
         */
        @POST(RESCHEDULED)
        Observable<String> rescheduled(@Body RequestBody map);

        /**
         * 查看订单详情
         */
        @FormUrlEncoded
        @POST(ORDER_DETAIL)
        Observable<String> orderDetail(@FieldMap Map<String, String> map,
                                       @Path("workOrderNo") String workOrderNo);

        /**
         * 订单媒体影音配置
         */
        @FormUrlEncoded
        @POST(STARTUP_CONFIG)
        Observable<String> startupConfig(@FieldMap Map<String, String> map);

        /**
         * 提交施工/验收/计费单
         */
        @POST(ORDER_ACTION_SUBMIT)
        Observable<String> orderActionSubmit(@Body RequestBody map);

        /**
         * 关于
         *
         * @param aboutType 类型（distributor：分销版本，other：普通版本）
         */
        @FormUrlEncoded
        @POST(ABOUTINFO + "{aboutType}")
        Observable<String> aboutInfo(@FieldMap Map<String, String> map,
                                     @Path("aboutType") String aboutType);

        /**
         * 校验原密码
         */
        @FormUrlEncoded
        @POST(VARIFY_OLD_PWD)
        Observable<String> varifyPwd(@FieldMap Map<String, String> map);

        /**
         * 密码修改
         */
        @FormUrlEncoded
        @POST(CHANGE_PWD)
        Observable<String> changePwd(@FieldMap Map<String, String> map);

        /**
         * 登录密码修改
         */
        @FormUrlEncoded
        @POST(RESET_PWD)
        Observable<String> resetPwd(@FieldMap Map<String, String> map);

        /**
         * 检查版本
         */
        @FormUrlEncoded
        @POST(SELECT_VERSION)
        Observable<String> selectVersion(@FieldMap Map<String, String> map);

        /**
         * 搜索材料阶段信息
         */
        @FormUrlEncoded
        @POST(SEARCH_MATERIAL)
        Observable<String> searchMaterialAccrualPriceList(@FieldMap Map<String, String> map);

        /**
         * 需要传的参数
         * String page_num；//当前页码，必传参数
         * String page_size;//每页显示数量
         * String user_id;//分销人id
         * String user_code;//分销人code
         * String date; // 查询时间，“本月”或者“上个月” 必传！
         * 服务费明细
         */
        @FormUrlEncoded
        @POST(SERVICE_LIST)
        Observable<String> serviceAccrual(@FieldMap Map<String, String> map);

        /**
         * 搜索查询服务费
         */
        @FormUrlEncoded
        @POST(SERVICE_ACCRUAL_LIST)
        Observable<String> searchServiceAccrual(@FieldMap Map<String, String> map);

        /**
         * 站内信列表
         */
        @GET(GET_SELECT_COLLECT)
        Observable<String> getSelectCollect(@QueryMap Map<String, String> map);

        /**
         * 把用户设备信息告知服务器
         */
        @FormUrlEncoded
        @POST(REPORT_REGISTRATION)
        Observable<String> reportRegistration(@FieldMap Map<String, String> map);

        /**
         * 保存分销人位置信息
         */
        @POST(ORBITS_COLLECT)
        Observable<String> orbitsCollect(@Body RequestBody map);

        /**
         * distributor_id
         * userCode
         * ifSearch
         * keyword
         * status
         * pageNum
         * data
         */
        @FormUrlEncoded
        @POST(GRAB_ORDERS)
        Observable<String> grabOrders(@FieldMap Map<String, String> map);

        /**
         * Integer path values are turned into text with toString; a null one makes Retrofit throw,
         * since a path parameter must have a value.
         */
        @FormUrlEncoded
        @POST(DEL_SERVICE_ITEM + "{workOrderId}/{tempServiceItemId}")
        Observable<String> delServiceItem(@FieldMap Map<String, String> map,
                                          @Path("workOrderId") Integer workOrderId,
                                          @Path("tempServiceItemId") Integer tempServiceItemId);

        /**
         * Same arguments and URL shape as delServiceItem, sent to the ReturnMap endpoint.
         */
        @FormUrlEncoded
        @POST(DEL_SERVICE_ITEM_RETURN_MAP + "{workOrderId}/{tempServiceItemId}")
        Observable<String> delServiceItemReturnMap(@FieldMap Map<String, String> map,
                                                   @Path("workOrderId") Integer workOrderId,
                                                   @Path("tempServiceItemId") Integer tempServiceItemId);

        /**
         * Segments follow the order workOrderId, tempServiceItemId, materialUsedId; 5, 9 and 2
         * give delMaterial/5/9/2.
         */
        @FormUrlEncoded
        @POST(DEL_MATERIAL + "{workOrderId}/{tempServiceItemId}/{materialUsedId}")
        Observable<String> delMaterial(@FieldMap Map<String, String> map,
                                       @Path("workOrderId") Integer workOrderId,
                                       @Path("tempServiceItemId") Integer tempServiceItemId,
                                       @Path("materialUsedId") Integer materialUsedId);

        /**
         * @param map discount_price 最终服务费     service_item_return_id 返回父id   image_examples(json) 服务照片样例
         * @return service_item_id 服务项父id   discount_price 最终服务费
         */
        @POST(SURE_MATERIAL + "{workOrderId}/{tempServiceItemId}")
        Observable<String> sureMaterial(@Body RequestBody map,
                                        @Path("workOrderId") Integer workOrderId,
                                        @Path("tempServiceItemId") Integer tempServiceItemId);

        /**
         * @param map 返回 父id workingHours  工时费
         */
        @POST(SURE_SERVICE + "{workOrderId}")
        Observable<String> sureService(@Body RequestBody map, @Path("workOrderId") Integer workOrderId);

        //订单校验
        @FormUrlEncoded
        @POST(ORDER_VALIDATE)
        Observable<String> getValidate(@FieldMap Map<String, String> map);

        /**
         * 查看可抢订单详情
         */
        @FormUrlEncoded
        @POST(GLRB_ORDER_DETAIL)
        Observable<String> getWorkOrderDetail(@FieldMap Map<String, String> map, @Path("workOrderNo") String workOrderNo);

        //缴清费用结算码
        @FormUrlEncoded
        @POST(GET_ORDER_PAY_DETAIL + "{workOrderId}")
        Observable<String> getOrderPayDetail(@FieldMap Map<String, String> map, @Path("workOrderId") Integer workOrderId);

        // 查询最高服务费接口
        @FormUrlEncoded
        @POST(MAX_SERVICE_FEE)
        Observable<String> maxServiceFee(@FieldMap Map<String, String> map, @Path("itemId") String itemId);

        // 查询支付记录
        @GET(PAYMENT_RECORD)
        Observable<String> paymentRecord(@QueryMap Map<String, String> map);

        // 查询支付方式是否新版本
        @FormUrlEncoded
        @POST(NEW_PAY_LIST)
        Observable<String> newPayList(@FieldMap Map<String, String> map, @Path("workOrderNo") String workOrderNo);

        // 开始执行订单
        @FormUrlEncoded
        @POST(EXECUTE_ORDERS)
        Observable<String> executeOrders(@FieldMap Map<String, String> map);

        // 订单排序方式
        @FormUrlEncoded
        @POST(GRAB_SORT_LIST)
        Observable<String> grabSortList(@FieldMap Map<String, String> map);

        // 刷新订单状态
        @FormUrlEncoded
        @POST(GRABORDER_CHECK)
        Observable<String> graborderCheck(@FieldMap Map<String, String> map,
                                          @Path("workOrderNo") String workOrderNo, @Path("workOrderId") String workOrderId);

        //以下是开单准备接口
        @FormUrlEncoded
        @POST(GET_STATUS + "{workOrderId}")
        Observable<String> getStatus(@FieldMap Map<String, String> map, @Path("workOrderId") String workOrderId);

        //订单前往
        @FormUrlEncoded
        @POST(ORDER_GOTO)
        Observable<String> orderGoto(@FieldMap Map<String, String> map, @Path("workOrderId") Integer workOrderId, @Path("longitude") String longitude, @Path("latitude") String latitude);

        /**
         * 订单到达接口
         */
        @FormUrlEncoded
        @POST(ORDER_REACH)
        Observable<String> orderReach(@FieldMap Map<String, String> map, @Path("workOrderId") Integer workOrderId, @Path("longitude") String longitude, @Path("latitude") String latitude);

        // 技能认证分类
        @FormUrlEncoded
        @POST(AUTH_STATE_LIST)
        Observable<String> authStateList(@FieldMap Map<String, String> map);

        // 材料查询大类
        @FormUrlEncoded
        @POST(BIG_CLASS_INFO)
        Observable<String> bigClassInfo(@FieldMap Map<String, String> map);

        // 查询供应商
        @GET(SUPPLY_MODEL)
        Observable<String> supplyModel(@QueryMap Map<String, String> map);

        // 添加服务项照片
        @FormUrlEncoded
        @POST(ADD_ITEM_PHOTO)
        Observable<String> addItemPhoto(@FieldMap Map<String, String> map);

        // 添加服务项结果
        @FormUrlEncoded
        @POST(ADD_ITEM_RESULT)
        Observable<String> addItemResult(@FieldMap Map<String, String> map);

        /**
         * Form POST to the worker host.
         */
        @FormUrlEncoded
        @POST(IS_NEED_PAY_YEAR_MONEY)
        Observable<String> isNeedPayYearMoney(@FieldMap Map<String, String> map);

        //是否需要缴清费用
        @FormUrlEncoded
        @POST(IS_NEED_PAY_DISPOSAL)
        Observable<String> isNeedPayDisposal(@FieldMap Map<String, String> map);

        //搜索材料
        @POST(MATERIAL_STOCK_LIST)
        Observable<String> materialStockList(@Body RequestBody body);

        //技能认证分类
        @GET(SKILL_LIST)
        Observable<String> skillList(@QueryMap Map<String, String> map);

        //领导版订单创建时间表
        @POST(CREATE_TIME_TABLE)
        Observable<String> createTimeTable(@Body RequestBody body);

        //领导版订单时间表
        @POST(TIME_TABLE)
        Observable<String> timeTable(@Body RequestBody body);

        //材料申领
        @POST(MATERIAL_APPLY)
        Observable<String> materialApply(@Body RequestBody body);

        //省
        @GET(PROVINCE)
        Observable<String> getProvince(@QueryMap Map<String, String> map);

        //材料申领列表
        @FormUrlEncoded
        @POST(MATERIALAPPLY)
        Observable<String> getMyApplyData(@FieldMap Map<String, String> map, @Path("pageNum") int pageNum);

        //材料查看详情
        @FormUrlEncoded
        @POST(MATERIALAPPLYDETAIL)
        Observable<String> getMyApplyInfoData(@FieldMap Map<String, String> map, @Path("applySecondmentId") int applySecondmentId);

        //改变材料申领状态
        @FormUrlEncoded
        @POST(MYAPPLYCONFIRMDATA)
        Observable<String> getMyApplyConfirmData(@FieldMap Map<String, String> map, @Path("applySecondmentId") int applySecondmentId);

        /**
         * The caller builds the body, so the search criteria and their format are fixed outside
         * this interface.
         */
        @POST(MATERIAL_INFO_SEARCH)
        Observable<String> materialInfoSearch(@Body RequestBody body);

        /**
         * 锁定上下班时间/取出下班时间
         */
        @POST(LOCK_EMP_TIME)
        Observable<String> lockEmpTime(@Body RequestBody body);

        /**
         * 登录
         */
        @FormUrlEncoded
        @POST(LOGIN)
        Observable<String> login(@FieldMap Map<String, String> body);

        /**
         * 提现
         */
        @FormUrlEncoded
        @POST(MINE_WITHDRAWING)
        Observable<String> getMineWithdrawing(@FieldMap Map<String, String> body);

        /**
         * 获取分销人角色
         */
        @FormUrlEncoded
        @POST(EMP_INFO + "{empId}")
        Observable<String> getEmpInfo(@FieldMap Map<String, String> body,@Path("empId") Integer empId);

        /**
         * 获取信用分
         */
        @FormUrlEncoded
        @POST(ACTION_PRE)
        Observable<String> actionPre(@FieldMap Map<String, String> body);

        /**
         * 检查修改密码提示文字
         */
        @GET(CHECK_PROMPTS)
        Observable<String> checkPrompts(@QueryMap Map<String, String> map);

        /**
         * 修改密码提示文字再次提醒
         */
        @PUT(CHECK_PROMPTS)
        Observable<String> remainAgain(@QueryMap Map<String, String> map);

        /**
         * GET: the query map entries become URL query parameters, and no body is sent.
         */
        @GET(WORKER_CREDIT_SCORE_URL)
        Observable<String> workerCreditScoreUrl(@QueryMap Map<String, String> body);

        /**
         * 判断是否签署三级分销协议
         */
        @GET(WORKER_PROTOCOL_URL)
        Observable<String> workerProtocolUrl(@QueryMap Map<String, String> body);

        /**
         * 芝麻信用初始化
         */
        @POST(SESAME_ACTION_INIT)
        Observable<String> sesameActionInit(@Body RequestBody body);

        /**
         * 芝麻信用查询
         */
        @FormUrlEncoded
        @POST(SESAME_ACTION_QUERY)
        Observable<String> sesameActionQuery(@FieldMap Map<String, String> body, @Path("bizNo") String bizNo);

        /**
         * 技能认证分类(platform_flag)
         */
        @FormUrlEncoded
        @POST(SKILL_LIST_PLATFORM)
        Observable<String> skillListPlatform(@FieldMap Map<String, String> body);

        /**
         * Form POST to the worker host.
         */
        @FormUrlEncoded
        @POST(LABEL_TYPE_CODE)
        Observable<String> labelTypeCode(@FieldMap Map<String, String> body);

        /**
         * Sends the submission as form fields, whereas sesameActionInit and cardInfo on the same
         * host send a RequestBody.
         */
        @FormUrlEncoded
        @POST(SUBMIT_APTITUDE)
        Observable<String> submitAptitude(@FieldMap Map<String, String> body);

        /**
         * 获取可交费金额列表（岗前培训）
         */
        @POST(CASH_PLEDGE_ANNUAL_FEE)
        Observable<String> cashPledgeAnnualFee(@Body RequestBody body);

        //岗前培训年费信息
        @GET(ANNUAL_FEE)
        Observable<String> annualFee();

        //在线缴纳年费（岗前培训）
        @POST(CASH_PLEDGE_ANNUAL_FEE_SUBMIT)
        Observable<String> cashPledgeAnnualFeeSubmit(@Body RequestBody body);

        /**
         * Form POST; what is deleted is decided by the map's fields, as the URL has no
         * placeholder.
         */
        @FormUrlEncoded
        @POST(DELETE_BEFOR_NDAY)
        Observable<String> deleteBeforNday(@FieldMap Map<String, String> body);

        /**
         * GET on the second API host; the query map carries the filter.
         */
        @GET(GET_NEW_MESSAGE)
        Observable<String> getNewMessage(@QueryMap Map<String, String> body);

        /**
         * Unlike getNewMessage, this one posts form fields.
         */
        @FormUrlEncoded
        @POST(GET_MESSAGE_COUNT)
        Observable<String> getMessageCount(@FieldMap Map<String, String> map);

        /**
         * The path is LEADER_CANCEL followed by {workOrderNo}; order 12 gives leader/cancel/12.
         */
        @FormUrlEncoded
        @POST(LEADER_CANCEL + "{workOrderNo}")
        Observable<String> getLeaderCancel(@FieldMap Map<String, String> body, @Path("workOrderNo") String workOrderNo);

        /**
         * Same shape as getLeaderCancel, on LEADER_CLOSE.
         */
        @FormUrlEncoded
        @POST(LEADER_CLOSE + "{workOrderNo}")
        Observable<String> getLeaderClose(@FieldMap Map<String, String> body, @Path("workOrderNo") String workOrderNo);

        /**
         * The only call to the task host; read with GET.
         */
        @GET(GUID)
        Observable<String> getGuid(@QueryMap Map<String, String> map);

        /**
         * Both placeholders must be given; Retrofit percent-encodes each value, so a slash inside
         * one cannot add a segment.
         */
        @FormUrlEncoded
        @POST(PAYMENTS)
        Observable<String> payments(@FieldMap Map<String, String> body, @Path("workOrderNo") String workOrderNo,
                                    @Path("channel") String channel);

        //获取结算二维码
        @FormUrlEncoded
        @POST(GET_PAYMENT_CODE)
        Observable<String> getPaymentCode(@FieldMap Map<String, String> map, @Path("workOrderNo") String workOrderNo);

        //结算二维码
        @FormUrlEncoded
        @POST(QR_CODE)
        Observable<String> qrCode(@FieldMap Map<String, String> body, @Path("workOrderNo") String workOrderNo);

        //访问设备检测
        @FormUrlEncoded
        @POST(GET_DEVICE_INFO)
        Observable<String> getDeviceInfo(@FieldMap Map<String, String> body, @Path("workOrderId") String workOrderId);

        //保存设备检测
        @FormUrlEncoded
        @POST(SAVE_DEVICE_INFO)
        Observable<String> saveDeviceInfo(@FieldMap Map<String, String> body, @Path("workOrderId") String workOrderId);

        /**
         * The path is PAIDMONEY_CODE followed by {workOrderNo}.
         */
        @FormUrlEncoded
        @POST(PAIDMONEY_CODE + "{workOrderNo}")
        Observable<String> getPaidMoneyCode(@FieldMap Map<String, String> body, @Path("workOrderNo") String workOrderNo);

        //提交订单
        @FormUrlEncoded
        @POST(SUBMIT + "{orderNo}")
        Observable<String> submit(@FieldMap Map<String, String> body, @Path("orderNo") String orderNo);

        /**
         * 获取公共材料的值
         */
        @FormUrlEncoded
        @POST(MATERIAL_ACCRUAL_PRICE)
        Observable<String> materialAccrualPriceList(@FieldMap Map<String, String> map);

        /**
         * 工作台工种列表接口
         */
        @FormUrlEncoded
        @POST(GET_SKILL_LIST)
        Observable<String> getSkillList(@FieldMap Map<String, String> map);

        /**
         * 预约服务项变更
         */
        @PUT(CREATE_ORDERS_APPOINT_SERVICE_ITEM_CHANGE)
        Observable<String> createOrdersAppointServiceItemChange(@Body RequestBody body, @Path("workOrderNo") String workOrderNo, @Path("cacheId") String cacheId);


        /**
         * 创建非预约服务项删除
         */
        @DELETE(CREATE_ORDERS_OTHER_SERVICE_ITEM_DELETE)
        Observable<String> createOrdersOtherServiceItemDelete(@Path("workOrderNo") String workOrderNo, @Path("cacheId") String cacheId);


        /**
         * 创建自定义服务项变更
         */
        @PUT(CREATE_ORDERS_CUSTOM_ITEM_CHANGE)
        Observable<String> createOrdersCustomItemChange(@Body RequestBody body, @Path("workOrderNo") String workOrderNo);

        /**
         * 创建自定义服务创建
         */
        @POST(CREATE_ORDERS_CUSTOM_ITEM)
        Observable<String> createOrdersCustomItem(@Body RequestBody body, @Path("workOrderNo") String workOrderNo);

        /**
         * 创建非预约服务项变更
         */
        @PUT(CREATE_ORDERS_SERVICE_ITEM_CHANGE)
        Observable<String> createOrdersServiceItemChange(@Body RequestBody body, @Path("workOrderNo") String workOrderNo, @Path("cacheId") String cacheId);


        /**
         * 创建自定义服务项删除
         */
        @DELETE(CREATE_ORDERS_CUSTOM_ITEM_DELETE)
        Observable<String> createOrdersCustomItemDelete(@Path("workOrderNo") String workOrderNo, @Path("cacheId") String cacheId);


        /**
         * 制定上门-自定义材料信息变更（用于自定义材料费，添加、修改、删除, 不会影响其他副表信息，如服务费费用、计费单等）
         */
        @PATCH(CUSTOM_MATERIAL)
        Observable<String> customMaterial(@Body RequestBody body, @Path("workOrderNo") String workOrderNo);

        /**
         * 创建非预约服务项
         */
        @POST(CREATE_ORDERS_SERVICE_ITEM)
        Observable<String> createOrdersServiceItem(@Body RequestBody body, @Path("workOrderNo") String workOrderNo);

        /**
         * 图片变更
         */
        @POST(PHOTO)
        Observable<String> photo(@Body RequestBody body, @Path("workOrderNo") String workOrderNo, @Path("exampleCacheId") String exampleCacheId);

        /**
         * 图片详情
         */
        @POST(SERVICE_ITEM_EXAMPLE)
        Observable<String> serviceItemExample(@Body RequestBody body);

        /**
         * 校验用户手机号
         */
        @FormUrlEncoded
        @POST(CHECK_USER_MOBILE_NO)
        Observable<String> checkUserMobileNo(@FieldMap Map<String, String> map, @Path("userMobileNo") String userMobileNo);

        /**
         * Form POST; the filters come from the map.
         */
        @FormUrlEncoded
        @POST(QUERY_MATERIAL)
        Observable<String> queryMaterial(@FieldMap Map<String, String> map);

        /**
         * Form POST, the same pattern as queryMaterial.
         */
        @FormUrlEncoded
        @POST(QUERY_SERVICE)
        Observable<String> queryService(@FieldMap Map<String, String> map);

        //工作台相关接口
        @FormUrlEncoded
        @POST(HOMEPAGE_TODAY_STATISTICS)
        Observable<String> homepageTodayStatistics(@FieldMap Map<String, String> map);

        //工作台待办任务接口
        @FormUrlEncoded
        @POST(HOMEPAGE_ORDER_LIST)
        Observable<String> homepageOrderList(@FieldMap Map<String, String> map);

        /**
         * GET on the worker host.
         */
        @GET(ACQUIRE_CERTIFIED_INFO)
        Observable<String> acquireCertifiedInfo(@QueryMap Map<String, String> map);

        /**
         * Posts a caller-built RequestBody.
         */
        @POST(CARD_INFO)
        Observable<String> cardInfo(@Body RequestBody body);

        /**
         * Form POST to the worker host.
         */
        @FormUrlEncoded
        @POST(DATAAUTH_INFO)
        Observable<String> dataAuthInfo(@FieldMap Map<String, String> map);

        /**
         * Form POST to the worker host, on a different endpoint from dataAuthInfo.
         */
        @FormUrlEncoded
        @POST(SYNC_DATAAUTH)
        Observable<String> syncDataAuth(@FieldMap Map<String, String> map);

        /**
         * Form POST to the worker host.
         */
        @FormUrlEncoded
        @POST(EMP_ELECTRONIC_INFO)
        Observable<String> empElectronicInfo(@FieldMap Map<String, String> map);

        /**
         * Form POST; empGrowthDetailInfo below uses a separate detail endpoint.
         */
        @FormUrlEncoded
        @POST(EMP_GROWTH_INFO)
        Observable<String> empGrowthInfo(@FieldMap Map<String, String> map);

        /**
         * Form POST to the worker host.
         */
        @FormUrlEncoded
        @POST(EMP_GROWTH_DETAIL_INFO)
        Observable<String> empGrowthDetailInfo(@FieldMap Map<String, String> map);

        //红点操作
        @FormUrlEncoded
        @POST(RED_DOT_OPER)
        Observable<String> redDotOper(@FieldMap Map<String, String> map);
    }
}
