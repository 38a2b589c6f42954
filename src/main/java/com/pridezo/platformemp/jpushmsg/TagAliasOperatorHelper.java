package com.pridezo.platformemp.jpushmsg;

import android.content.Context;

import com.pridezo.platformemp.common.utils.TLog;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Hands the push alias and tags the server gives the worker to JPush. Each operation carries a
 * sequence number (JPush reports results per sequence); callers take sequence and raise it for
 * the next operation.
 */
public class TagAliasOperatorHelper {

    /** Replace the alias or the tags with the bean's. */
    public static final int ACTION_SET = 2;

    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Carries out the bean's action: with isAliasAction the alias, otherwise the tags.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            TLog.e("tag/alias action without context or bean");
            return;
        }
        if (tagAliasBean.action != ACTION_SET) {
            TLog.e("tag/alias action not supported: " + tagAliasBean.action);
            return;
        }
        if (tagAliasBean.isAliasAction) {
            JPushInterface.setAlias(context.getApplicationContext(), sequence, tagAliasBean.alias);
        } else {
            JPushInterface.setTags(context.getApplicationContext(), sequence, tagAliasBean.tags);
        }
    }

    /**
     * One alias or tags operation.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
