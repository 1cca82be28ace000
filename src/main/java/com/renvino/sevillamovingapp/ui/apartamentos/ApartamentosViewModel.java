/*
 * Holds one LiveData string, given a fixed text in the constructor and exposed read-only through
 * getText.
 */
package com.renvino.sevillamovingapp.ui.apartamentos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ApartamentosViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ApartamentosViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
