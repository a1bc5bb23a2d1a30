package com.evdanix.specialarea.model.bean;

/**
 * The comparison as the radar draws it: for each axis (sign-ins, questions done, questions wrong,
 * videos) my value and the average, each as a share (0..1) of the larger of the two.
 */
public class SpecialCompareBean2 {
    private float[] myData;
    private float[] avgData;

    public void setDataConversion(SpecialCompareBean bean) {
        int[] mine = {bean.getMySignInTotal(), bean.getMyMakeTitleTotal(), bean.getMyErrorTitleTotal(), bean.getMyVideoTotal()};
        int[] avg = {bean.getAvgSignInTotal(), bean.getAvgMakeTitleTotal(), bean.getAvgErrorTitleTotal(), bean.getAvgVideoTotal()};
        myData = new float[mine.length];
        avgData = new float[avg.length];
        for (int i = 0; i < mine.length; i++) {
            int max = Math.max(mine[i], avg[i]);
            myData[i] = max == 0 ? 0 : (float) mine[i] / max;
            avgData[i] = max == 0 ? 0 : (float) avg[i] / max;
        }
    }

    public float[] getMyData() {
        return myData;
    }

    public float[] getAvgData() {
        return avgData;
    }
}
