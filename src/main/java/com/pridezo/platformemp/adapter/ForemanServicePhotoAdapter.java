/*
 * Fills one list row per service item of a work order, showing its name, its optional fault
 * description and handling result, and a grid of photos that depends on the order status. Before
 * binding, callers set orderStatus and workOrderId; createView reads both on every bind. While the
 * order is being served, the rows open edit dialogs and the nested grid adapter reports add-photo
 * taps. Both kinds of event go through the CallbackListener passed to the constructor. After
 * payment, comment or completion, the grid only shows the saved image summaries.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO;
import com.pridezo.platformemp.common.utils.ActivityIntentUtil;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.widgets.MGridView;
import com.pridezo.platformemp.enums.OrderStatus;
import com.pridezo.platformemp.ui.home.view.ExampleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * * 服务项目图片下属 adapter.
 */
public class ForemanServicePhotoAdapter extends MyBaseAdapter<ServiceItemPhotoInfoVO> {

    /**
     * May be null; every use is guarded, so events are then simply dropped.
     */
    private CallbackListener listener;
    /**
     * Defaults to 0 until setOrderStatus is called; createView compares it with OrderStatus codes
     * to choose editing and grid behaviour.
     */
    private int orderStatus = 0;
    /**
     * Passed to ExampleActivity when the example icon is tapped; stays 0 if never set.
     */
    private int workOrderId = 0;

