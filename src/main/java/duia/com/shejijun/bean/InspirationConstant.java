package duia.com.shejijun.bean;

public class InspirationConstant {

    /**
     * These are mutable statics shared by the whole app, so a change made on one screen is seen by
     * all.
     */
    public static int pageSize=5;       // 设置灵感结合 页面内子项个数
    public static int imageSpace=4; // 子项中图片间的 间距
    public static int lineSpace=10;

    public static int handlerTime=270; // 处理计时
    public static int fromDetails=1;  // 灵感上传图片的请求码
    public static int fromScale=2;    // 设置灵感滚轮2

    public static boolean flag=false; // 灵感页面是否显示列表模式
    public static boolean isOpen=false;  //行距设置界面是否已经打开
    /**
     * It starts at -1, below any valid position.
     */
    public static int filePathLike=-1; //点赞在第几个位置
}
