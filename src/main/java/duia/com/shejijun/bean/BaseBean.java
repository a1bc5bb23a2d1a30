/*
 * Serializable base that gives subclasses a response code, defaulting to -10000, and a message.
 */
package duia.com.shejijun.bean;

import java.io.Serializable;

/**
 * BaseBean导学结果不能完全用到所以需要继承该类，该类要将返回值声明
 * 继承该类的javaBean必须是实现了序列化的
 * @see Serializable
 */
public abstract class BaseBean implements Serializable{
    private static final long serialVersionUID = 5375804597574885028L;
    /**响应码*/
    public int code = -10000;
    /**响应消息*/
    public String msg;
}
