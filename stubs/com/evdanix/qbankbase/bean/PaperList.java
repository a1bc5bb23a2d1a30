// Stand-in for the question-bank module (com.evdanix.qbankbase, a later version not in this tree): its paper list bean, with the fields the home's paper list shows.
package com.evdanix.qbankbase.bean;

/**
 * A list of question-bank papers.
 */
public class PaperList {

    /** One paper: its name, its heat or number of sections, and the id of the user's unfinished go at it, if any. */
    public static class PaperListItem {
        private String paperDoId;
        private String paperName;
        private Integer paramC;

        public String getPaperDoId() {
            return paperDoId;
        }

        public void setPaperDoId(String paperDoId) {
            this.paperDoId = paperDoId;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public Integer getParamC() {
            return paramC;
        }

        public void setParamC(Integer paramC) {
            this.paramC = paramC;
        }
    }
}
