/*
 * Shows the materials handed over by the launching screen, lets the user remove entries, and
 * submits what remains as a single material application. initByBundle reads the station name and
 * the list, and must run before initViewsAndEvents, or the lateinit reads there throw.
 * initViewsAndEvents fills the adapter and shows the count. The adapter's delete callback
 * refreshes the count. On confirm, the adapter's current list is turned into JSON for the
 * presenter, and a success callback returns RESULT_OK and closes the screen.
 */
package com.pridezo.platformemp.ui.mine.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.ApplyMaterialsListAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.MaterialApplyRequestBody
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.ToastUtils
import com.pridezo.platformemp.common.widgets.ListViewForScrollView
import com.pridezo.platformemp.ui.mine.presenter.ApplyMaterialsListPresenter

/**
 * 申领物料清单
 */
class ApplyMaterialsListActivity : BaseActivity<ApplyMaterialsListView, ApplyMaterialsListPresenter>(),
    View.OnClickListener, ApplyMaterialsListView {

    /**
     * The adapter's list, not applyMaterialsList, is what the count and the submitted request
     * read, so removals made through the adapter are reflected in both.
     */
    private lateinit var adapter: ApplyMaterialsListAdapter
    private lateinit var applyMaterialsList: ArrayList<MyInventoryMateriaInfo>
    private lateinit var stationName: String

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_apply_materials_list
    }

    override fun initByBundle(extras: Bundle) {
        stationName = extras.getString("stationName")
        // If the extra is missing or of another type, the cast throws instead of yielding an empty
        // list.
        applyMaterialsList = extras.getSerializable("APPLY_MATERIALS_LIST") as ArrayList<MyInventoryMateriaInfo>
    }

    override fun initViewsAndEvents() {
        setTitleString("申领物料清单")
        val tvStationName = findViewById<TextView>(R.id.tvStationName)
        tvStationName.text = stationName

        val btnConfirm = findViewById<Button>(R.id.btnConfirm)
        btnConfirm.setOnClickListener(this)

        // The delete callback re-runs setTvSpecies so the count label follows each removal.
        adapter = ApplyMaterialsListAdapter(mActivity, object : ApplyMaterialsListAdapter.ApplyMaterialsListListener {
            override fun delete() {
                setTvSpecies()
            }
        })
        val lvApplyMaterials = findViewById<ListViewForScrollView>(R.id.lvApplyMaterials)
        lvApplyMaterials!!.adapter = adapter
        adapter.addListBottom(applyMaterialsList)

        // This runs after the list is loaded, so the first count matches the entries passed in.
        setTvSpecies()
    }

    @SuppressLint("SetTextI18n")
    private fun setTvSpecies() {
        // With 3 entries the label shows the count 3 and is made visible; with 0 entries it is
        // hidden.
        val count = adapter.list.size
        if (count > 0) {
            val tv_count = findViewById<TextView>(R.id.tvSpecies)
            tv_count.text = "种类：$count"
            findViewById<TextView>(R.id.tvSpecies).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSpecies).visibility = View.GONE
        }
    }

    override fun initPresenter(): ApplyMaterialsListPresenter {
        return ApplyMaterialsListPresenter()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            com.pridezo.lib.R.id.btnConfirm -> {
                // An empty list only shows a toast and sends no request.
                if (adapter.list.size > 0) {
                    val materialList = arrayListOf<MaterialApplyRequestBody>()
                    for (it in adapter.list) {
                        // Each entry keeps only materialId, stationLocationId and applyCount, in
                        // that constructor order.
                        materialList.add(MaterialApplyRequestBody(it.materialId,it.stationLocationId,it.applyCount))
                    }
                    // The whole list goes out as one JSON array string in a single presenter call.
                    mPresenter!!.materialApply(REQUEST_KEY, JsonUtils.toJson(materialList))
                } else {
                    ToastUtils.getInstance().showToast("申领物料清单为空")
                }
            }
            else -> {
            }
        }
    }

    override fun materialApplySuccess() {
        // The result intent carries no extras, so the caller learns only that the application
        // succeeded.
        val resultIntent = Intent(mActivity, MyInventoryActivity::class.java)
        setResult(Activity.RESULT_OK,resultIntent)
        finish()
    }

    override fun materialApplyFail() {

    }
}
