/*
 * Callbacks that report whether a material application succeeded or failed.
 */
package com.pridezo.platformemp.ui.mine.view

import com.pridezo.platformemp.base.BaseView

interface ApplyMaterialsListView : BaseView {
    fun materialApplySuccess()
    fun materialApplyFail()
}
