/*
 * Renders one right card in the pager: its tag image, its name and a label for its hold status.
 * The Right comes from the fragment arguments under the "Right" key, which GrowthEquityActivity
 * sets before adding the fragment. With no arguments or no Right, the views keep their layout
 * defaults.
 */
package com.pridezo.platformemp.ui.home.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.GrowthDetailInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GrowthEquityFrag extends BaseFragment {

    @BindView(R.id.imgRightTagUrl)
    ImageView imgRightTagUrl;
    @BindView(R.id.tvHoldFlag)
    TextView tvHoldFlag;
    @BindView(R.id.tvRightName)
    TextView tvRightName;

    private GrowthDetailInfoBean.Right right;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_growth_equity;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            right = (GrowthDetailInfoBean.Right) getArguments().getSerializable("Right");
        }

        if (right != null) {
            ImageLoader.getInstance().displayImage(right.rightTagUrl, imgRightTagUrl);
            // holdFlag 0 and any unknown value both read as not held; 1 means held, and 2 means
            // held but not yet issued.
            switch (right.holdFlag) {
                case 0:
                    tvHoldFlag.setText("未获得");
                    break;
                case 1:
                    tvHoldFlag.setText("已获得");
                    break;
                case 2:
                    tvHoldFlag.setText("已获得未发放");
                    break;
                default:
                    tvHoldFlag.setText("未获得");
                    break;
            }
            tvRightName.setText(right.rightName);
        }
    }
}
