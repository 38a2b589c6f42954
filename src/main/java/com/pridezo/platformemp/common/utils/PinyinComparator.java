package com.pridezo.platformemp.common.utils;

import com.pridezo.platformemp.bean.SortModel;

import java.util.Comparator;

/**
 * Orders SortModel entries by their index letter for the A-Z side bar: letters A-Z in order, and
 * entries under "#" (no letter) after all of them; entries with the same letter follow their
 * pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {

    private static final String OTHERS = "#";

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letterOf(o1);
        String l2 = letterOf(o2);
        boolean others1 = OTHERS.equals(l1);
        boolean others2 = OTHERS.equals(l2);
        if (others1 && !others2) {
            return 1;
        }
        if (!others1 && others2) {
            return -1;
        }
        int byLetter = l1.compareTo(l2);
        if (byLetter != 0) {
            return byLetter;
        }
        String n1 = o1.getPinyinFirst() == null ? "" : o1.getPinyinFirst();
        String n2 = o2.getPinyinFirst() == null ? "" : o2.getPinyinFirst();
        return n1.compareTo(n2);
    }

    private static String letterOf(SortModel model) {
        String letter = model.getLetters();
        if (letter == null || letter.isEmpty()) {
            return OTHERS;
        }
        String upper = letter.substring(0, 1).toUpperCase();
        char c = upper.charAt(0);
        return c >= 'A' && c <= 'Z' ? upper : OTHERS;
    }
}
