package com.evdanix.specialarea.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The area's question papers (resourceList) and video courses (appCourseDtos) for the user. A
 * paper or a course is handed in a broadcast to the app that opens it.
 */
public class SpecialVideoAndQuestionBean implements Serializable {
    private List<TikuBean.DataBean.AsBean> resourceList;
    private List<AppCourseDtosBean> appCourseDtos;

    public List<TikuBean.DataBean.AsBean> getResourceList() {
        return resourceList;
    }

    public List<AppCourseDtosBean> getAppCourseDtos() {
        return appCourseDtos;
    }

    /** The question bank's answer, whose papers are its data's "as" entries. */
    public static class TikuBean implements Serializable {
        public static class DataBean implements Serializable {
            /** One paper and how far the user got: pagerState "0" not taken, "2" passed, "4" taken, "100" finished. */
            public static class AsBean implements Serializable {
                private String paperName;
                private String pagerState;
                private int paperDoId;
                private String paperNumber;

                public String getPaperName() {
                    return paperName;
                }

                public String getPagerState() {
                    return pagerState;
                }

                public int getPaperDoId() {
                    return paperDoId;
                }

                public String getPaperNumber() {
                    return paperNumber;
                }
            }
        }
    }

    /** One video course. */
    public static class AppCourseDtosBean implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
