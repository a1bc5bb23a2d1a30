/*
 * An empty ViewModel subclass for other view models to extend; it adds no state or behaviour.
 */
package com.evdanix.ssx.lib_common.viewmodel;

import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
