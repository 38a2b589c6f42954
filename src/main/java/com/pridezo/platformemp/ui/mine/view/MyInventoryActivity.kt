/*
 * Shows the user's material stock as a list filtered by selectable categories, or as keyword
 * search results, and collects the materials the user marks for an apply request. Loading starts
 * with the category request; its success callback starts the stock request, and the presenter
 * reports each result back through the MyInventoryView callbacks below. Marked items are kept in
 * applyMaterialsList, which both adapters share; the badge shows its size, and every freshly
 * loaded page is checked against it so marks survive reloads. viewType decides which list is
 * visible and how back presses and results from the apply screen are handled.
 */
package com.pridezo.platformemp.ui.mine.view

import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.MyInventoryAdapter
import com.pridezo.platformemp.adapter.MyInventoryHorizListAdapter
import com.pridezo.platformemp.adapter.MyInventorySearchAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.BigClassInfo
import com.pridezo.platformemp.bean.MaterialInfoSearchBean
import com.pridezo.platformemp.bean.MaterialStockList
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo
import com.pridezo.platformemp.common.utils.DensityUtils
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.ToastUtils
import com.pridezo.platformemp.common.widgets.BadgeView
import com.pridezo.platformemp.common.widgets.ClearEditText
import com.pridezo.platformemp.common.widgets.HorizontalListView
import com.pridezo.platformemp.enums.MyInventoryViewTypeEnum
import com.pridezo.platformemp.ui.mine.presenter.MyInventoryPresenter

/**
 * 我的库存
 */
class MyInventoryActivity : BaseActivity<MyInventoryView, MyInventoryPresenter>(), View.OnClickListener, MyInventoryView {

    /**
     * Switched between LIST and SEARCH_LIST by the search field click and by onBack;
     * viewVisibility, onBack and onActivityResult all branch on it.
     */
    private var viewType: Int = MyInventoryViewTypeEnum.LIST.code

    /**
     * Filled from the stock or search responses and passed to the apply screen under the key
     * "stationName".
     */
    private var stationName: String = ""

    /**
     * Set by the category response; when true, the category strip is hidden and the stock request
     * sends an empty string instead of selected category ids.
     */
    private var isScms: Boolean = false
    private lateinit var adapter: MyInventoryAdapter
    private lateinit var searchAdapter: MyInventorySearchAdapter
    private lateinit var horizListAdapter: MyInventoryHorizListAdapter

    /**
     * Request code for the apply screen; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private val CODE_APPLY: Int = 1000
    /**
     * Materials the user has marked, in marking order; membership is tested with contains, so it
     * depends on how MyInventoryMateriaInfo defines equality.
     */
    private lateinit var applyMaterialsList: ArrayList<MyInventoryMateriaInfo>
    private lateinit var badgeView: BadgeView

    private lateinit var llTopSeclect: LinearLayout
    private lateinit var lvMyInventory: ListView
    private lateinit var lvMyInventorySearch: ListView
    private lateinit var tvNoData: TextView

    override fun initByBundle(bundle: Bundle?) {

    }

    override fun getLoadingTargetView(): View {
        return findViewById<RelativeLayout>(R.id.rlCenter)
    }

    override fun initViewsAndEvents() {
        llTopSeclect = findViewById(R.id.llTopSeclect)
        lvMyInventory = findViewById(R.id.lvMyInventory)
        lvMyInventorySearch = findViewById(R.id.lvMyInventorySearch)
        tvNoData = findViewById(R.id.tvNoData)
        findViewById<ClearEditText>(R.id.et_searchNameCode).setHint("请输入物料名称或编号")

        applyMaterialsList = ArrayList()
        // The search button stays hidden until viewVisibility switches to search mode.
        findViewById<TextView>(R.id.tv_rightSearch).visibility = View.GONE
        findViewById<TextView>(R.id.tv_rightSearch).setOnClickListener(this)
        // Tapping the search field switches the screen to search mode rather than starting a
        // search.
        findViewById<ClearEditText>(R.id.et_searchNameCode).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgBillMaterials).setOnClickListener(this)
        initBadgeView()

