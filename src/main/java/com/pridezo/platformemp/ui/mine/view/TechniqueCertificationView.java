/*
 * Callbacks the presenter makes into the certification screen: data loaded or failed, submission
 * finished, an upload result, and a protocol URL to open.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.TechniqueCertificationBean;

public interface TechniqueCertificationView extends BaseView {
    void getCertificationDataForView(TechniqueCertificationBean techniqueCertificationBean);
    void getCertificationDataForViewFailure(String failureMsg);
    void submitCertification();
    void refueAfterPictures(String summary, String path);
    void userProtocol(String url);
}
