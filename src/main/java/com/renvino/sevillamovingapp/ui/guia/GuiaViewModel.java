/*
 * ViewModel that holds one fixed LiveData string, set in the constructor, for a fragment to
 * observe through getText.
 */
package com.renvino.sevillamovingapp.ui.guia;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GuiaViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GuiaViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