    public ForemanServicePhotoAdapter(Context context, ForemanServicePhotoAdapter.CallbackListener listener) {
        super(context);
        this.listener = listener;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(int workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * Reuses the holder stored in the row's tag when Android hands back a recycled view, so every
     * field touched below must be set on each call to avoid showing data from another item.
     */
    @Override
    public View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_service_photo, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //最后一条分割线
        if (i == getList().size() - 1) {
            // With 3 items, index 2 equals size() - 1, so only the last row hides its divider.
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }

        ServiceItemPhotoInfoVO serviceItemPhotoInfoVO = getList().get(i);
        viewHolder.tvServiceItemName.setText(serviceItemPhotoInfoVO.serviceItemName);

        // A new listener is built per bind so the tap always refers to this position's item rather
        // than to the item the recycled view showed before.
        viewHolder.imgExampleDes.setOnClickListener(new MyOnclickListener(serviceItemPhotoInfoVO));

        // Both rows are shown or hidden together, driven by one flag on the item.
        if (serviceItemPhotoInfoVO.isNeedReasonAndResult) {
            viewHolder.llFaultDesc.setVisibility(View.VISIBLE);
            viewHolder.llHandleResult.setVisibility(View.VISIBLE);
            viewHolder.tvFaultDesc.setText(serviceItemPhotoInfoVO.faultDesc);
            viewHolder.tvHandleResult.setText(serviceItemPhotoInfoVO.handleResult);
            // Tapping to edit is attached only while the order is being served; in other statuses
            // the texts are shown read-only.
            if (orderStatus == OrderStatus.ORDER_SERVING.code()) {
                viewHolder.llFaultDesc.setOnClickListener(new MyOnclickListener(serviceItemPhotoInfoVO, viewHolder));
                viewHolder.llHandleResult.setOnClickListener(new MyOnclickListener(serviceItemPhotoInfoVO, viewHolder));
            }

        } else {
            viewHolder.llFaultDesc.setVisibility(View.GONE);
            viewHolder.llHandleResult.setVisibility(View.GONE);
        }

        // Only four statuses are handled; for any other status neither grid's visibility is set
        // here, so a recycled row keeps whatever visibility it had from its last binding.
        switch (OrderStatus.parseOrderState(orderStatus)) {

            case ORDER_SERVING:
                viewHolder.mgvOther.setVisibility(View.GONE);
                // A null or empty group list hides the serving grid instead of showing an empty
                // one.
                if (serviceItemPhotoInfoVO.exampleImageGroupList != null && serviceItemPhotoInfoVO.exampleImageGroupList.size() > 0) {
                    viewHolder.mgvServing.setVisibility(View.VISIBLE);
                    // A fresh nested adapter is made on every bind and forwards add-photo taps to
                    // this adapter's listener, if one was given.
                    ForemanServicePhotoGvServingAdapter foremanServicePhotoGvServingAdapter = new ForemanServicePhotoGvServingAdapter(mContext, new ForemanServicePhotoGvServingAdapter.CallbackListener() {
                        @Override
                        public void addAddPhoto(ServiceItemPhotoInfoVO.ExampleImageGroupVO exampleImageGroupVO) {
                            if (listener != null) {
                                listener.addAddPhoto(exampleImageGroupVO);
                            }
                        }
                    });
                    viewHolder.mgvServing.setAdapter(foremanServicePhotoGvServingAdapter);
                    foremanServicePhotoGvServingAdapter.addListBottom(serviceItemPhotoInfoVO.exampleImageGroupList);
                } else {
                    viewHolder.mgvServing.setVisibility(View.GONE);
                }
                break;
            // These three statuses share one read-only display of photos already attached to the
            // item.
            case ORDER_NOPAY:
            case ORDER_NOCOMMENT:
            case ORDER_COMPLETED:
                viewHolder.mgvServing.setVisibility(View.GONE);
                if (serviceItemPhotoInfoVO.serviceItemImageDTOS != null && serviceItemPhotoInfoVO.serviceItemImageDTOS.size() > 0) {
                    viewHolder.mgvOther.setVisibility(View.VISIBLE);
                    ServicePhotoGvOtherAdapter servicePhotoGvOtherAdapter = new ServicePhotoGvOtherAdapter(mContext);
                    viewHolder.mgvOther.setAdapter(servicePhotoGvOtherAdapter);
                    // Only the imageSummary string of each image is passed on; for 2 images the
                    // grid gets a 2-element list in the same order.
                    List<String> list = new ArrayList<>();
                    for (ServiceItemPhotoInfoVO.ServiceItemImageDTO serviceItemImageDTO : serviceItemPhotoInfoVO.serviceItemImageDTOS) {
                        list.add(serviceItemImageDTO.imageSummary);
                    }
                    servicePhotoGvOtherAdapter.addListBottom(list);
                } else {
                    viewHolder.mgvOther.setVisibility(View.GONE);
                }
                break;
        }

        return view;
    }

    /**
     * Field names must match the ids in the row layout; the binder above fills them on
     * construction.
     */
    class ViewHolder {
        @BindView(R.id.tvServiceItemName)
        TextView tvServiceItemName;
        @BindView(R.id.imgExampleDes)
        ImageView imgExampleDes;
        @BindView(R.id.tvFaultDesc)
        TextView tvFaultDesc;
        @BindView(R.id.llFaultDesc)
        LinearLayout llFaultDesc;
        @BindView(R.id.tvHandleResult)
        TextView tvHandleResult;
        @BindView(R.id.llHandleResult)
        LinearLayout llHandleResult;
        @BindView(R.id.mgvServing)
        MGridView mgvServing;
        @BindView(R.id.mgvOther)
        MGridView mgvOther;
        @BindView(R.id.vLine)
        View vLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Handles taps on three views of a row; the view id, not the constructor used, decides the
     * action.
     */
    public class MyOnclickListener implements View.OnClickListener {

        private ServiceItemPhotoInfoVO bean;
        private ViewHolder viewHolder;

        /**
         * This form leaves viewHolder null, so it is used only for the example icon, whose branch
         * never touches viewHolder.
         */
        MyOnclickListener(ServiceItemPhotoInfoVO bean) {
            this.bean = bean;
        }

        MyOnclickListener(ServiceItemPhotoInfoVO bean, ViewHolder viewHolder) {
            this.bean = bean;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgExampleDes:
                    Bundle param = new Bundle();
                    param.putInt("workOrderId", workOrderId);
                    // itemId is put only for a non-custom item with a known id; otherwise the
                    // example screen gets just workOrderId.
                    if (bean.serviceItemId != null && !bean.isCustomServiceItem)
                        param.putInt("itemId", bean.serviceItemId);
                    ActivityIntentUtil.readyGo(mContext, ExampleActivity.class, param);
                    break;
                case R.id.llFaultDesc:
                    // The dialog opens pre-filled with the text currently shown in the row;
                    // cancelling or dismissing changes nothing.
                    MyDialog.dialog2BtnEiteTextStr(mContext, "故障描述", viewHolder.tvFaultDesc.getText().toString(), new MyDialog.Dialog2BtnEiteTextStrListener() {
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick(String faultDesc) {
                            // The item in the adapter's list is changed in place; the row's
                            // TextView is not touched here and shows the new text only when this
                            // item is bound again.
                            bean.faultDesc = faultDesc;
                            if (listener != null) {
                                listener.refreshFaultDescHandleResult(bean);
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case R.id.llHandleResult:
                    // Same flow as the fault description, but it writes handleResult.
                    MyDialog.dialog2BtnEiteTextStr(mContext, "处理结果", viewHolder.tvHandleResult.getText().toString(), new MyDialog.Dialog2BtnEiteTextStrListener() {
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick(String handleResult) {
                            bean.handleResult = handleResult;
                            if (listener != null) {
                                listener.refreshFaultDescHandleResult(bean);
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
            }
        }

    }

    /**
     * Implemented by the adapter's owner to receive edits and add-photo requests; both methods
     * pass the item object itself, not a copy.
     */
    public interface CallbackListener {

        void refreshFaultDescHandleResult(ServiceItemPhotoInfoVO serviceItemPhotoInfoVO);

        void addAddPhoto(ServiceItemPhotoInfoVO.ExampleImageGroupVO exampleImageGroupVOList);
    }

}
