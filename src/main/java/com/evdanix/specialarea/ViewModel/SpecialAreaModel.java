package com.evdanix.specialarea.ViewModel;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.evdanix.specialarea.model.api.SpecialAreaService;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The special area's data for a screen. loadData (or loadUserInfo) names the user and fetches the
 * values the getters hand out; getSpecialUser and getCompareData ask again each time; the other
 * calls fetch into a new LiveData each. A LiveData gets the
 * server's answer, or null when the server can't be reached. The screen's destruction cancels what
 * is still on its way.
 */
public class SpecialAreaModel extends ViewModel implements LifecycleObserver {
    private final SpecialAreaService service;
    private final List<Call<?>> running = new ArrayList<>();
    /** The last call asked to fill each LiveData; an earlier call answered later is not handed on. */
    private final Map<LiveData<?>, Call<?>> latest = new HashMap<>();
    private int uid;
    private int appType;
    private final MutableLiveData<ResultBean<SpecialUserBean>> specialUser = new MutableLiveData<>();
    private final MutableLiveData<ResultBean<UserLogsticsBean>> logistics = new MutableLiveData<>();
    private final MutableLiveData<ResultBean<List<String>>> pursuers = new MutableLiveData<>();
    private final MutableLiveData<ResultBean<SpecialCompareBean>> compare = new MutableLiveData<>();

    public SpecialAreaModel(SpecialAreaService service) {
        this.service = service;
    }

    public void loadUserInfo(int uid, int appType) {
        this.uid = uid;
        this.appType = appType;
        fetch(service.userInfo(uid, appType), specialUser);
    }

    /**
     * The user's figures and comparison are left to getSpecialUser and getCompareData, which the
     * screen always calls next.
     */
    public void loadData(int uid, int appType) {
        this.uid = uid;
        this.appType = appType;
        fetch(service.logistics(uid, appType), logistics);
        fetch(service.pursuers(uid, appType), pursuers);
    }

    public LiveData<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(long startTime, long endTime) {
        return fetch(service.learnCalendar(uid, appType, startTime, endTime), new MutableLiveData<ResultBean<List<SpecialLearnCalendarBean>>>());
    }

    public LiveData<ResultBean<UserSign>> signIn() {
        return fetch(service.signIn(uid, appType), new MutableLiveData<ResultBean<UserSign>>());
    }

    public LiveData<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestion(int uid, int appType) {
        return fetch(service.videoAndQuestion(uid, appType), new MutableLiveData<ResultBean<SpecialVideoAndQuestionBean>>());
    }

    /** Asks the server again for the named user's figures. */
    public LiveData<ResultBean<SpecialUserBean>> getSpecialUser() {
        return fetch(service.userInfo(uid, appType), specialUser);
    }

    public LiveData<ResultBean<UserLogsticsBean>> getUserLogistics() {
        return logistics;
    }

    public LiveData<ResultBean<List<String>>> getPursuerAvatars() {
        return pursuers;
    }

    /** Asks the server again for the named user's comparison with the others. */
    public LiveData<ResultBean<SpecialCompareBean>> getCompareData() {
        return fetch(service.compare(uid, appType), compare);
    }

    private <T> MutableLiveData<ResultBean<T>> fetch(Call<ResultBean<T>> call, final MutableLiveData<ResultBean<T>> into) {
        running.add(call);
        latest.put(into, call);
        call.enqueue(new Callback<ResultBean<T>>() {
            @Override
            public void onResponse(Call<ResultBean<T>> call, Response<ResultBean<T>> response) {
                running.remove(call);
                if (latest.get(into) == call) {
                    latest.remove(into);
                    into.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<T>> call, Throwable t) {
                running.remove(call);
                if (latest.get(into) == call) {
                    latest.remove(into);
                    if (!call.isCanceled()) {
                        into.setValue(null);
                    }
                }
            }
        });
        return into;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancelRunning() {
        for (Call<?> call : new ArrayList<>(running)) {
            call.cancel();
        }
    }

    /** Makes the model for ViewModelProvider. */
    public static class Factory implements ViewModelProvider.Factory {
        private final SpecialAreaService service;

        public Factory(SpecialAreaService service) {
            this.service = service;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SpecialAreaModel(service);
        }
    }
}
