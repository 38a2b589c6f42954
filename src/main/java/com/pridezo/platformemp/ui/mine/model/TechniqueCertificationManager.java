/*
 * Fetches the full skill list and submits the employee's chosen skills for certification, relaying
 * outcomes through two listener interfaces with identical method shapes. The skill list comes back
 * to the caller as the raw response string to parse. A submit success passes only the server
 * message. Both methods forward the completion event.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;

/**
 * @description: 技术认证
 */
public class TechniqueCertificationManager {

    /**
     * 获取所有的技能
     *
     * @param showProgress
     * @param skillListListener
     */
    public static void getSkillList(String showProgress, final SkillListListener skillListListener) {
        HttpRequestHelper.getSkillList(showProgress, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // No parsing happens here: the caller receives the result string as the server
                // sent it.
                skillListListener.successSkill(result);
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                skillListListener.failSkill(message);
            }

            @Override
            public void onCompleted(String s) {
                skillListListener.completeSkill();
            }
        });
    }

    /**
     * 员工提交技能认证
     *
     * @param showProgress
     * @param skillIds
     * @param skillSubmitListener
     */
    public static void submitAptitude(String showProgress, String skillIds, final SkillSubmitListener skillSubmitListener) {
        // skillIds is passed through unchanged as a single string.
        HttpRequestHelper.submitAptitude(showProgress, skillIds, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // Success passes on the message rather than the result body, even though the
                // listener's parameter is named skillList.
                skillSubmitListener.successSkill(message);
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                skillSubmitListener.failSkill(message);
            }

            @Override
            public void onCompleted(String s) {
                skillSubmitListener.completeSkill();
            }
        });
    }

    /**
     * Both listeners are non-null preconditions, since neither method checks them before calling
     * back.
     */
    public interface SkillListListener {
        void successSkill(String skillList);

        void failSkill(String message);

        void completeSkill();
    }

    public interface SkillSubmitListener {
        void successSkill(String skillList);

        void failSkill(String message);

        void completeSkill();
    }
}
