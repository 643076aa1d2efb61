package io.element.android.libraries.matrix.impl.room.psst
