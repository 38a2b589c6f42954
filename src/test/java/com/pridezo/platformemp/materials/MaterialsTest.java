/*
 * Tests material stock, stock search, claims, claim records with receipt, and the material and
 * service price lists, all opened from the Mine tab. names() flattens list items of several bean
 * types into strings, so most assertions compare whole lists in order. Each test starts the
 * backend and signs in as the first account; some switch accounts partway through to check
 * behaviour that depends on the worker. Writes are confirmed by searching the backend's serialized
 * state for the expected JSON fragments.
 */
package com.pridezo.platformemp.materials;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.BigClassInfo;
import com.pridezo.platformemp.bean.EmpMaterialApplyDTO;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;
import com.pridezo.platformemp.bean.MaterialInfoSearchBean;
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo;
import com.pridezo.platformemp.bean.ServicePriceBean;
import com.pridezo.platformemp.common.widgets.HorizontalListView;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.MineTab;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.AccessoriesPriceActivity;
import com.pridezo.platformemp.ui.mine.view.ApplyForDetailsActivity;
import com.pridezo.platformemp.ui.mine.view.ApplyForRecordActivity;
import com.pridezo.platformemp.ui.mine.view.ApplyMaterialsListActivity;
import com.pridezo.platformemp.ui.mine.view.MyInventoryActivity;
import com.pridezo.platformemp.ui.mine.view.ServicePriceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** F1-F7: stock, search, claims, claim records and receipt, price lists, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000001");
    }

    /**
     * Formats per type: stock as "name own/station", search hits as one "station:name" entry per
     * material, prices as "name price", service prices as "item commission", claims as "id status
     * material count"; other item types are skipped.
     */
    private static List<String> names(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        for (Object o : Ui.listItems(a, listId)) {
            if (o instanceof MyInventoryMateriaInfo) {
                MyInventoryMateriaInfo m = (MyInventoryMateriaInfo) o;
                out.add(m.getMaterialName() + " " + m.getEmpStockCount() + "/" + m.getStationStockCount());
            } else if (o instanceof MaterialInfoSearchBean.CustomBean) {
                for (MyInventoryMateriaInfo m : ((MaterialInfoSearchBean.CustomBean) o).empMaterialInfos) {
                    out.add(((MaterialInfoSearchBean.CustomBean) o).name + ":" + m.getMaterialName());
                }
            } else if (o instanceof MaterialAccrualPriceBean) {
                MaterialAccrualPriceBean p = (MaterialAccrualPriceBean) o;
                out.add(p.getMaterialName() + " " + p.getPrice());
            } else if (o instanceof ServicePriceBean) {
                out.add(((ServicePriceBean) o).getItemName() + " " + ((ServicePriceBean) o).getCommissionValue());
            } else if (o instanceof EmpMaterialApplyDTO) {
                EmpMaterialApplyDTO d = (EmpMaterialApplyDTO) o;
                out.add(d.getApplySecondmentId() + " " + d.getStatusValue() + " " + d.getMaterialName() + " " + d.getActualCount());
            }
        }
        return out;
    }

    private static MyInventoryActivity stock() throws Exception {
        MyInventoryActivity a = MineTab.open(R.id.lly_imgMyInventory, MyInventoryActivity.class);
        // Six stock rows mark the full list as loaded; the tests below count from that.
        Ui.waitFor("the stock list", 10000, () -> names(a, R.id.lvMyInventory).size() == 6);
        return a;
    }

    @Test
    public void f1StockByCategory() throws Exception {
        MyInventoryActivity a = stock();
        assertTrue(names(a, R.id.lvMyInventory).toString(), names(a, R.id.lvMyInventory).contains("洗衣机排水管 2/40"));
        HorizontalListView classes = a.findViewById(R.id.hlMyInventoryHorizList);
        assertEquals("管件", ((BigClassInfo) classes.getAdapter().getItem(0)).bigClassName);
        classes.performItemClick(null, 0, 0);   // leave out 管件
        // With that class left out, three rows remain.
        Ui.waitFor("the stock without 管件", 10000, () -> names(a, R.id.lvMyInventory).size() == 3);
        assertFalse(names(a, R.id.lvMyInventory).toString().contains("排水管"));
    }

    private static void search(MyInventoryActivity a, String key) {
        // The field is clicked before its text is set, the same order a user's tap and typing
        // would take.
        a.findViewById(R.id.et_searchNameCode).performClick();
        ((EditText) a.findViewById(R.id.et_searchNameCode)).setText(key);
        a.findViewById(R.id.tv_rightSearch).performClick();
    }

    @Test
    public void f2SearchByNameOrNumberAndNoMatch() throws Exception {
        MyInventoryActivity a = stock();
        search(a, "水管");
        Ui.waitFor("the search result", 10000, () -> !names(a, R.id.lvMyInventorySearch).isEmpty());
        // Entries of the worker's own stock come first with an empty station name, followed by the
        // station's entries for the same materials.
        assertEquals("[:洗衣机排水管, :PVC水管, 城东服务站:洗衣机排水管, 城东服务站:PVC水管]", names(a, R.id.lvMyInventorySearch).toString());
        search(a, "CL0311");
        // A material number finds only the station's matching entry.
        Ui.waitFor("the number search", 10000, () -> names(a, R.id.lvMyInventorySearch).toString().equals("[城东服务站:热水器温控器]"));
        search(a, "不存在的物料");
        Ui.waitFor("the empty state", 10000, () -> Ui.texts(a).contains("没有搜索到相关物料数据"));
        assertTrue(names(a, R.id.lvMyInventorySearch).isEmpty());
    }

    @Test
    public void f3ClaimPickedMaterialsAndNothingPickedIsRefused() throws Exception {
        MyInventoryActivity a = stock();
        a.findViewById(R.id.imgBillMaterials).performClick();
        // With nothing picked the bill button only shows a toast and starts no claim screen.
        assertEquals("请申领物料", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started(a, ApplyMaterialsListActivity.class));

        ListView list = a.findViewById(R.id.lvMyInventory);
        // Each tap toggles a row, so rows 0 and 3 end up picked, which the claim screen shows as
        // two kinds.
        for (int i : new int[]{0, 1, 3, 1}) {   // 1 is picked, then unpicked
            list.getAdapter().getView(i, null, list).findViewById(R.id.tvApply).performClick();
        }
        a.findViewById(R.id.imgBillMaterials).performClick();
        Intent toClaim = Ui.started(a, ApplyMaterialsListActivity.class);
        ApplyMaterialsListActivity claim = MineTab.start(ApplyMaterialsListActivity.class, toClaim);
        assertTrue(Ui.texts(claim).contains("种类：2"));
        claim.findViewById(R.id.btnConfirm).performClick();
        // Sending the claim finishes the screen with RESULT_OK.
        Ui.waitFor("the claim to be sent", 10000, claim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(claim).getResultCode());
        assertEquals("申领成功，请等待站点配送", ShadowToast.getTextOfLatestToast());
        String claims = Backend.state("materialApplies");
        // The stored claim lists the two picked materials, each with an apply count of 1.0 and no
        // actual count yet.
        assertTrue(claims, claims.contains("\"lines\":[{\"materialId\":301,\"applyCount\":\"1.0\",\"actualCount\":null},{\"materialId\":311,\"applyCount\":\"1.0\""));
    }

    @Test
    public void f4f5ClaimRecordsAndConfirmingReceiptGrowsTheStock() throws Exception {
        ApplyForRecordActivity records = MineTab.open(R.id.lly_imgapply, ApplyForRecordActivity.class);
        Ui.waitFor("the records", 10000, () -> names(records, R.id.loadmoreList).size() == 2);
        // Records come newest first; material and count are null because a record row carries no
        // line details.
        assertEquals("[801 配送中 null null, 800 已签收 null null]", names(records, R.id.loadmoreList).toString());
        ListView list = records.findViewById(R.id.loadmoreList);
        list.performItemClick(null, 0, 0);
        Intent toDetail = Ui.waitForStart(records, ApplyForDetailsActivity.class, 5000);
        // The record's id reaches the detail screen as the applySecondmentId extra.
        assertEquals(801, toDetail.getIntExtra("applySecondmentId", 0));

        ApplyForDetailsActivity detail = MineTab.start(ApplyForDetailsActivity.class, toDetail);
        Ui.waitFor("the claim's lines", 10000, () -> names(detail, R.id.list_apply_details).size() == 2);
        // Each line repeats the claim id and status; counts keep the format they were stored with,
        // 3 and 8.00.
        assertEquals("[801 配送中 洗衣机排水管 3, 801 配送中 PVC水管 8.00]", names(detail, R.id.list_apply_details).toString());
        assertTrue(Ui.texts(detail).contains("申领单号：801"));
        detail.findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Ui.waitFor("the receipt to be confirmed", 10000, detail::isFinishing);
        // Confirming receipt finishes with result code 10001, not RESULT_OK.
        assertEquals(10001, shadowOf(detail).getResultCode());
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        String stock = Backend.state("empStocks");
        // Stock counts are stored as strings with the decimals they were written with, such as 5
        // and 13.50.
        assertTrue(stock, stock.contains("{\"empId\":101,\"materialId\":301,\"count\":\"5\"}"));
        assertTrue(stock, stock.contains("{\"empId\":101,\"materialId\":302,\"count\":\"13.50\"}"));
    }

    @Test
    public void f6MaterialPriceList() throws Exception {
        AccessoriesPriceActivity a = MineTab.open(R.id.lly_AccessoriesPriceList, AccessoriesPriceActivity.class);
        // The first class is shown by default, with four prices.
        Ui.waitFor("the prices of 家电清洗", 10000, () -> names(a, R.id.listAccessoriesInfo).size() == 4);
        assertEquals("[洗衣机排水管 25.00, PVC水管 12.50, 生料带 3.00, 洗衣机清洗剂 30.00]", names(a, R.id.listAccessoriesInfo).toString());
        ((ListView) a.findViewById(R.id.listAccessoriesType)).performItemClick(null, 1, 1);
        Ui.waitFor("the prices of 家电维修", 10000, () -> names(a, R.id.listAccessoriesInfo).toString().equals("[生料带 3.00, 热水器温控器 68.00]"));
        a.findViewById(R.id.etSearchName).performClick();
        ((EditText) a.findViewById(R.id.etSearchName)).setText("水管");
        a.findViewById(R.id.tvRightSearch).performClick();
        Ui.waitFor("the search", 10000, () -> names(a, R.id.listAccessoriesSearch).toString().equals("[洗衣机排水管 25.00, PVC水管 12.50]"));

        SignedIn.as("13800000031"); // a worker of an SCMS station: no class column, every class's prices
        AccessoriesPriceActivity scms = MineTab.open(R.id.lly_AccessoriesPriceList, AccessoriesPriceActivity.class);
        Ui.waitFor("the prices of every class", 10000, () -> names(scms, R.id.listAccessoriesInfo).containsAll(
                Arrays.asList("洗衣机清洗剂 30.00", "热水器温控器 68.00")));
        // The class column is hidden for that account.
        assertEquals(View.GONE, scms.findViewById(R.id.listAccessoriesType).getVisibility());
    }

    @Test
    public void f7ServicePriceListAndWorkerIsRefused() throws Exception {
        ServicePriceActivity a = MineTab.open(R.id.lly_ServicePriceLis, ServicePriceActivity.class);
        Ui.waitFor("the service prices", 10000, () -> names(a, R.id.list_service_info).toString().contains("波轮洗衣机深度清洗 60.00"));
        a.findViewById(R.id.et_searchNameCode).performClick();
        ((EditText) a.findViewById(R.id.et_searchNameCode)).setText("滚筒");
        a.findViewById(R.id.tv_rightSearch).performClick();
        Ui.waitFor("the search", 10000, () -> names(a, R.id.list_service_price_search).toString().equals("[滚筒洗衣机深度清洗 70.00]"));

        // For the third account the row starts no screen and shows a toast instead.
        SignedIn.as("13800000003");
        HomeActivity home = MineTab.home();
        home.findViewById(R.id.lly_ServicePriceLis).performClick();
        // Lets the click's work finish before checking that nothing was started.
        Ui.settle(300);
        assertNull(Ui.started(home, ServicePriceActivity.class));
        assertFalse(ShadowToast.getTextOfLatestToast() == null);
    }
}
