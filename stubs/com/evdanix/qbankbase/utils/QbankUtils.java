// Stand-in for the question bank of a later version (not in this tree): a paper's type is its source.
package com.evdanix.qbankbase.utils;

public class QbankUtils {

    public static int getPaperType(int paperSource) {
        return paperSource;
    }
}