        horizListAdapter = MyInventoryHorizListAdapter(mActivity)
        findViewById<HorizontalListView>(R.id.hlMyInventoryHorizList).adapter = horizListAdapter
        // Each tap flips one category's selection and reloads stock with the ids currently
        // selected, read fresh through bigClassIds.
        findViewById<HorizontalListView>(R.id.hlMyInventoryHorizList).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val bigClassInfo = horizListAdapter.getItem(position) as BigClassInfo
                bigClassInfo.isSelect = !bigClassInfo.isSelect
                horizListAdapter.notifyDataSetChanged()
                showLoading()
                materialStockList()
            }
        })

        // In the stock list the apply button toggles: a second tap unmarks the item, removes it
        // from the selection and lowers the badge count.
        adapter = MyInventoryAdapter(mActivity, true, object : MyInventoryAdapter.ApplyListener {
            override fun apply(myInventoryMateriaInfo: MyInventoryMateriaInfo) {
                myInventoryMateriaInfo.isApply = !myInventoryMateriaInfo.isApply
                adapter.notifyDataSetChanged()
                if (myInventoryMateriaInfo.isApply) {
                    addApplyMaterialsList(myInventoryMateriaInfo)
                } else {
                    applyMaterialsList.remove(myInventoryMateriaInfo)
                    badgeView.setText(applyMaterialsList.size.toString() + "")
                }
            }
        })
        lvMyInventory.adapter = adapter
        // In search results the button only marks; every item equal to the tapped one, in any
        // result group, gets isApply set, and nothing here ever clears it.
        searchAdapter = MyInventorySearchAdapter(mActivity, object : MyInventoryAdapter.ApplyListener {
            override fun apply(myInventoryMateriaInfo: MyInventoryMateriaInfo) {
                val list = searchAdapter.getList()
                for (i in list.indices) {
                    val myInventoryMateriaInfoList = list.get(i).empMaterialInfos
                    for (info in myInventoryMateriaInfoList) {
                        if (myInventoryMateriaInfo == info) {
                            info.isApply = true
                        }
                    }
                }
                searchAdapter.notifyDataSetChanged()
                addApplyMaterialsList(myInventoryMateriaInfo)
            }
        })
        lvMyInventorySearch.adapter = searchAdapter
        // Only the category request starts here; the stock list is requested from its success
        // callback.
        showLoading()
        bigClassInfo()
    }

    private fun initBadgeView() {
        badgeView = BadgeView(mActivity)
        badgeView.setTargetView(findViewById<ImageView>(R.id.imgBillMaterials))
        badgeView.setBadgeGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        badgeView.setBackground(12, Color.parseColor("#ee8b49"))
        badgeView.setTextColor(Color.WHITE)
        badgeView.setBadgeMargin(0, 0, DensityUtils.dip2px(7f), DensityUtils.dip2px(4f))
        badgeView.setText("0")
    }

    /**
     * 服务大类
     */
    private fun bigClassInfo() {
        mPresenter.bigClassInfo(REQUEST_KEY)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_inventory
    }

    private fun addApplyMaterialsList(info: MyInventoryMateriaInfo) {
        // The contains check keeps an item from being added twice, so the badge count equals the
        // number of distinct marked items, e.g. marking three items shows "3".
        if (!applyMaterialsList.contains(info)) {
            applyMaterialsList.add(info)
        }
        badgeView.setText(applyMaterialsList.size.toString() + "")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_leftImage -> { onBack() }
            R.id.tv_rightSearch -> { materialInfoSearch() }
            R.id.et_searchNameCode ->  {
                viewType = MyInventoryViewTypeEnum.SEARCH_LIST.code
                viewVisibility()
            }
            R.id.imgBillMaterials -> {
                // With nothing marked, the apply screen is not opened and a toast asks the user to
                // mark materials.
                if (applyMaterialsList.size == 0) {
                    ToastUtils.getInstance().showToast("请申领物料")
                    return
                } else {
                    val mBundle = Bundle()
                    // Every marked item is reset to an applyCount of 1.00 before the list is
                    // handed to the apply screen.
                    for (info in applyMaterialsList) {
                        info.applyCount = 1.00
                    }
                    mBundle.putString("stationName", stationName)
                    mBundle.putSerializable("APPLY_MATERIALS_LIST", applyMaterialsList)
                    readyGoForResult(ApplyMaterialsListActivity::class.java, CODE_APPLY, mBundle)
                }
            }
        }
    }

    /**
     * 根据名称或编号查询信息
     */
    private fun materialInfoSearch() {
        // The keyword is trimmed, so input made only of spaces counts as empty and sends no
        // request.
        val keyword: String = findViewById<ClearEditText>(R.id.et_searchNameCode).getText().toString().trim()
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.getInstance().showToast("请输入物料名称或编号")
            return
        } else {
            mPresenter.materialInfoSearch(REQUEST_KEY, keyword)
        }
    }

    override fun initPresenter(): MyInventoryPresenter {
        return MyInventoryPresenter()
    }

    /**
     * Non-scms responses preselect every category, so the first stock request covers all of them;
     * a null category list stops loading and sends no stock request.
     */
    override fun bigClassInfoListenerSucceed(scms: Boolean, bigClassInfos: List<BigClassInfo>?) {
        isScms = scms
        if (isScms) {
            findViewById<HorizontalListView>(R.id.hlMyInventoryHorizList).visibility = View.GONE
            llTopSeclect.visibility = View.VISIBLE
            materialStockList()
        } else {
            if (bigClassInfos != null) {
                for (info in bigClassInfos) {
                    info.isSelect = true
                }
                // The old categories are cleared without a redraw and the new ones appended, so
                // the strip is replaced rather than extended.
                horizListAdapter.clearListNoRefreshView()
                horizListAdapter.addListBottom(bigClassInfos)
                llTopSeclect.visibility = View.VISIBLE
                materialStockList()
            } else {
                refreshView()
                showToast("获取服务大类数据为空")
            }
        }
    }

    /**
     * 获取库存物料列表
     */
    private fun materialStockList() {
        // scms sends an empty filter; otherwise the selected ids go as JSON text from JsonUtils,
        // e.g. selected ids 3 and 7 send the JSON of the list [3, 7], and no selection sends an
        // empty list.
        if (isScms) {
            mPresenter.materialStockList(REQUEST_KEY, "")
        } else {
            mPresenter.materialStockList(REQUEST_KEY, JsonUtils.toJson(bigClassIds))
        }
    }

    /**
     * 获取用户选中的大类id
     */

    private val bigClassIds: ArrayList<Int>
        /**
         * Rebuilt on every read from the adapter's current items, keeping only those with isSelect
         * set; a null or empty adapter list gives an empty list.
         */
        private get() {

                val bigClassIds: ArrayList<Int> = ArrayList()
                if (horizListAdapter.getList() != null) {
                    if (horizListAdapter.getList().size > 0) {
                        val bigClassInfos: MutableList<BigClassInfo> = horizListAdapter.getList()
                        for (info in bigClassInfos) {
                            if (info.isSelect) {
                                bigClassIds.add(info.bigClassId)
                            }
                        }
                    }
                }
                return bigClassIds

        }

    override fun bigClassInfoListenerFail(msg: String?) {
        refreshView()
        // Retry repeats the category request, which on success also reloads the stock list.
        showError(msg, object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading()
                bigClassInfo()
            }
        })
    }

    override fun materialStockListSucceed(mStockList: MaterialStockList?) {
        refreshView()
        // A null response or an empty stock list clears the list and shows the no-data text;
        // stationName keeps its previous value in that case.
        if (mStockList == null || mStockList.stockList.isEmpty()) {
            adapter.clearList()
            tvNoData.visibility = View.VISIBLE
        } else {
            this.stationName = mStockList.stationName
            tvNoData.visibility = View.GONE
            val stockList = mStockList.stockList
            // Items already in the selection are marked again, because a reload brings new objects
            // whose isApply starts unset.
            isApplyTraverse(stockList)
            adapter.clearListNoRefreshView()
            adapter.addListBottom(mStockList.stockList)
        }
    }

    override fun materialStockListhFail(msg: String?) {
        refreshView()
        showError(msg, object: View.OnClickListener {
            override fun onClick(v: View) {
                showLoading()
                materialStockList()
            }
        })
    }

    /**
     * stationName is overwritten only when the search response supplies a non-empty value.
     */
    override fun materialInfoSearchSucceed(customBeans: ArrayList<MaterialInfoSearchBean.CustomBean>?, stationName: String?) {
        if (!TextUtils.isEmpty(stationName)) {
            this.stationName = stationName!!
        }
        refreshView()
        if (customBeans != null && customBeans.size > 0) {
            for (customBean in customBeans) {
                // Groups whose empMaterialInfos is null skip the marking step but are still added
                // to the adapter.
                if (customBean.empMaterialInfos != null) {
                    var stockList: List<MyInventoryMateriaInfo> = customBean.empMaterialInfos
                    isApplyTraverse(stockList)
                }
            }
            searchAdapter.clearListNoRefreshView()
            searchAdapter.addListBottom(customBeans)
        } else {
            searchAdapter.clearList()
            // An empty or null result clears the old results before showing the empty state, so
            // stale matches do not remain.
            showEmpty("没有搜索到相关物料数据")
        }

    }
    /**
     * 将已经申领过的物料状态更改
     */
    private fun isApplyTraverse(myInventoryMateriaInfoList: List<MyInventoryMateriaInfo>) {
        for (info in myInventoryMateriaInfoList) {
            // Marks only; items not in the selection keep whatever isApply value they arrived
            // with.
            if (applyMaterialsList.contains(info)) {
                info.isApply = true
            }
        }
    }

    override fun materialInfoSearchFail(msg: String?) {
        refreshView()
        showError(msg, object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading()
                materialInfoSearch()
            }
        })
    }

    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        // In list mode, leaving with marked items asks for confirmation, because the selection is
        // lost when the screen closes; only the right button finishes, and the left button or
        // dismissing does nothing.
        if (viewType == MyInventoryViewTypeEnum.LIST.code) {
            if (applyMaterialsList.size > 0) {
                MyDialog.dialog2Btn(mActivity, "请确认是否要返回到上一页？\n提示：返回后申领物料清单将被清空", object: MyDialog.Dialog2Listener {
                    override fun leftOnclick() {

                    }

                    override fun rightOnclick() {
                        finish()
                    }

                    override fun dismiss() {

                    }
                })
            } else {
                finish()
            }
        } else if (viewType == MyInventoryViewTypeEnum.SEARCH_LIST.code) {
            refreshView()
            viewType = MyInventoryViewTypeEnum.LIST.code
            viewVisibility()
            searchAdapter.clearList()
            findViewById<ClearEditText>(R.id.et_searchNameCode).setText("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful apply clears the selection and badge, then reloads whichever mode is
        // showing so isApply marks from the old data disappear.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_APPLY) {
                badgeView.setText("0")
                applyMaterialsList.clear()
                if (viewType == MyInventoryViewTypeEnum.LIST.code) {

                    showLoading()
                    materialStockList()
                } else if (viewType == MyInventoryViewTypeEnum.SEARCH_LIST.code) {
                    showLoading()
                    materialInfoSearch()
                }
            }
        }
        // super is called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Switching to list mode always reloads stock; switching to search mode only changes
     * visibility and waits for the search button.
     */
    private fun viewVisibility() {
        if (viewType == MyInventoryViewTypeEnum.LIST.code) {
            llTopSeclect.visibility = View.VISIBLE
            lvMyInventory.visibility = View.VISIBLE
            lvMyInventorySearch.visibility = View.GONE
            findViewById<TextView>(R.id.tv_rightSearch).visibility = View.GONE
            showLoading()
            materialStockList()
        } else if (viewType == MyInventoryViewTypeEnum.SEARCH_LIST.code) {
            llTopSeclect.visibility = View.GONE
            lvMyInventory.visibility = View.GONE
            lvMyInventorySearch.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rightSearch).visibility = View.VISIBLE
            tvNoData.visibility = View.GONE
        }
    }

}
