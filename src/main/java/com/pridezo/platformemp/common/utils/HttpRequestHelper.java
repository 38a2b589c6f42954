/*
 * Static methods that each turn the caller's arguments into one backend call and hand it off for
 * execution. Most methods fill a RequestParams map or an OkHttp JSON RequestBody. They then ask
 * the RequestManager singleton for the API service, or in getGuid a separately built service, to
 * produce an Observable<String>. That observable goes to getOrPost together with the caller's tag,
 * an address string, the params and the listener. Nothing is returned, so results reach the caller
 * only through the RequestListener. The class keeps no fields; the state it reads comes from the
 * RequestManager and BaseApplication singletons and DeviceInfoUtil.
 */
package com.pridezo.platformemp.common.utils;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.bean.LocationVO;
import com.pridezo.platformemp.bean.SesameCertifiedInitVO;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.bean.VacateOperationBean;
import com.pridezo.platformemp.common.constants.HttpConstants;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every method returns void, so any step that depends on a server result has to be started from
 * the RequestListener the caller passed in, not from the code after the call.
 */
public class HttpRequestHelper {
    /**
     * Sends the credentials as loginName and password. The same requestParams object is both
     * turned into service arguments through create() and handed to getOrPost, a pattern most
     * methods below repeat.
     */
    public static void login(String userName, String password,String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("loginName",userName);
        requestParams.put("password",password);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().login(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/loginCheck", requestParams,listener);
    }
    /**
     * Reports the installed app's version code. DeviceInfoUtil gives an int, which String.valueOf
     * turns into decimal text, so 42 is sent as "42".
     */
    public static void selectVersion(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
          int versionCode = DeviceInfoUtil.getVersionCode();
        requestParams.put("version",String.valueOf(versionCode));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().selectVersion(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/version/selectVersion", requestParams,listener);

    }

    /**
     * Puts no fields, so the service method receives whatever create() yields for an empty
     * RequestParams.
     */
    public static void startupConfig(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().startupConfig(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/startup/config", requestParams,listener);

    }

    /**
     * Sends the ID number as cardIdNo and the phone as mobileNo. verifyCheckCode below sends these
     * same two keys plus checkCode.
     */
    public static void getCheckCode(String tag, String idNo, String newPhone,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cardIdNo",idNo);
        requestParams.put("mobileNo",newPhone);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getCheckCode(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/password/verifyCode/send", requestParams,listener);

    }

    /**
     * Pairs the code with the same cardIdNo and mobileNo keys used by getCheckCode. All three
     * values are forwarded as given, with no trimming or null check here.
     */
    public static void verifyCheckCode(String tag,String idNo, String newPhone, String checkCode, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cardIdNo",idNo);
        requestParams.put("mobileNo",newPhone);
        requestParams.put("checkCode",checkCode);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().verifyCheckCode(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/password/verifyCode/check", requestParams,listener);
    }

    /**
     * The service method called is loginOut, not one named after empLogout, which matters when
     * tracing this call into the service interface. No fields are sent.
     */
    public static void empLogout(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().loginOut(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/logout", requestParams,listener);
    }

    /**
     * Sends only the typed password under the password key, through the service method spelled
     * varifyPwd. changePwd later sends the old password again as oldPassword, so this check does
     * not take the place of that field.
     */
    public static void validatePass(String tag,String input, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("password",input);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().varifyPwd(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/passwordEdit/verifyOldPwd", requestParams,listener);
    }

    /**
     * Sends both passwords as plain strings in one map. Here the key password carries the new
     * password, while in validatePass the same key carries the old one.
     */
    public static void changePwd(String tag, String oldPass, String newPass, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("oldPassword",oldPass); //原密码
        requestParams.put("password",newPass); //修改的密码
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().changePwd(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/passwordEdit/changePwd", requestParams,listener);

    }

    /**
     * Identifies the account by empId and mobileNo and carries checkCode instead of an old
     * password, unlike changePwd. All four values are put as given.
     */
    public static void resetPwd(String tag, String empId,String phone, String newPass, String code, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("empId",empId);
        requestParams.put("mobileNo",phone);
        requestParams.put("password",newPass); //修改的密码
        requestParams.put("checkCode",code); //验证码
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().resetPwd(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/passwordEdit/reset", requestParams,listener);

    }

    /**
     * Lists messages of one messageType for a page given as a string. The client field is the
     * fixed text "200", the same value getNewMessage and getMessageCount send. Its address string
     * points at a different host from most methods here.
     */
    public static void getSelectCollect(String tag,String type,String pageNum, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("messageType",type);
        requestParams.put("pageNum",pageNum);
        requestParams.put("client","200");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getSelectCollect(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://api-emp.platform.example/smemp-message-service/station-letters", requestParams,listener);
    }

    /**
     * Forwards day, messageId and messageType unchanged, so their format is decided by the caller.
     */
    public static void deleteBeforNday(String tag,String day, String messageId,String messageType, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("day",day);
        requestParams.put("messageId",messageId);
        requestParams.put("messageType",messageType);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().deleteBeforNday(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/v1/messageCenter/deleteBeforNday", requestParams,listener);
    }

    /**
     * Takes the logged-in user from BaseApplication and passes its empId to the service method as
     * a separate argument rather than as a field.
     */
    public static void getEmpInfo(String tag,RequestListener listener) {
        UserBean userbean = BaseApplication.getInstance().getUserBean();
        // With no user bean stored, the method returns before any request is built, so the
        // listener gets no callback at all. A caller that shows a loading state must handle this
        // case itself.
        if (userbean == null) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getEmpInfo(requestParams.create(),userbean.empId);
        // The address string ends with a slash and does not contain the empId. The id reaches the
        // request only through the service method argument.
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/myself/profiles/", requestParams,listener);
    }

    /**
     * The Integer arguments become text through concatenation with "". For example, orderId 105
     * gives "105", while a null orderId or activityId is sent as the four-letter text "null"
     * rather than being left out.
     */
    public static void getAddServiceItem(String tag, Integer orderId, Integer activityId, String keyWord, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId",orderId+"");
        requestParams.put("activityId",activityId+"");
        requestParams.put("keyWord",keyWord);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().queryService(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/serviceItem/queryServiceItem", requestParams,listener);
    }

    /**
     * Sends the caller's JSON text as the request body and orderId as a separate service argument.
     * requestParams is never filled here, so getOrPost receives an empty map.
     */
    public static void sureAddServiceItem(String tag,Integer orderId, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        // The json string is not parsed or checked here; whatever text the caller builds becomes
        // the body, labelled application/json with UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().sureService(body,orderId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/selectedServiceItem/", requestParams,listener);
    }

    /**
     * Uses the same body handling as sureAddServiceItem. Both orderId and tempServiceId go to the
     * service method as Integer objects, not through string concatenation.
     */
    public static void sureAddServiceMaterial(String tag, Integer orderId, Integer tempServiceId, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().sureMaterial(body,orderId,tempServiceId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/selectedMaterialUsed/", requestParams,listener);
    }

    /**
     * The argument names and the field keys differ: mainServiceItemId is sent as bigClassId and
     * activityId as tempServiceItemId. Callers must therefore pass values by the meaning of those
     * keys. A null Integer is again sent as "null".
     */
    public static void queryMaterial(String tag,Integer orderId,Integer mainServiceItemId,Integer activityId,String keyWord, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId",orderId+"");
        requestParams.put("bigClassId",mainServiceItemId+"");
        requestParams.put("tempServiceItemId",activityId+"");
        requestParams.put("keyWord",keyWord);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().queryMaterial(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/materialInfo/queryMaterialInfo", requestParams,listener);
    }


    /**
     * The arguments come lon then lat, while the fields are put latitude first; only the keys
     * decide what is sent. currentPage goes through concatenation, so null becomes "null".
     * sortType goes through String.valueOf, so 2 becomes "2".
     */
    public static void grabOrders(String tag,String lon, String lat,Integer currentPage, int sortType,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("latitude",lat);
        requestParams.put("longitude",lon);
        requestParams.put("pageNum", currentPage+"");
        requestParams.put("sortType", String.valueOf(sortType));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().grabOrders(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/grabOrder/list", requestParams,listener);

    }

    /**
     * Fetches the list of sort types with no fields.
     */
    public static void grabSortList(String tag,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().grabSortList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/grabOrder/grabOrderSortTypeList", requestParams,listener);
    }
    /**
     * Sends a single workOrderId field; the Integer is concatenated, so null becomes "null".
     */
    public static void executeOrders(String tag,Integer workOrderId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("workOrderId",workOrderId+"");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().executeOrders(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/grabOrder/execute", requestParams,listener);
    }

    /**
     * Requests the full list with no fields. sarchMaterialAccrualPriceList below is the filtered
     * form that adds searchName.
     */
    public static void materialAccrualPriceList(String tag,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().materialAccrualPriceList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/mine/materialAccrualPriceList", requestParams,listener);
    }

    /**
     * Spelled sarch in this class, but it calls searchMaterialAccrualPriceList on the service, so
     * the two names differ when tracing. The search text is forwarded unchanged.
     */
    public static void sarchMaterialAccrualPriceList(String tag,String searchName, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("searchName",searchName);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().searchMaterialAccrualPriceList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/mine/searchMaterial", requestParams,listener);
    }
    /**
     * Calls the service's serviceAccrual method with no fields; searchServicePriceList is its
     * filtered counterpart.
     */
    public static void servicePriceList(String tag,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().serviceAccrual(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/mine/search", requestParams,listener);
    }

    /**
     * Sends the query q under the serviceItemName key. An empty string is forwarded as it is, and
     * the method does not fall back to servicePriceList.
     */
    public static void searchServicePriceList(String tag,String q, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serviceItemName",q);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().searchServiceAccrual(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platformWorker/mine/action/serviceAccrualList", requestParams,listener);

    }

    /**
     * Fetches with no fields from an address host that no other method in this class uses.
     */
    public static void aliossInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().aliossInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "http://xsign.platform.example/v1/alioss/info", requestParams,listener);

    }

    /**
     * Passes workOrderId to the service method as a separate argument and leaves the map empty.
     * The address string given to getOrPost ends in a slash, without the id.
     */
    public static void getStatus(String tag, String workOrderId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getStatus(requestParams.create(),workOrderId);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/getStatus/",requestParams,listener);
    }

    /**
     * Uses both identifiers of the order: workOrderNo goes in as a field and workOrderId as a
     * separate service argument, so the caller needs both.
     */
    public static void getChangeReason(String tag, String workOrderId, String workOrderNo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("workOrderNo",workOrderNo);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getChangeReason(requestParams.create(),workOrderId);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/list/changeReason/",requestParams,listener);
    }

    /**
     * Takes a ready-made JSON string as the whole body. No field in this method shapes it, so its
     * content comes entirely from the caller.
     */
    public static void refuseOrder(String tag, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().refuseOrder(body);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/refuseOrder",requestParams,listener);
    }
    /**
     * Builds the body the same way as refuseOrder, but through the service's closeOrder method and
     * its own address string.
     */
    public static void closeOrder(String tag, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().closeOrder(body);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/closeOrder",requestParams,listener);
    }


    /**
     * The year argument is sent under the key currMonth, so the caller must pass the period text
     * that key expects. currentPage is sent as pageIndex rather than the pageNum used elsewhere,
     * and empId as workerEmpId, so 7 gives "7".
     */
    public static void getMineWithdrawing(String tag, int currentPage, String year, int empId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageIndex",currentPage+"");
        requestParams.put("currMonth",year);
        requestParams.put("workerEmpId",empId+"");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMineWithdrawing(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/income/queryIncome",requestParams,listener);
    }

    /**
     * Builds the JSON body once, then picks the call by role. When isLeader is true it uses
     * createTimeTable with the leader address string; when false it uses timeTable with the plain
     * one. The same body is sent in either case.
     */
    public static void timeTable(String tag, String createParamJson, boolean isLeader, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), createParamJson);
        if(isLeader){
            Observable<String> observable = RequestManager.getInstance().getApiManagerService().createTimeTable(body);
            RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/leader/timetable",requestParams,listener);
        }else{
            Observable<String> observable = RequestManager.getInstance().getApiManagerService().timeTable(body);
            RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/timetable",requestParams,listener);
        }
    }

    /**
     * Forwards a JSON body built by the caller; as in the other JSON-body methods, requestParams
     * stays empty.
     */
    public static void rescheduled(String tag, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().rescheduled(body);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/rescheduled",requestParams,listener);
    }

    /**
     * Uses the same JSON-body pattern: the caller's text is sent unchanged through lockEmpTime.
     */
    public static void lockEmpTime(String tag, String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().lockEmpTime(body);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/order/lockEmpTime",requestParams,listener);
    }

    /**
     * Passes the about string directly to the service method and does not add it to the map. The
     * address string ends in a slash without it.
     */
    public static void aboutInfo(String tag,String about, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().aboutInfo(requestParams.create(),about);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/aboutInfo/detail/",requestParams,listener);
    }

    /**
     * The only method that does not use getApiManagerService. It builds a service from
     * getRequestService with its own base address, a timeout argument of 15*1000L (15000, in
     * whatever unit getRequestService uses) and the HttpConstants.Paths interface.
     */
    public static void getGuid(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        // requestSource is the fixed text "5" on every call.
        requestParams.put("requestSource","5");
        Observable<String> observable = RequestManager.getInstance().getRequestService("http://esmart.platform.example/",15*1000L, HttpConstants.Paths.class).getGuid(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag,"http://esmart.platform.example/guid",requestParams,listener);
    }
    /**
     * Sends workOrderNo as the only field.
     */
    public static void getValidate(String tag, String workOrderNo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("workOrderNo",workOrderNo);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getValidate(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/message/validate",requestParams,listener);
    }

    /**
     * Passes the page number to the service method as an int. The address string still holds the
     * literal {pageNum} placeholder, which nothing in this method fills, so that string never
     * contains the actual page.
     */
    public static void  getMyApplyData(String tag,int currentPage, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMyApplyData(requestParams.create(),currentPage);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/materialApply/list/{pageNum}",requestParams,listener);
    }

    /**
     * Follows the same shape: applySecondmentId goes only to the service method, and the address
     * string keeps its {applySecondmentId} placeholder text.
     */
    public static void  getMyApplyInfoData(String tag,int applySecondmentId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMyApplyInfoData(requestParams.create(),applySecondmentId);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/materialApply/detail/{applySecondmentId}",requestParams,listener);
    }

    /**
     * Takes the same kind of id as getMyApplyInfoData, but calls a different service method with a
     * confirm address string.
     */
    public static void  getMyApplyConfirmData(String tag,int applySecondmentId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMyApplyConfirmData(requestParams.create(),applySecondmentId);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/materialApply/confirm/{applySecondmentId}",requestParams,listener);
    }

    /**
     * Puts the location into the map as longitude and latitude, while workOrderNo is a separate
     * service argument. Both coordinates are strings passed as given.
     */
    public static void  getWorkOrderDetail(String tag,String workOrderNo,String lon,String lat, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("longitude",lon);
        requestParams.put("latitude",lat);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getWorkOrderDetail(requestParams.create(),workOrderNo);
        RequestManager.getInstance().getOrPost(observable,tag,"https://pemp.platform.example/grabOrder/detail/{workOrderNo}",requestParams,listener);
    }

    /**
     * Fetches with no fields. Its address host is shared with authStateList, submitAptitude and
     * the certification calls below.
     */
    public static void  getSkillList(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getSkillList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag,"https://wechat.platform.example/platformworker/skillAptitude/skillAptitudeList",requestParams,listener);
    }
    /**
     * Sends no fields.
     */
    public static void authStateList(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().authStateList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/authStateList/skillList",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void acquireCertifiedInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().acquireCertifiedInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/acquireCertifiedInfo",requestParams,listener);
    }

    /**
     * Fetches the province list with no fields.
     */
    public static void getProvince(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getProvince(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/dictionary/province",requestParams,listener);
    }

    /**
     * Unlike the JSON-body methods, this puts the caller's JSON text into the map as one field
     * named aptitude. It therefore travels as a string value, not as the request body.
     */
    public static void submitAptitude(String tag,String json, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("aptitude",json);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().submitAptitude(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/skillAptitude/submitAptitude",requestParams,listener);
    }

    /**
     * Sends the workOrderNo argument under the key orderNo.
     */
    public static void getMasterList(String tag, String workOrderNo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo",workOrderNo);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMasterList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/worker/assignedList",requestParams,listener);
    }

    /**
     * Reads workerId and workerType from the chosen bean and converts them with String.valueOf, so
     * workerId 31 gives "31". A null bean throws NullPointerException before any request is made.
     */
    public static void confirmMaster(String tag, DistributionMasterBean bean, String workOrderNo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("workerEmpId", String.valueOf(bean.workerId));
        requestParams.put("orderNo", workOrderNo);
        requestParams.put("workerType", String.valueOf(bean.workerType));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().confirmMaster(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/worker/distribute",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void getWorkerList(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getWorkerList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/worker/workerList",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void enabledCreateWorker(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().enabledCreateWorker(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/worker/create-worker/enabled",requestParams,listener);
    }

    /**
     * Uses only the bean's workerId, sent as workerEmpId in the same way confirmMaster sends it.
     */
    public static void deleteWorker(String tag, DistributionMasterBean mWorkerBean, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("workerEmpId", String.valueOf(mWorkerBean.workerId));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().deleteWorker(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/worker/deleteWorker",requestParams,listener);

    }

    /**
     * Passes orderId to the service method, not the map. The cancel and close calls differ only in
     * their service method and address string.
     */
    public static void getLeaderCancel(String tag, String orderId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getLeaderCancel(requestParams.create(),orderId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/leader/cancel/",requestParams,listener);
    }
    /**
     * Follows the same shape as getLeaderCancel, through getLeaderClose.
     */
    public static void getLeaderClose(String tag, String orderId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getLeaderClose(requestParams.create(),orderId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/leader/close/",requestParams,listener);
    }
    /**
     * Splits its inputs: currentPage becomes a field named pageNum, while empId goes straight to
     * the service method as an int.
     */
    public static void getLeaderCreateOrderList(String tag, int currentPage, int empId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum", String.valueOf(currentPage));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getLeaderCreateOrderList(requestParams.create(),empId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/leader/createOrderList/",requestParams,listener);
    }


    /**
     * Passes id only as a service argument; the map stays empty.
     */
    public static void getPaidMoneyCode(String tag, String id, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getPaidMoneyCode(requestParams.create(),id);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/paidMoneyCode/",requestParams,listener);
    }

    /**
     * The address string keeps an {itemId} placeholder, and the id argument is passed only to the
     * service method.
     */
    public static void maxServiceFee(String tag, String id, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().maxServiceFee(requestParams.create(),id);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/serviceItem/maxServiceFee/{itemId}",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void labelTypeCode(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().labelTypeCode(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/skillAptitude/labelTypeCode",requestParams,listener);
    }

    /**
     * Sends no fields, so nothing here selects an account.
     */
    public static void getMyAccount(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMyAccount(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/salary/account/register",requestParams,listener);
    }

    /**
     * Passes vacateId to the service method only. getVacateWithdraw takes an id under the same
     * name.
     */
    public static void getVacate(String tag, String vacateId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getVacate(requestParams.create(),vacateId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/",requestParams,listener);
    }

    /**
     * Serializes the VacateOperationBean with JsonUtils.toJson and sends the result as the JSON
     * body. The body's keys are therefore whatever JsonUtils produces for the bean's fields.
     */
    public static void getVacateSubmit(String tag, VacateOperationBean createParamVacate, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtils.toJson(createParamVacate));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getVacateSubmit(body);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/submit",requestParams,listener);
    }

    /**
     * Passes vacateId only as a service argument, with an address string that ends in a slash.
     */
    public static void getVacateWithdraw(String tag, String vacateId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getVacateWithdraw(requestParams.create(),vacateId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/withdraw/",requestParams,listener);
    }

    /**
     * Sends no fields. getVacateFixedRestSubmit below takes an rdId as a service argument.
     */
    public static void getVacateFixedRestDays(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getVacateFixedRestDays(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/fixedRestDays",requestParams,listener);
    }

    /**
     * Passes rdId to the service method; the map stays empty.
     */
    public static void getVacateFixedRestSubmit(String tag, String rdId, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getVacateFixedRestSubmit(requestParams.create(),rdId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/fixedRestSubmit/",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void getLeaveRuleList(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getLeaveRuleList(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/vacate-rule",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void getFixedRestDate(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getFixedRestDate(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/platform-worker/vacate/fixedRestDate",requestParams,listener);
    }


    /**
     * Sends no fields. submitFeedBack sends a value under the feedbackType key.
     */
    public static void getFeedbackType(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getFeedbackType(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/feedback/type",requestParams,listener);
    }

    /**
     * Builds the JSON body from a raw HashMap instead of RequestParams. DeviceInfoUtil fills
     * version, osType and imei at call time; the caller does not pass them.
     */
    public static void submitFeedBack(String tag, String content, String feedbackType, List<String> mImgUrlList, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        // The map is raw-typed so one map can hold both String values and the List of image
        // strings.
        HashMap params = new HashMap<>();
        params.put("content", content);
        params.put("feedbackType", feedbackType);
        params.put("version", String.valueOf(DeviceInfoUtil.getVersionCode()));
        params.put("osType", DeviceInfoUtil.getClientOsVer());
        params.put("imei", DeviceInfoUtil.getDeviceId());
        // When the list is null or empty the images key is left out entirely, so the body carries
        // no empty array in that case.
        if (mImgUrlList != null && mImgUrlList.size() > 0) {
            params.put("images", mImgUrlList);
        }
        // JsonUtils turns the whole map into one JSON object: content, feedbackType and the three
        // device fields, plus images only when present.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),JsonUtils.toJson(params));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().feedBack(body);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/feedback/add",requestParams,listener);
    }

    /**
     * Serializes the whole list of LocationVO into one JSON body, so a batch of points goes in a
     * single call. There is no size check here, so an empty list is serialized and sent too.
     */
    public static void orbitsCollect(String tag, List<LocationVO> locations, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),JsonUtils.toJson(locations));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().orbitsCollect(body);
        RequestManager.getInstance().getOrPost(observable,tag, "https://api-emp.platform.example/smemp-location-rest-service/orbits/collect/emp",requestParams,listener);
    }

    /**
     * Sends the same fixed client value as getSelectCollect.
     */
    public static void getNewMessage(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("client","200");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getNewMessage(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://api-emp.platform.example/smemp-message-service/station-letters/count/unread",requestParams,listener);
    }

    /**
     * Sends the same client field as getNewMessage, but with a different service method and
     * address string.
     */
    public static void getMessageCount(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("client","200");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getMessageCount(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://api-emp.platform.example/smemp-message-service/station-letters/count/unread/group",requestParams,listener);
    }

    /**
     * Forwards the registration id unchanged under reportRegistrationId.
     */
    public static void reportRegistration(String tag, String registrationID, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("reportRegistrationId",registrationID);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().reportRegistration(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/jpush/action/reportRegistrationId",requestParams,listener);
    }

    /**
     * One of three methods whose address strings share a prefix. This one sends no fields,
     * sesameActionInit posts a JSON body built from its VO, and sesameActionQuery passes bizNo as
     * a service argument.
     */
    public static void actionPre(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().actionPre(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/sesame/action/pre",requestParams,listener);
    }

    /**
     * JsonUtils serializes the VO into the body; requestParams is left empty.
     */
    public static void sesameActionInit(String tag, SesameCertifiedInitVO vo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),JsonUtils.toJson(vo));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().sesameActionInit(body);
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/sesame/action/init",requestParams,listener);
    }

    /**
     * Passes bizNo only to the service method; the address string keeps its {bizNo} placeholder.
     */
    public static void sesameActionQuery(String tag, String bizNo, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().sesameActionQuery(requestParams.create(),bizNo);
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/sesame/action/query/{bizNo}",requestParams,listener);
    }

    /**
     * Sends no fields. remainAgain below uses the very same address string, adds a remainAgain
     * field and calls a different service method.
     */
    public static void checkPrompts(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().checkPrompts(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/info/check/prompts",requestParams,listener);
    }

    /**
     * Always sends remainAgain as the fixed text "false"; there is no parameter for sending any
     * other value.
     */
    public static void remainAgain(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("remainAgain","false");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().remainAgain(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/info/check/prompts",requestParams,listener);
    }

    /**
     * The only method that creates no RequestParams. The service method takes no argument and null
     * is passed to getOrPost as the params, so whatever getOrPost does with params has to cope
     * with null in this call.
     */
    public static void annualFee(String tag, RequestListener listener) {
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().annualFee();
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/pay/cashPledge-annualFee/query/annualFee",null,listener);
    }
    /**
     * Takes currentPage first and tag second, the reverse of every other method here, so
     * positional calls must follow this order. The page string is sent unchanged as pageNum.
     */
    public static void paymentRecord(String currentPage,String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum",currentPage);
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().paymentRecord(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/payment/record/query",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void dataAuthInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().dataAuthInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/dataAuthInfo",requestParams,listener);
    }

    /**
     * Sends no fields; the service method is syncDataAuth.
     */
    public static void syncDataAuth(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().syncDataAuth(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/sync/dataAuth",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void workerProtocolUrl(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().workerProtocolUrl(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/workerProtocolUrl",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void workerCreditScoreUrl(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().workerCreditScoreUrl(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/workerCreditScoreUrl",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void empElectronicInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().empElectronicInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/empElectronicInfo",requestParams,listener);
    }

    /**
     * Sends no fields; empGrowthDetailInfo below calls a different service method and address
     * string.
     */
    public static void empGrowthInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().empGrowthInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/empGrowthInfo",requestParams,listener);
    }

    /**
     * The method and service names say redDotOper, while the address string names a cancel-red-dot
     * action, so search by the address string when tracing. No fields are sent.
     */
    public static void redDotOper(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().redDotOper(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/cancelRedDot",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void empGrowthDetailInfo(String tag, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().empGrowthDetailInfo(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://wechat.platform.example/platformworker/certified/empGrowthDetailInfo",requestParams,listener);
    }

    /**
     * Sends no fields.
     */
    public static void supplyModel(String tag,RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().supplyModel(requestParams.create());
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/materialInfo/supply/model",requestParams,listener);
    }

    /**
     * Sends four values from AlarmInfoBean plus the caller's deviceNo and requestType, and passes
     * workOrderId to the service method rather than the map. getServiceItemId,
     * getTempServiceItemId and getOrderNum are converted by concatenation, so a null object among
     * them becomes "null". A null info throws NullPointerException before any request.
     */
    public static void getDeviceInfo(String tag, String workOrderId, AlarmInfoBean info, String deviceNo, int requestType, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serviceItemId",info.getServiceItemId()+"");
        requestParams.put("tempServiceItemId",info.getTempServiceItemId()+"");
        requestParams.put("itemName",info.getItemName());
        requestParams.put("orderNum",info.getOrderNum()+"");
        requestParams.put("deviceNo",deviceNo);
        // requestType is an int sent as inputType, so 1 becomes "1".
        requestParams.put("inputType",requestType+"");

        Observable<String> observable = RequestManager.getInstance().getApiManagerService().getDeviceInfo(requestParams.create(),workOrderId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/getDeviceInfo/{workOrderId}",requestParams,listener);
    }

    /**
     * Differs from getDeviceInfo in which device number goes where. The deviceNo field comes from
     * info.getDeviceNo(), while the caller's deviceNo argument is sent as oldDeviceNo. The bean
     * must therefore already hold the new number when this is called.
     */
    public static void saveDeviceInfo(String tag,String workOrderId,  AlarmInfoBean info, String deviceNo, int requestType, RequestListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serviceItemId",info.getServiceItemId()+"");
        requestParams.put("tempServiceItemId",info.getTempServiceItemId()+"");
        requestParams.put("itemName",info.getItemName());
        requestParams.put("deviceNo",info.getDeviceNo());
        requestParams.put("orderNum",info.getOrderNum()+"");
        // This is the method argument named deviceNo, not the bean's value put two lines above.
        requestParams.put("oldDeviceNo",deviceNo);
        requestParams.put("inputType",requestType+"");
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().saveDeviceInfo(requestParams.create(),workOrderId);
        RequestManager.getInstance().getOrPost(observable,tag, "https://pemp.platform.example/order/saveDeviceInfo/{workOrderId}",requestParams,listener);
    }

}
