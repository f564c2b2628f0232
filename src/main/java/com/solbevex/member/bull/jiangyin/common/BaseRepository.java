package com.solbevex.member.bull.jiangyin.common;

import android.arch.lifecycle.MutableLiveData;

/**
 * Base of the repositories. The owning view model hands in its error LiveData, so that a repository can
 * report errors to the screen.
 */
public class BaseRepository {

    private MutableLiveData<String> modelErrorLiveData;

    public MutableLiveData<String> getModelErrorLiveData() {
        return modelErrorLiveData;
    }

    public void setModelErrorLiveData(MutableLiveData<String> modelErrorLiveData) {
        this.modelErrorLiveData = modelErrorLiveData;
    }
}
