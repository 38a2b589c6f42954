/*
 * Lists payment methods along with a separate default method. PaymentMethods compares by o in
 * ascending order, so sorting the list with o values 3, 1, 2 yields 1, 2, 3. DefaultPayment
 * repeats o, t and name but has no isSelect and no ordering.
 */
package com.pridezo.platformemp.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PaymentModeBean implements Serializable {

    public List<PaymentMethods> paymentTypeList;
    public DefaultPayment defaultPaymentType;

    public class PaymentMethods implements Serializable, Comparable<PaymentMethods> {
        public boolean isSelect;
        // 排序
        public int o;
        // 类型
        public int t;
        public String name;

        /**
         * Integer.compare avoids the overflow that subtracting the two ints could cause. A null
         * argument throws NullPointerException when its o is read.
         */
        @Override
        public int compareTo(@NonNull PaymentMethods methods) {
            return Integer.compare(o, methods.o);
        }
    }

    public class DefaultPayment implements Serializable {
        public int o;
        public int t;
        public String name;
    }
}
