/*
 * Callbacks for real-name verification: phone check, certified-info lookup success or failure, a
 * document upload with its type, path and summary, and card submission.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.CheckPhoneBean
import com.pridezo.platformemp.bean.UnfinishedCertifiedInfo

interface RealNameAuthView : BaseView {
    fun checkWorkerPhoneSuccess(bean: CheckPhoneBean?)

    fun acquireCertifiedInfoSuccess(bean: UnfinishedCertifiedInfo?)

    fun acquireCertifiedInfoFail(msg: String?)

    fun uploadDocumentsSuccess(type: Int, path: String, summary: String)

    fun cardInfoSubmitSuccess()
}
