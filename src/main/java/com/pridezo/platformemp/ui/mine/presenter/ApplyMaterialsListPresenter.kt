/*
 * Drives the material application submit for ApplyMaterialsListView. It opens progress and calls
 * ApplyMaterialsListManager. On either outcome it closes progress, toasts the server message and
 * then signals success or failure.
 */
package com.pridezo.platformemp.ui.mine.presenter

import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.ui.mine.model.ApplyMaterialsListManager
import com.pridezo.platformemp.ui.mine.view.ApplyMaterialsListView

class ApplyMaterialsListPresenter : BasePresenter<ApplyMaterialsListView>() {


    /**
     * 提交材料申请
     */
    fun materialApply(key: String, materialApply: String) {
        view?.openprogress()
        ApplyMaterialsListManager.materialApply(key, materialApply, object : ApplyMaterialsListManager.MaterialApplyListener {
            override fun onSuccess(msg: String?) {
                // Nothing happens if the view is already detached when the response arrives.
                // Progress is closed before the toast and the result callback.
                view?.apply {
                    closeprogress()
                    showToast(msg)
                    view.materialApplySuccess()
                }

            }

            override fun onFailed(msg: String?) {
                view?.apply {
                    closeprogress()
                    showToast(msg)
                    view.materialApplyFail()
                }
            }
        })
    }


}
