package com.pridezo.platformemp.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.TechniqueCertificationBean;
import com.pridezo.platformemp.common.utils.ImageFileIdUtil;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyFileUtil;
import com.pridezo.platformemp.common.utils.TakingPicturesUtil;
import com.pridezo.platformemp.common.utils.UploadImage;
import com.pridezo.platformemp.ui.mine.model.TechniqueCertificationManager;
import com.pridezo.platformemp.ui.mine.view.TechniqueCertificationView;

/**
 * Presenter of the skill (aptitude) certification screen: loads the required aptitude photos,
 * uploads a picked photo and submits the filled bean, through TechniqueCertificationManager and
 * UploadImage.
 */
public class TechniqueCertificationPresenter extends BasePresenter<TechniqueCertificationView> {

    /**
     * The manager hands on the raw text; it is parsed here into the bean the view shows.
     */
    public void getSkillList(String tag) {
        if (getView() != null) {
            getView().showLoading();
        }
        TechniqueCertificationManager.getSkillList(tag, new TechniqueCertificationManager.SkillListListener() {
            @Override
            public void successSkill(String skillList) {
                if (getView() == null) {
                    return;
                }
                TechniqueCertificationBean bean = JsonUtils.object(skillList, TechniqueCertificationBean.class);
                if (bean != null) {
                    getView().getCertificationDataForView(bean);
                } else {
                    getView().getCertificationDataForViewFailure("暂无数据");
                }
            }

            @Override
            public void failSkill(String message) {
                if (getView() != null) {
                    getView().getCertificationDataForViewFailure(message);
                }
            }

            @Override
            public void completeSkill() {

            }
        });
    }

    /**
     * Sends the bean's JSON; on success the server message is shown and the screen closes.
     */
    public void submitAptitude(String tag, String aptitude) {
        if (getView() != null) {
            getView().openprogress();
        }
        TechniqueCertificationManager.submitAptitude(tag, aptitude, new TechniqueCertificationManager.SkillSubmitListener() {
            @Override
            public void successSkill(String message) {
                if (getView() != null) {
                    getView().showToast(message);
                    getView().submitCertification();
                }
            }

            @Override
            public void failSkill(String message) {
                if (getView() != null) {
                    getView().showToast(message);
                }
            }

            @Override
            public void completeSkill() {
                if (getView() != null) {
                    getView().closeprogress();
                }
            }
        });
    }

    /**
     * Copies the picked photo to the standby directory under its file id and uploads the copy; the
     * view then gets the file id (summary) and the copy's path. An unreadable file only shows a
     * toast.
     */
    public void uploadDocuments(final Activity activity, String imagePath) {
        String fileId = ImageFileIdUtil.getSummaryByPath(imagePath);
        if (TextUtils.isEmpty(fileId)) {
            if (getView() != null) {
                getView().showToast(activity.getString(R.string.file_does_not_exist));
            }
            return;
        }
        if (getView() != null) {
            getView().openprogress();
        }
        final String destPath = TakingPicturesUtil.SAVED_IMAGE_DIR_PATH_STANDBY + fileId + TakingPicturesUtil.SUFFIX;
        MyFileUtil.copySdcardFile(imagePath, destPath);
        UploadImage.uploadOneImage("bi", destPath, new UploadImage.UploadOneImgListener() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(() -> {
                    if (getView() != null) {
                        getView().closeprogress();
                        getView().showToast("上传成功");
                        getView().refueAfterPictures(ImageFileIdUtil.getSummaryByPath(destPath), destPath);
                    }
                });
            }

            @Override
            public void onFailure() {
                activity.runOnUiThread(() -> {
                    if (getView() != null) {
                        getView().closeprogress();
                        getView().showToast("上传失败");
                    }
                });
            }
        });
    }
}
