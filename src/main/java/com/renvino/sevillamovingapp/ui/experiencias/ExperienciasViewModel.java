/*
 * Holds one LiveData string, given a fixed text in the constructor and exposed read-only through
 * getText.
 */
package com.renvino.sevillamovingapp.ui.experiencias;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ExperienciasViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ExperienciasViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
