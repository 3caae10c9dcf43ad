// Stand-in for DBFlow's ProcessModelInfo: the models a transaction works on.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import java.util.Collection;

/**
 * A collection of models of one table class.
 */
public class ProcessModelInfo<T> {

    final Collection<T> models;

    private ProcessModelInfo(Collection<T> models) {
        this.models = models;
    }

    public static <T> ProcessModelInfo<T> withModels(Collection<T> models) {
        return new ProcessModelInfo<>(models);
    }
}
