/*
 * Exposes the video course list for a type and subject as the repository emits it, unlike
 * SSXHomeVM.getVideoCourse, which picks out one entry.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

public class SSXVideoListVM extends BaseViewModel {
    private SSXRepository repository;

    public SSXVideoListVM() {
        repository = new SSXRepository();
    }

    public Observable<List<VideoCourses>> getVideoCourseList(int type, int subjectId) {
        return repository.getVideoCourses(type, subjectId);
    }
}
