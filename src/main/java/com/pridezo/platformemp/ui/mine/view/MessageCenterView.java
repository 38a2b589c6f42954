package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;

/**
 * <b>功能描述：</b>消息中心View接口<br>
 */

public interface MessageCenterView extends BaseView {
    /**
     * <b>功能描述：</b> 刷新数据<br>
     */
    void refreshData();
}
