/*
 * A raw ObservableTransformer whose apply ignores the given Observable and returns null instead of
 * a source.
 */
package com.ixvitor.app.okhttp3;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class BaseObservableTransformer implements ObservableTransformer {

    @Override
    public ObservableSource apply(Observable observable) {
        return null;
    }

}
