/*
 * Collects worker feedback. initViewsAndEvents sets up the views, a live character counter and the
 * photo grid, then requests the feedback types. getFeedbackType turns each type into a radio
 * button tagged with its FeedbackTypeBean. submit reads that tag back through checkedType, checks
 * the type and the trimmed text, and posts them with the photo paths held by
 * PhotoAddWithPreviewHelp. Photos picked on another screen come back through onActivityResult,
 * which hands them to the helper.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.FeedbackTypeBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.selectphoto.PhotoAddWithPreviewHelp;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.widgets.GridViewForScrollView;

import java.util.List;

/**
 * 意见反馈: the worker picks one of the feedback types that getFeedbackType answers, writes the
 * feedback, may add up to four uploaded photos (PhotoAddWithPreviewHelp) and sends it through
 * submitFeedBack; the screen closes on success.
 */
public class SuggestActivity extends BaseActivity {

    /**
     * Most characters of the feedback text.
     */
    private static final int MAX_CONTENT_LENGTH = 200;
    /**
     * Passed to PhotoAddWithPreviewHelp as the most photos the grid accepts.
     */
    private static final int MAX_PHOTOS = 4;

    RadioGroup rgFeedbackType;
    EditText edContent;
    TextView tvContentCount;
    Button btnSubmit;
    PhotoAddWithPreviewHelp photoAddWithPreviewHelp;
    /**
     * Stays null until the type request succeeds, and also when the answer cannot be parsed; each
     * bean's index is set to its position in this list.
     */
    List<FeedbackTypeBean> feedbackTypes;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initByBundle(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("意见反馈");
        rgFeedbackType = findViewById(R.id.rgFeedbackType);
        edContent = findViewById(R.id.edContent);
        tvContentCount = findViewById(R.id.tvContentCount);
        btnSubmit = findViewById(R.id.btnSubmit);
        // Set by hand because afterTextChanged fires only on a change, so the counter would be
        // blank before the first keystroke.
        tvContentCount.setText("0/" + MAX_CONTENT_LENGTH);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, so 37 typed characters show "37/200";
                // submit trims the text before checking and sending it.
                tvContentCount.setText(s.length() + "/" + MAX_CONTENT_LENGTH);
            }
        });
        GridViewForScrollView gvAddPhoto = findViewById(R.id.gvAddPhoto);
        // The helper owns the grid and the chosen photos; submit reads them through getImagePaths.
        photoAddWithPreviewHelp = new PhotoAddWithPreviewHelp(this, gvAddPhoto, true, MAX_PHOTOS);
        btnSubmit.setOnClickListener(this);
        getFeedbackType();
    }

    /**
     * Fills the type choices; the first type is chosen by default.
     */
    private void getFeedbackType() {
        HttpRequestHelper.getFeedbackType(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                feedbackTypes = JsonUtils.json2List(json, FeedbackTypeBean.class);
                // Clears the buttons of any earlier answer, so a repeated answer does not show the
                // choices twice; a null list leaves the group empty.
                rgFeedbackType.removeAllViews();
                if (feedbackTypes == null) {
                    return;
                }
                for (int i = 0; i < feedbackTypes.size(); i++) {
                    FeedbackTypeBean bean = feedbackTypes.get(i);
                    bean.index = i;
                    RadioButton radioButton = new RadioButton(mActivity);
                    // RadioGroup tracks the checked button by view id, and checkedType looks the
                    // button up by that id, so each button needs a unique one.
                    radioButton.setId(View.generateViewId());
                    // The tag carries the bean from the button to submit, which reads the type
                    // code from it.
                    radioButton.setTag(bean);
                    radioButton.setText(bean.feedbackTypeName);
                    rgFeedbackType.addView(radioButton);
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                }
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                // With no buttons nothing can be checked, so a later submit stops at the type
                // check.
                showToast(msg);
            }

            @Override
            public void onCompleted(String url) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSubmit) {
            submit();
        }
    }

    private FeedbackTypeBean checkedType() {
        // getCheckedRadioButtonId gives -1 when nothing is checked; no view has that id, so the
        // lookup returns null and the method returns null.
        View checked = rgFeedbackType.findViewById(rgFeedbackType.getCheckedRadioButtonId());
        return checked == null ? null : (FeedbackTypeBean) checked.getTag();
    }

    private void submit() {
        // The type is checked before the text, so with both missing only the type toast shows.
        FeedbackTypeBean type = checkedType();
        if (type == null) {
            showToast("请选择反馈类型");
            return;
        }
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        openprogress();
        // The type code goes as a string, along with the paths of every photo added in the grid.
        HttpRequestHelper.submitFeedBack(REQUEST_KEY, content, String.valueOf(type.feedbackTypeCode),
                photoAddWithPreviewHelp.getImagePaths(), new RequestListener() {
                    @Override
                    public void requestSuccess(String url, String json, String msg) {
                        closeprogress();
                        showToast(TextUtils.isEmpty(msg) ? "提交成功" : msg);
                        // The screen closes only on success; on failure the text and photos stay
                        // for another try.
                        finish();
                    }

                    @Override
                    public void requestFail(String url, String json, int typeCode, String msg) {
                        closeprogress();
                        showToast(msg);
                    }

                    @Override
                    public void onCompleted(String url) {
                        closeprogress();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, photos picked or taken on another screen would never reach the grid.
        photoAddWithPreviewHelp.dealSelectPhoto(requestCode, resultCode, data);
    }
}
