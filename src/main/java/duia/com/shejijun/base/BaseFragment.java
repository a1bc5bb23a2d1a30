/*
 * Base for the app's fragments. onCreate keeps the host activity as context and calls
 * initResources. onCreateView gets the view from initLayout and then runs initView, initOpration
 * and initListener. onActivityCreated calls initData before the framework method. Subclasses
 * supply all six hooks.
 */
package duia.com.shejijun.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的父类
 *
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set from getActivity() in onCreate, so it is null before then.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        this.initResources();// 初始化对象
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // initView runs before the view is returned, so subclasses must find controls on the view
        // from initLayout; getView() is still null here.
        View view = initLayout(inflater);// 加载布局

        this.initView();// 找控件并初始化控件
        this.initOpration();// 初始化控件

        this.initListener();// 初始化监听
        return view;
    }

    /**
     * 初始化布局文件
     */
    public abstract View initLayout(LayoutInflater inflater);

    /**
     * 初始化Resources对象
     */
    protected abstract void initResources();

    /**
     * 使用XML文件的View来初始化其他对象，如果没有使用XML文件，请在initResources()进行初始化对象
     */
    protected abstract void initView();

    /**
     * 对需要的控件或对象进行相关的操作
     */
    protected abstract void initOpration();

    /**
     * 为控件添加相应的监听事件
     */
    public abstract void initListener();

    /**
     * 对于一些控件的数据初始化操作
     */
    public abstract void initData(Bundle savedState);

    /**
     * @param savedInstanceState
     * 使用这个处理更新UI操作
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the host activity and this fragment's view exist, and gets the saved state.
        initData(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

}
