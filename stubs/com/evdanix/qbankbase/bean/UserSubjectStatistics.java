// Stand-in for the question bank of a later version (not in this tree): how many questions a user practised.
package com.evdanix.qbankbase.bean;

public class UserSubjectStatistics {
    private int userTotalNum;

    public int getUserTotalNum() {
        return userTotalNum;
    }
}
