package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.repository.WelcomeRepository;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

/**
 * Holds a WelcomeRepository created at construction and defines WelcomeInfo, a mutable holder
 * whose strings start empty, position at -1 and count at 0.
 */
public class WelcomeVM extends BaseViewModel {
    private WelcomeRepository repository;

    public WelcomeVM() {
        repository = new WelcomeRepository();
    }

    public static class WelcomeInfo {
        public String title = "";
        public int position = -1;
        public String description = "";
        public int count;
    }
}
