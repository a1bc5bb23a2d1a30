// Stand-in for the video SDK of a later version (com.evdanix.video, not in this tree): what a screen hands it to open a course.
package com.evdanix.video.bean;

import java.io.Serializable;

public class UserVideoInfo implements Serializable {
    public int userId;
    public String password;
    public int skuId;
    public int rskuId;
    public int courseId;
    public String broadCastAction;
    public boolean vipUser;
    public boolean loginOfDownload;
    public boolean allowDownload;
    public boolean showChapterName;
    public int dicCodeId;
    public boolean deleteBaoban;
    public int webViewType;
    public boolean deleteXiaoNeng;
    public int isToListActivity;
    public boolean deleteShare;

    public void setUserId(int userId) { this.userId = userId; }
    public void setPassword(String password) { this.password = password; }
    public void setSkuId(int skuId) { this.skuId = skuId; }
    public void setRskuId(int rskuId) { this.rskuId = rskuId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public void setBroadCastAction(String action) { this.broadCastAction = action; }
    public void setVipUser(boolean vipUser) { this.vipUser = vipUser; }
    public boolean isVipUser() { return vipUser; }
    public void setLoginOfDownload(boolean login) { this.loginOfDownload = login; }
    public void setIsAllowDownload(boolean allow) { this.allowDownload = allow; }
    public void setShowChapterName(boolean show) { this.showChapterName = show; }
    public void setDicCodeId(int id) { this.dicCodeId = id; }
    public void setDeleteBaoban(boolean delete) { this.deleteBaoban = delete; }
    public void setWebViewType(int type) { this.webViewType = type; }
    public void setDeleteXiaoNeng(boolean delete) { this.deleteXiaoNeng = delete; }
    public void setIsToListActivity(int value) { this.isToListActivity = value; }
    public void setDeleteShare(boolean delete) { this.deleteShare = delete; }
}
