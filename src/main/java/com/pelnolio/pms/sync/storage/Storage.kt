package com.pelnolio.pms.sync.storage

import android.content.Context

interface Storage<S> {

    fun save(context: Context, state: S, onFinished: () -> Unit)

    fun load(context: Context, callback: (state: S) -> Unit)

}
