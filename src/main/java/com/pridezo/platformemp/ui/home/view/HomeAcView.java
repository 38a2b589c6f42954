/*
 * Adds no members to BaseView; implementers take on only BaseView's contract.
 */
package com.pridezo.platformemp.ui.home.view;

import com.pridezo.platformemp.base.BaseView;

public interface HomeAcView extends BaseView {

}
