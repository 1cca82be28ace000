/*
 * Kept across configuration changes by the ViewModel machinery; an active observer of getText()
 * gets the constructor's value straight away, since LiveData hands new observers its latest value.
 */
package com.renvino.sevillamovingapp.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one fixed text, set in the constructor and exposed read-only as LiveData.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
