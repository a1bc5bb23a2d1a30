package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

/** The share sheet's model; the sheet keeps no data. */
public class ShareVM extends BaseViewModel {
}
