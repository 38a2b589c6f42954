/*
 * Loads example photos for a work order's service item and lists them. One request goes out
 * through OrderDetailsForemanManager with the order id and, if one was given, the item id. Only
 * the image groups of the first returned entry are shown; an empty result or a failure hides the
 * list and shows the text view instead.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ExampleAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO;
import com.pridezo.platformemp.bean.ServiceItemPhotoInputVO;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.ui.home.model.OrderDetailsForemanManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ExampleActivity extends BaseActivity {
    @BindView(R.id.lv_num)
    ListView lvNum;
    ExampleAdapter exampleAdapter;
    private int workOrderId;
    private int itemId;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_type;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        workOrderId = extras.getInt("workOrderId");
        // -1 means no item was passed; the request then leaves itemIds unset.
        itemId = extras.getInt("itemId", -1);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("示例说明");
        exampleAdapter = new ExampleAdapter(mActivity);
        lvNum.setAdapter(exampleAdapter);

        serviceItemExample();
    }

    private void serviceItemExample() {
        ServiceItemPhotoInputVO serviceItemPhotoInputVO = new ServiceItemPhotoInputVO();
        serviceItemPhotoInputVO.workOrderId = workOrderId;
        // Sends a one-element list holding the single item id.
        if (itemId != -1) {
            List<Integer> itemIds = new ArrayList<>();
            itemIds.add(itemId);
            serviceItemPhotoInputVO.itemIds = itemIds;
        }
        CustomProgress.openprogress(mActivity);
        OrderDetailsForemanManager.INSTANCE.serviceItemExample(REQUEST_KEY, JsonUtils.toJson(serviceItemPhotoInputVO), new OrderDetailsForemanManager.ServiceItemExampleListener() {
            @Override
            public void onSuccess(@Nullable List<? extends ServiceItemPhotoInfoVO> data) {
                CustomProgress.closeprogress();
                if (data != null && data.size() > 0) {
                    // Only the first entry's groups are used; any further entries are ignored.
                    List<ServiceItemPhotoInfoVO.ExampleImageGroupVO> exampleImageGroupList = data.get(0).exampleImageGroupList;
                    if (exampleImageGroupList != null && exampleImageGroupList.size() > 0) {
                        // Appends to the adapter, which is filled only this once per screen.
                        exampleAdapter.addListBottom(exampleImageGroupList);
                        lvNum.setVisibility(View.VISIBLE);
                        // The list and the text view are toggled together so exactly one of them
                        // is visible.
                        tvContent.setVisibility(View.GONE);
                    } else {
                        lvNum.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    lvNum.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(@Nullable String errMsg) {
                // The error message is not shown; the screen falls back to the text view.
                CustomProgress.closeprogress();
                lvNum.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            }
        });
    }
}
