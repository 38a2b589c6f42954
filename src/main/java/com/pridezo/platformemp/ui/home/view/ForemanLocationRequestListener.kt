/*
 * Reacts to a location permission request for an OrderDetailsForemanActivity: approval starts a
 * location fix whose callback opens the submit-order confirmation dialog through the presenter,
 * refusal shows a toast, and the remaining outcome shows a location-service dialog.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.common.utils.LocationClientUtil
import com.pridezo.platformemp.common.utils.permission.LocationUtil

/**
 * Description:
 * define：定位权限请求结果处理，授权后定位并弹出提交订单确认框
 */
class ForemanLocationRequestListener(val activity: OrderDetailsForemanActivity) : LocationUtil.RequestLocationListener {
    override fun agreed() {
        activity.locationClientUtil.startLocation(object : LocationClientUtil.MyLocationCallBack {
            override fun returnLngLat(longitude: String?, latitude: String?) {
                // Longitude and latitude are not passed on; the dialog opens once a fix is
                // returned.
                activity.mPresenter.dialog(activity.mActivity, BaseActivity.REQUEST_KEY, " 确认提交订单吗？", activity.orderDetail)
            }
        })
    }

    override fun refuse() {
        activity.showToast("请允许获取此设备的位置信息")
    }

    override fun notAgreed() {
        LocationUtil.locationServiceNotAvailableDialog(activity.mActivity)
    }
}
